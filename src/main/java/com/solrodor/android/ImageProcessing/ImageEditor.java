package com.solrodor.android.ImageProcessing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import com.solrodor.android.ImageProcessing.UI.TouchActivityBase;
import com.solrodor.android.ImageProcessing.preferences.ImageEditState;
import com.solrodor.android.PhotoShare.R;

import java.util.ArrayList;
import java.util.List;

/** 切り抜き<BR>
 * 
 * While it is the current tool the picture takes a selection by touch; processing crops to it.
 */
public final class ImageEditor extends EditTool {
    public static int leftRes = 0;

    public static int rightRes = 0;

    public ImageEditor(Activity parentActivity, LinearLayout parentLayout, ImageEditorBase host) {
        super(parentActivity, parentLayout, host, R.string.crop);
    }

    /** The bitmap cropped to the selection, or the bitmap itself when there is none.<BR>
     */
    @Override
    public final Bitmap processImage() {
        Rect selection = this.editor.imageView.getSelection();
        if (selection == null) {
            return this.editor.bitmap;
        }
        return Bitmap.createBitmap(this.editor.bitmap, selection.left, selection.top,
                selection.width(), selection.height());
    }

    @Override
    public final View.OnClickListener createButtonListener(String btnLabel) {
        if (btnLabel.equals(this.activity.getString(leftRes))) {
            return new AbortClickListener(this);
        }
        return new ClearClickListener(this);
    }

    @Override
    public final List<String> getButtonLabels() {
        List<String> labels = new ArrayList<String>();
        labels.add(this.activity.getString(leftRes));
        labels.add(this.activity.getString(rightRes));
        return labels;
    }

    @Override
    public final void setEditor(ImageEditState editor) {
        super.setEditor(editor);
        editor.activity.setEditing(true);
    }

    @Override
    public final void onDeselect() {
        ((TouchActivityBase) this.activity).setEditing(false);
    }
}
