/*
 * Robolectric tests of the crop, flip and resize tools, under native graphics so the bitmaps hold
 * real pixels. Each test opens a 400x300 picture through ACTION_VIEW, loads it for editing, then
 * works the toolbar buttons, touch drags and resize dialogs. Because the tools apply their work in
 * the background, each test waits for the shown bitmap to be replaced. Results are checked by
 * size, by the size label, and by sampling the colour at the centre of each quarter against
 * QUARTER_COLORS.
 */
package com.solrodor.android;

import static com.solrodor.android.Pictures.QUARTER_COLORS;
import static com.solrodor.android.Pictures.loadForEditing;
import static com.solrodor.android.Pictures.openEditor;
import static com.solrodor.android.Pictures.shown;
import static com.solrodor.android.Pictures.sizeLabel;
import static com.solrodor.android.Pictures.toolButton;
import static com.solrodor.android.Pictures.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.solrodor.android.Components.Utils.ImageFileLister;
import com.solrodor.android.ImageProcessing.SizeSelectDialog;
import com.solrodor.android.ImageProcessing.UI.EditImageBrowser;
import com.solrodor.android.ImageProcessing.UI.TouchImageView;
import com.solrodor.android.PhotoShare.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The toolbar's tools on a 400x300 picture with a colour in each quarter. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditToolsTest {
    private EditImageBrowser activity;
    private TouchImageView view;

    @Before
    public void loadQuarters() throws Exception {
        String path = Pictures.write(new File(ImageFileLister.getRootPath() + "/Pictures/quarters.png"), 400, 300, 1000);
        // ACTION_VIEW puts the file Uri in the intent data, which onCreate takes as sourceUri.
        activity = openEditor(new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(path))));
        view = loadForEditing(activity);
    }

    /** The colours at the centres of the picture's four quarters. */
    private static int[] quarterColors(Bitmap bitmap) {
        int[] colors = new int[4];
        for (int i = 0; i < 4; i++) {
            // Indices run left to right, then top to bottom: for 400x300 the points are (100,75),
            // (300,75), (100,225) and (300,225).
            colors[i] = bitmap.getPixel((2 * (i % 2) + 1) * bitmap.getWidth() / 4, (2 * (i / 2) + 1) * bitmap.getHeight() / 4);
        }
        return colors;
    }

    /** A drag on the view between two points of the bitmap. */
    private void drag(float left, float top, float right, float bottom) {
        float[] points = { left, top, right, bottom };
        // The view keeps its selection in view coordinates, so bitmap points go through the image
        // matrix before the touch, and getSelection maps them back.
        view.getImageMatrix().mapPoints(points);
        long time = SystemClock.uptimeMillis();
        // The down sets the drag's start; the move and the up at the far corner give the
        // rectangle.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, points[0], points[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, points[2], points[3], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, points[2], points[3], 0));
    }

    private Bitmap applyWithPreviewButton(Bitmap before) throws InterruptedException {
        // With a tool open, the preview button applies it.
        activity.findViewById(R.id.previewButton).performClick();
        // The edit replaces the shown bitmap in the background, so the test waits for a different
        // instance.
        waitFor(() -> shown(view) != before);
        return shown(view);
    }

    @Test
    public void cropKeepsTheSelectedQuarter() throws Exception {
        toolButton(activity, "Crop").performClick();
        // The drag starts 20 pixels outside the picture; getSelection clips it to 0,0,200,150,
        // exactly the top-left quarter.
        drag(-20, -20, 200, 150);
        Bitmap cropped = applyWithPreviewButton(shown(view));
        assertEquals(200, cropped.getWidth());
        assertEquals(150, cropped.getHeight());
        for (int color : quarterColors(cropped)) {
            // Every sample point of the crop lies in what was the top-left quarter.
            assertEquals(QUARTER_COLORS[0], color);
        }
        assertEquals("Size: 200 x 150", sizeLabel(activity));
    }

    @Test
    public void clearOrCancelLeavesThePictureWhole() throws Exception {
        toolButton(activity, "Crop").performClick();
        drag(0, 0, 200, 150);
        // Clear drops the rectangle, so applying keeps the full 400-pixel width.
        toolButton(activity, "Clear").performClick();
        // Passing null makes the wait end as soon as any bitmap is shown.
        Bitmap whole = applyWithPreviewButton(null);
        assertEquals(400, whole.getWidth());

        toolButton(activity, "Crop").performClick();
        toolButton(activity, "Cancel").performClick();
        // After Cancel the drag is not applied, so the picture keeps its 300-pixel height.
        drag(0, 0, 200, 150);
        assertEquals(300, applyWithPreviewButton(null).getHeight());
    }

    @Test
    public void flipMirrorsEachWayAndCountsAsChange() throws Exception {
        toolButton(activity, "Flip").performClick();
        Bitmap before = shown(view);
        toolButton(activity, "Horizontal").performClick();
        waitFor(() -> shown(view) != before);
        // A horizontal flip swaps left and right: the top-left sample now has quarter 1's colour
        // and the top-right has quarter 0's.
        int[] colors = quarterColors(shown(view));
        assertEquals(QUARTER_COLORS[1], colors[0]);
        assertEquals(QUARTER_COLORS[0], colors[1]);

        Bitmap flipped = shown(view);
        toolButton(activity, "Flip").performClick();
        toolButton(activity, "Vertical").performClick();
        waitFor(() -> shown(view) != flipped);
        // After both flips, the top-left holds what began bottom-right, quarter 3.
        assertEquals(QUARTER_COLORS[3], quarterColors(shown(view))[0]);

        activity.findViewById(R.id.previewButton).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Sharing after the flips inserts one MediaStore row, so a flip counts as a change.
        assertEquals(1, shadowOf(activity.getContentResolver()).getInsertStatements().size());
    }

    @Test
    public void resizeToListedSize() throws Exception {
        Bitmap before = shown(view);
        toolButton(activity, "Resize").performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 is half of 400x300; item 3 opens the custom size dialog.
        assertEquals("200 x 150", dialog.getListView().getAdapter().getItem(1));
        assertEquals("Custom", dialog.getListView().getAdapter().getItem(3));
        shadowOf(dialog).clickOnItem(1);
        waitFor(() -> shown(view) != before);
        assertEquals(200, shown(view).getWidth());
        assertEquals(150, shown(view).getHeight());
        assertEquals("Size: 200 x 150", sizeLabel(activity));
    }

    @Test
    public void customSizeRejectsZeroCancelsOrScales() throws Exception {
        Bitmap before = shown(view);
        Dialog custom = openCustomSize();
        // A width of 0 is refused with a toast, and the dialog stays open.
        setSize(custom, "0").findViewById(SizeSelectDialog.sizeOkButtonId).performClick();
        assertEquals("Wrong size.", ShadowToast.getTextOfLatestToast());
        assertTrue(custom.isShowing());
        custom.findViewById(SizeSelectDialog.sizeCancelButtonId).performClick();
        // Runs the queued dismiss so isShowing is up to date.
        ShadowLooper.idleMainLooper();
        assertFalse(custom.isShowing());
        // Canceling leaves the very same bitmap shown.
        assertEquals(before, shown(view));

        Dialog second = openCustomSize();
        setSize(second, "100").findViewById(SizeSelectDialog.sizeOkButtonId).performClick();
        waitFor(() -> shown(view) != before);
        assertFalse(second.isShowing());
        assertEquals(100, shown(view).getWidth());
        // Only the width is typed; the height follows the 4:3 ratio, 100 * 300 / 400 = 75.
        assertEquals(75, shown(view).getHeight());
    }

    private Dialog openCustomSize() {
        toolButton(activity, "Resize").performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        // Choosing Custom opens a second dialog, taken as the latest one shown.
        return ShadowDialog.getLatestDialog();
    }

    private static Dialog setSize(Dialog dialog, String width) {
        ((TextView) dialog.findViewById(SizeSelectDialog.widthInputId)).setText(width);
        return dialog;
    }
}
