package com.solrodor.android.ImageProcessing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;
import android.widget.LinearLayout;

import com.solrodor.android.ImageProcessing.preferences.ImageEditState;
import com.solrodor.android.PhotoShare.R;

import java.util.List;

/** リサイズ<BR>
 * 
 * Has no buttons: SizeSelectDialog asks for the size, then retryHandler runs the scaling or
 * resetHandler closes the tool.
 */
public final class ResizeTool extends EditTool {
    public static int customRes = 0;
    public static int selectSizeRes = 0;
    public static int wrongSizeRes = 0;
    public static int sizeItemLayoutRes = 0;
    public static int sizeTextId = 0;
    public static int heightInputId = 0;
    public static int widthInputId = 0;
    public static int customSizeDialogLayoutRes = 0;
    public static int sizeOkButtonId = 0;
    public static int sizeCancelButtonId = 0;
    public static int keepRatioCheckId = 0;
    public static int setRatioRes = 0;
    public static int setSizeRes = 0;
    public static int lockRatioRes = 0;
    public static int resizeToastRes = 0;

    /** The size chosen in the dialog. */
    Point targetSize = null;

    public ResizeTool(Activity parentActivity, LinearLayout parentLayout, ImageEditorBase host) {
        super(parentActivity, parentLayout, host, R.string.resize);
    }

    @Override
    public final Bitmap processImage() {
        return Bitmap.createScaledBitmap(this.editor.bitmap, this.targetSize.x, this.targetSize.y, true);
    }

    @Override
    public final View.OnClickListener createButtonListener(String btnLabel) {
        return null;
    }

    @Override
    public final List<String> getButtonLabels() {
        return null;
    }

    @Override
    public final void setEditor(ImageEditState editor) {
        super.setEditor(editor);
        new SizeSelectDialog(this).show();
    }

    final void resize(Point size) {
        this.targetSize = size;
        this.editor.retryHandler.sendEmptyMessage(0);
    }

    final void cancel() {
        this.editor.resetHandler.sendEmptyMessage(0);
    }
}
