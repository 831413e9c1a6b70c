/*
 * A holder of public fields with no logic: every field starts null and has no accessor or check,
 * so the code that fills it sets the order and every reader must allow for null.
 */
package com.solrodor.android.ImageProcessing.preferences;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;

import com.solrodor.android.ImageProcessing.UI.TouchActivityBase;
import com.solrodor.android.ImageProcessing.UI.TouchImageView;

/**
 * What the editor hands to its tools: the screen, the picture's view, the bitmap and its size.
 */
public final class ImageEditState {
    public TouchActivityBase activity = null;

    public TouchImageView imageView = null;

    public Bitmap bitmap = null;

    public Point size = null;

    /** Set once an image has loaded. */
    public Object stateDetail = null;

    public Handler retryHandler = null;

    public Handler resetHandler = null;
}
