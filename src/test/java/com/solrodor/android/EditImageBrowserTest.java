/*
 * Robolectric tests that drive EditImageBrowser the way a user would. Each test opens it with an
 * intent through openEditor, clicks its buttons or calls onBackPressed, and uses waitFor to wait
 * out the editor's background work. It then checks view visibility, bitmap sizes, toasts, started
 * activities, the activity's result, and the rows inserted through the shadow content resolver.
 * Every test starts from the same Camera photo, and some change the default shared preferences the
 * app reads before opening.
 */
package com.solrodor.android;

import static com.solrodor.android.Pictures.loadForEditing;
import static com.solrodor.android.Pictures.openEditor;
import static com.solrodor.android.Pictures.shown;
import static com.solrodor.android.Pictures.sizeLabel;
import static com.solrodor.android.Pictures.toolButton;
import static com.solrodor.android.Pictures.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solrodor.android.Components.Utils.BitmapUtils;
import com.solrodor.android.Components.Utils.ImageFileLister;
import com.solrodor.android.Components.UI.FoldersActivity;
import com.solrodor.android.ImageProcessing.UI.EditImageBrowser;
import com.solrodor.android.ImageProcessing.UI.TouchImageView;
import com.solrodor.android.PhotoShare.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;

/** The editor: start, load for editing, back, share, hand back, save to file, errors. */
@RunWith(RobolectricTestRunner.class)
public class EditImageBrowserTest {
    /**
     * Camera folder under the lister's root; the GET_CONTENT test hands it back as the
     * folder-picker result.
     */
    private String folder;
    private String photo;

    /** A 3000x2000 JPEG whose Exif orientation 6 turns it to portrait. */
    @Before
    public void makePhoto() throws Exception {
        folder = ImageFileLister.getRootPath() + "/Camera";
        photo = Pictures.write(new File(folder, "photo.jpg"), 3000, 2000, 1000);
        ExifInterface exif = new ExifInterface(photo);
        // Exif orientation 6 means the stored image is shown turned a quarter turn clockwise, so
        // 3000x2000 appears as 2000x3000.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
    }

    /**
     * Built like a share from another app, so onCreate takes the Uri from EXTRA_STREAM.
     */
    private static Intent send(String path) {
        return new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
    }

    @Test
    public void confirmLoadsTurnedAndSampledPicture() throws Exception {
        EditImageBrowser activity = openEditor(send(photo));
        // image_processing is off by default, so the picture opens in the preview first.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.previewView).getVisibility());
        // Turned to 2000x3000, then sampled by 2 as in the sample-size test, giving 1000x1500.
        Bitmap bitmap = shown(loadForEditing(activity));
        assertEquals(1000, bitmap.getWidth());
        assertEquals(1500, bitmap.getHeight());
        // The label reports the file's stored size, before turning or sampling.
        assertEquals("Size: 3000 x 2000", sizeLabel(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.previewView).getVisibility());
        // Once editing starts, the confirm button is hidden and the Crop button takes its full
        // weight.
        assertEquals(View.GONE, activity.findViewById(R.id.confirmButton).getVisibility());
        assertEquals(1.0f, ((LinearLayout.LayoutParams) toolButton(activity, "Crop").getLayoutParams()).weight, 0);
    }

    @Test
    public void exifRotationSettingOffKeepsLandscape() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("exif_rotation", false).commit();
        EditImageBrowser activity = openEditor(send(photo));
        Bitmap bitmap = shown(loadForEditing(activity));
        // With Exif rotation off, the same file stays landscape: 3000x2000 halved to 1500x1000.
        assertEquals(1500, bitmap.getWidth());
        assertEquals(1000, bitmap.getHeight());
    }

    @Test
    public void imageProcessingSettingOpensStraightIntoEditing() throws Exception {
        setImageProcessing(true);
        EditImageBrowser activity = openEditor(send(photo));
        TouchImageView view = (TouchImageView) activity.findViewById(R.id.imageView);
        // Loading runs in the background, so the test waits for a drawable to appear instead of
        // calling loadForEditing.
        waitFor(() -> view.getDrawable() != null);
        assertEquals(View.GONE, activity.findViewById(R.id.previewView).getVisibility());
    }

    private static void setImageProcessing(boolean enabled) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("image_processing", enabled).commit();
    }

    @Test
    public void sampleSizeIsSmallestPowerOfTwoWithinBudget() {
        // The expected values follow the pixel count at each power of two. 2048x2048 is exactly
        // 4194304 pixels, so 1 fits. 2049x2048 is over, and 2 gives 1024x1024. 3000x2000 is
        // 6000000, and 2 gives 1500x1000. 8000x6000 against 1000000 needs 8, since 4 still gives
        // 2000x1500.
        assertEquals(1, sampleSize(2048, 2048, 4194304));
        assertEquals(2, sampleSize(2049, 2048, 4194304));
        assertEquals(2, sampleSize(3000, 2000, 4194304));
        assertEquals(8, sampleSize(8000, 6000, 1000000));
    }

    private static int sampleSize(int width, int height, int maxPixels) {
        // Only the bounds fields are filled in, as a bounds-only decode would leave them; no
        // picture is decoded.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = width;
        options.outHeight = height;
        return BitmapUtils.computeSampleSize(options, maxPixels);
    }

    @Test
    public void backClosesToolThenEditingThenCancels() throws Exception {
        EditImageBrowser activity = openEditor(send(photo));
        TouchImageView view = loadForEditing(activity);
        // Opening Crop shows its Clear button at full weight.
        toolButton(activity, "Crop").performClick();
        assertEquals(1.0f, ((LinearLayout.LayoutParams) toolButton(activity, "Clear").getLayoutParams()).weight, 0);
        // The first back closes the tool: Clear drops to weight 0 while the editing view stays.
        activity.onBackPressed();
        assertEquals(0f, ((LinearLayout.LayoutParams) toolButton(activity, "Clear").getLayoutParams()).weight, 0);
        assertEquals(View.VISIBLE, view.getVisibility());

        // The on-screen back button then returns to the preview without finishing.
        activity.findViewById(R.id.backButton).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.previewView).getVisibility());
        assertEquals(View.GONE, view.getVisibility());
        assertFalse(activity.isFinishing());

        // A back press in the preview finishes the screen and reports a cancel to the caller.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void shareSavesChangedPictureToMediaStore() throws Exception {
        EditImageBrowser activity = openEditor(send(photo));
        loadForEditing(activity);
        // Loading has already turned and sampled the picture, so the button saves it before
        // sharing.
        activity.findViewById(R.id.previewButton).performClick();
        // The save runs off the main thread, hence the wait for the started chooser.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        // The chooser wraps the real share intent in EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(uri.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
        // The first insert's _data column names the temporary file the picture was written to.
        ContentValues row = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        String temp = row.getAsString(MediaStore.Images.Media.DATA);
        assertEquals(ImageFileLister.getRootPath() + "/.photoShareTemp_/__photoshare_temp.jpg", temp);
        Bitmap saved = BitmapFactory.decodeFile(temp);
        assertEquals(1000, saved.getWidth());
        assertEquals(1500, saved.getHeight());
    }

    @Test
    public void shareUnchangedPictureSharesOriginal() {
        EditImageBrowser activity = openEditor(send(photo));
        // Without loading for editing the picture is unchanged, so onImageSaved gets null and
        // shares sourceUri, and nothing is inserted.
        activity.findViewById(R.id.previewButton).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File(photo)), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void getContentPicksFolderAndHandsBackSavedUri() throws Exception {
        // A GET_CONTENT request always goes to the folder picker first.
        EditImageBrowser activity = openEditor(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"));
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(FoldersActivity.class.getName(), picker.getComponent().getClassName());
        // Returning the Camera folder opens its only picture, photo.jpg.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(FoldersActivity.selectedFolderExtra, folder));
        loadForEditing(activity);
        activity.findViewById(R.id.previewButton).performClick();
        // For a pick, the button hands the result back and finishes instead of sharing.
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertNotNull(result.getData());
        // IS_DIRTY marks the returned picture as changed.
        assertTrue(result.getBooleanExtra("IS_DIRTY", false));
    }

    @Test
    public void launcherFolderCanceledOrWithoutPictures() {
        // ACTION_MAIN brings no Uri, so the folder picker starts.
        EditImageBrowser activity = openEditor(new Intent(Intent.ACTION_MAIN));
        Intent picker = shadowOf(activity).getNextStartedActivity();
        // The root holds only the Camera folder and no picture of its own, so the list is empty
        // and the screen shows a toast and finishes.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(FoldersActivity.selectedFolderExtra, ImageFileLister.getRootPath()));
        assertEquals("No pictures in this folder.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        activity = openEditor(new Intent(Intent.ACTION_MAIN));
        // A canceled picker with no data also finishes.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveToFileWritesEditedPng() throws Exception {
        EditImageBrowser activity = openEditor(send(photo));
        loadForEditing(activity);
        ViewGroup toolbar = (ViewGroup) activity.findViewById(R.id.toolLayout);
        // The last child of the tool layout is the button that opens the save menu.
        toolbar.getChildAt(toolbar.getChildCount() - 1).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Save to file", dialog.getListView().getAdapter().getItem(0));
        // Choosing Save to file writes the picture and finishes with its name in the result.
        shadowOf(dialog).clickOnItem(0);
        waitFor(activity::isFinishing);

        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(result.getBooleanExtra("SAVE_FILE", false));
        Bitmap saved = BitmapFactory.decodeFile(result.getStringExtra("FILE_NAME"));
        // Saved as PNG at the edited 1000x1500 size.
        assertTrue(result.getStringExtra("FILE_NAME").endsWith(".png"));
        assertEquals(1000, saved.getWidth());
        assertEquals(1500, saved.getHeight());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void unreadablePicturesShowLoadErrorAndFinish() throws Exception {
        File text = new File(folder, "x.jpg");
        try (FileWriter writer = new FileWriter(text)) {
            writer.write("not a picture");
        }
        String tiny = Pictures.write(new File(folder, "tiny.png"), 1, 1, 2000);
        String missing = folder + "/gone/x.jpg";
        // A text file with a picture's name, a path in a folder that does not exist, and a 1x1
        // picture must each end in the same load error.
        for (String path : new String[] { text.getPath(), missing, tiny }) {
            ShadowToast.reset();
            EditImageBrowser activity = openEditor(send(path));
            // Some of these already fail at the preview decode in onCreate; the rest fail only
            // once confirm starts loading.
            if (!activity.isFinishing()) {
                activity.findViewById(R.id.confirmButton).performClick();
                waitFor(activity::isFinishing);
            }
            // The path is the assertion message, naming which input failed.
            assertEquals(path, "The image could not be loaded.", ShadowToast.getTextOfLatestToast());
        }
        // Straight into editing, a missing file fails in the worker's load.
        setImageProcessing(true);
        // Reset so a toast from the loop cannot satisfy the next check.
        ShadowToast.reset();
        EditImageBrowser activity = openEditor(send(missing));
        waitFor(activity::isFinishing);
        assertEquals("The image could not be loaded.", ShadowToast.getTextOfLatestToast());
    }
}
