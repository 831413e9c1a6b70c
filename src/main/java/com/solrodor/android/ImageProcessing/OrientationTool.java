package com.solrodor.android.ImageProcessing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.LinearLayout;

import com.solrodor.android.PhotoShare.R;

import java.util.ArrayList;
import java.util.List;

/** 反転<BR>
 * 
 * Mirrors the picture horizontally or vertically.
 */
public final class OrientationTool extends EditTool {
    public static int horizontalRes = 0;

    public static int verticalRes = 0;

    /** Set by the clicked button before processing. */
    boolean horizontal = true;

    public OrientationTool(Activity parentActivity, LinearLayout parentLayout, ImageEditorBase host) {
        super(parentActivity, parentLayout, host, R.string.flip);
    }

    @Override
    public final Bitmap processImage() {
        Matrix matrix = new Matrix();
        matrix.setScale(this.horizontal ? -1 : 1, this.horizontal ? 1 : -1);
        return Bitmap.createBitmap(this.editor.bitmap, 0, 0, this.editor.bitmap.getWidth(),
                this.editor.bitmap.getHeight(), matrix, true);
    }

    @Override
    public final View.OnClickListener createButtonListener(String btnLabel) {
        return new FlipClickListener(this, btnLabel.equals(this.activity.getString(horizontalRes)));
    }

    @Override
    public final List<String> getButtonLabels() {
        List<String> labels = new ArrayList<String>();
        labels.add(this.activity.getString(horizontalRes));
        labels.add(this.activity.getString(verticalRes));
        return labels;
    }
}
