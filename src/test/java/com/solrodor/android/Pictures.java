/*
 * Helpers shared by the editor and viewer tests. write draws a four-colour picture, saves it as
 * PNG or JPEG and sets its date, so tests can check the order, size and orientation of what is
 * shown. The other helpers start the editor, press its confirm button, read its views, and wait
 * for worker threads by running the main looper until a condition holds.
 */
package com.solrodor.android;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solrodor.android.ImageProcessing.UI.EditImageBrowser;
import com.solrodor.android.ImageProcessing.UI.TouchImageView;
import com.solrodor.android.PhotoShare.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Test pictures, and driving the editor as a person would. */
final class Pictures {
    /**
     * Order matters: index i is drawn in column i % 2 and row i / 2.
     */
    static final int[] QUARTER_COLORS = { Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW };

    /** Writes a picture of that size, JPEG or PNG by its name, dated date seconds. */
    static String write(File file, int width, int height, long date) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Quarters: red top-left, green top-right, blue bottom-left, yellow bottom-right.
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        for (int i = 0; i < 4; i++) {
            paint.setColor(QUARTER_COLORS[i]);
            // E.g. with width 40 and height 20, i = 3 gives left 20 and top 10; integer halves
            // mean that for an odd size the last column or row keeps the bitmap's initial pixels.
            int left = (i % 2) * width / 2;
            int top = (i / 2) * height / 2;
            canvas.drawRect(left, top, left + width / 2, top + height / 2, paint);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Only a lower-case .png ending gives PNG, so .PNG and .jpg both become JPEG at
            // quality 100.
            bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG
                    : Bitmap.CompressFormat.JPEG, 100, out);
        }
        // Set after the stream closes, because writing the file updates its modification time.
        file.setLastModified(date * 1000);
        return file.getPath();
    }

    static EditImageBrowser openEditor(Intent intent) {
        // setup runs the full start-up lifecycle before the activity is returned.
        return Robolectric.buildActivity(EditImageBrowser.class, intent).setup().get();
    }

    /** Confirm: loads the picture for editing on the worker thread. */
    static TouchImageView loadForEditing(EditImageBrowser activity) throws InterruptedException {
        activity.findViewById(R.id.confirmButton).performClick();
        TouchImageView view = (TouchImageView) activity.findViewById(R.id.imageView);
        // Both checks are needed: the view may become visible before the worker thread has
        // delivered the picture.
        waitFor(() -> view.getVisibility() == View.VISIBLE && view.getDrawable() != null);
        return view;
    }

    static Bitmap shown(TouchImageView view) {
        // Fails with a ClassCastException if the view's drawable is not a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static String sizeLabel(Activity activity) {
        return ((TextView) activity.findViewById(R.id.sizeLabel)).getText().toString();
    }

    /** The toolbar's button with that text. */
    static Button toolButton(Activity activity, String text) {
        ViewGroup toolbar = (ViewGroup) activity.findViewById(R.id.toolLayout);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            // contentEquals compares the label's text with any CharSequence, styled or not.
            if (child instanceof Button && text.contentEquals(((Button) child).getText())) {
                return (Button) child;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Runs the main looper until the condition holds, as the worker threads post to it. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds, each one letting posted work run on the
        // main thread.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Checked once more after the loop, so a condition that became true on the final round
        // still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }
}
