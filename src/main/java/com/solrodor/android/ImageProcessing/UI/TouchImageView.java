/*
 * Shows the picture being edited. Only while selecting is on does it take over touch, so a drag
 * from the first touch point to the current one becomes a rectangle drawn over the image. The
 * rectangle is kept in view coordinates and converted to bitmap pixels only when getSelection is
 * called. setImage and setSelecting both drop it, so it never outlives the picture or the mode it
 * was drawn in.
 */
package com.solrodor.android.ImageProcessing.UI;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The picture being edited; while selecting, a drag draws a selection rectangle.
 */
public class TouchImageView extends ImageView {
    private final Paint paint = new Paint();

    /** In view coordinates; null when there is none. */
    private RectF selection = null;

    private boolean selecting = false;

    private float startX = 0;

    private float startY = 0;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(Color.YELLOW);
        this.paint.setStrokeWidth(2);
    }

    public final void setImage(Bitmap bitmap) {
        this.selection = null;
        setImageBitmap(bitmap);
    }

    public final void setSelecting(boolean selecting) {
        this.selecting = selecting;
        clearSelection();
    }

    /** Drops the selection and stops taking one. */
    public final void abortSelection() {
        setSelecting(false);
    }

    /** Drops the selection; a new one can be drawn. */
    public final void clearSelection() {
        this.selection = null;
        invalidate();
    }

    /** The selection in the bitmap's pixels, or null when there is none. */
    public final Rect getSelection() {
        if (this.selection == null || getDrawable() == null) {
            return null;
        }
        Matrix inverse = new Matrix();
        // The image matrix maps bitmap to view and its inverse maps back; for example, with a
        // scale of 2 and no offset, a view rectangle 0,0,400,300 becomes 0,0,200,150.
        getImageMatrix().invert(inverse);
        RectF mapped = new RectF(this.selection);
        inverse.mapRect(mapped);
        Rect rect = new Rect();
        mapped.round(rect);
        // Clipped to the bitmap, so a drag begun outside keeps only the part inside; a rectangle
        // wholly outside gives null.
        return rect.intersect(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight()) ? rect : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!this.selecting) {
            return super.onTouchEvent(event);
        }
        // The start point is set only on a down; moves and the up reuse it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.startX = event.getX();
            this.startY = event.getY();
        }
        // min and max order the corners, so a drag up and to the left still gives a rectangle
        // whose left is less than its right.
        this.selection = new RectF(Math.min(this.startX, event.getX()), Math.min(this.startY, event.getY()),
                Math.max(this.startX, event.getX()), Math.max(this.startY, event.getY()));
        invalidate();
        // Returning true on the down keeps the gesture's later events coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.selection != null) {
            canvas.drawRect(this.selection, this.paint);
        }
    }
}
