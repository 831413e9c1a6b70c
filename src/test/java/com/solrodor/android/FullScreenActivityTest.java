/*
 * Robolectric tests for the full-screen picture viewer. Setup writes three small pictures of
 * different sizes and dates into one folder. open starts FullScreenActivity with a folder and a
 * focused file, then returns the ViewPager from the content view, and currentPage finds the shown
 * page by its scroll position. The tests cover which item the viewer opens at, the text shown for
 * an empty or missing folder, and the editor preview's hand-off to the viewer.
 */
package com.solrodor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrodor.android.Components.UI.FullScreenViewConfig;
import com.solrodor.android.Components.Utils.ImageFileLister;
import com.solrodor.android.ImageProcessing.UI.EditImageBrowser;
import com.solrodor.android.PhotoShare.FullScreenActivity;
import com.solrodor.android.PhotoShare.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The full-screen viewer: opened at the focused file, or at the first; an empty folder says so. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenActivityTest {
    private String folder;
    /**
     * In writing order: c.png (40x20, oldest), a.png (20x60), b.jpg (30x30, newest), so by date
     * a.png sits at index 1.
     */
    private String[] paths = new String[3];

    @Before
    public void makePictures() throws Exception {
        folder = ImageFileLister.getRootPath() + "/Pictures";
        paths[0] = Pictures.write(new File(folder, "c.png"), 40, 20, 1000);
        paths[1] = Pictures.write(new File(folder, "a.png"), 20, 60, 2000);
        paths[2] = Pictures.write(new File(folder, "b.jpg"), 30, 30, 3000);
    }

    private static ViewPager open(String folder, String focused) {
        Intent intent = new Intent().putExtra("CURRENT_FOLDER", folder).putExtra("FOCUSED_FILE", focused);
        FullScreenActivity activity = Robolectric.buildActivity(FullScreenActivity.class, intent).setup().get();
        // The pager is taken to be the first child of the content view.
        return (ViewPager) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The page that the pager shows now. */
    private static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // A page whose left edge equals the pager's scroll offset is the one in view; with no
            // match, the assertion below fails.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no current page");
    }

    @Test
    public void opensAtFocusedFileInStoredOrder() {
        ViewPager pager = open(folder, paths[1]);
        assertEquals(1, pager.getCurrentItem());
        View page = currentPage(pager);
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) page.findViewById(FullScreenViewConfig.fullScreenViewId))
                .getDrawable()).getBitmap();
        // a.png is 20x60, so its height is three times its width; this still holds after the
        // picture is scaled, as long as the aspect ratio is kept.
        assertEquals(3 * bitmap.getWidth(), bitmap.getHeight());
        // A hidden progress bar shows that the picture has finished loading.
        assertEquals(View.GONE, page.findViewById(FullScreenViewConfig.fullProgressBarId).getVisibility());
        assertEquals(3, pager.getAdapter().getCount());
        // By name, a.png comes first.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("sort_order", "2").commit();
        assertEquals(0, open(folder, paths[1]).getCurrentItem());
    }

    @Test
    public void fallsBackToFirstPictureOrNoFilesText() throws Exception {
        assertEquals(0, open(folder, null).getCurrentItem());
        // A focused file that is not in the folder also falls back to the first item.
        assertEquals(0, open(folder, folder + "/unknown.jpg").getCurrentItem());
        // Created so that one case is an existing folder with no pictures, while folder/missing
        // does not exist at all.
        new File(ImageFileLister.getRootPath(), "Empty").mkdirs();
        for (String empty : new String[] { ImageFileLister.getRootPath() + "/Empty", folder + "/missing" }) {
            ViewPager pager = open(empty, "");
            // In both cases the only page is a plain TextView rather than a picture page.
            assertEquals("No files in this folder.", ((TextView) currentPage(pager)).getText().toString());
        }
    }

    @Test
    public void editorPreviewTapOpensViewerAtThePicture() {
        // Opens the editor on a.png by file URI, the way another app would hand over a picture.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(paths[1])));
        EditImageBrowser editor = Robolectric.buildActivity(EditImageBrowser.class, view).setup().get();
        assertFalse(editor.isFinishing());
        editor.findViewById(R.id.previewView).performClick();
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(FullScreenActivity.class.getName(), next.getComponent().getClassName());
        // The folder and file the editor passes on reopen the viewer at a.png's date-order index
        // of 1.
        assertEquals(1, open(next.getStringExtra("CURRENT_FOLDER"), next.getStringExtra("FOCUSED_FILE")).getCurrentItem());
    }
}
