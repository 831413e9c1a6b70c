/*
 * Robolectric tests for the folder picker and the application's folder loading. Setup builds a
 * small tree of folders under the lister's root, each with its own file set and modification time.
 * The tests then either start FoldersActivity and read its rows back through the list adapter, or
 * call loadFolders directly under each sort choice. The sort choice and the theme are stored
 * settings, so a later activity or a resume picks them up.
 */
package com.solrodor.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.solrodor.android.Components.Objects.FolderItem;
import com.solrodor.android.Components.UI.FolderViewConfig;
import com.solrodor.android.Components.UI.FoldersActivity;
import com.solrodor.android.Components.Utils.ImageFileLister;
import com.solrodor.android.PhotoShare.Objects.PicAssistApplication;
import com.solrodor.android.PhotoShare.R;
import com.solrodor.android.PhotoShare.SettingsPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The folder picker: list, pick, sort, settings, theme. */
@RunWith(RobolectricTestRunner.class)
public class FoldersActivityTest {
    private PicAssistApplication app;
    /**
     * Path of the deep/Mid folder, as makeFolder returns it, so the picker's result extra can be
     * compared against it exactly.
     */
    private String mid;

    /** Zed holds 1 picture, Alpha 2, Mid 3 (two levels down); by date Mid, Zed, Alpha. */
    @Before
    public void makeFolders() throws IOException {
        app = (PicAssistApplication) RuntimeEnvironment.getApplication();
        String root = ImageFileLister.getRootPath();
        makeFolder(root + "/Zed", 2000, "a.jpg");
        // Alpha's expected count of 2 shows that notes.txt is not counted while the upper-case
        // b.BMP is.
        makeFolder(root + "/Alpha", 3000, "a.png", "b.BMP", "notes.txt");
        mid = makeFolder(root + "/deep/Mid", 1000, "a.jpeg", "b.jpg", "c.png");
        // Empty and .hidden never appear in any expected list: one has no pictures and the other
        // has a dotted name.
        makeFolder(root + "/Empty", 4000);
        makeFolder(root + "/.hidden", 5000, "a.jpg");
    }

    /**
     * Creates the folder and any missing parents, then the empty files, and returns the folder's
     * path.
     */
    static String makeFolder(String path, long date, String... files) throws IOException {
        File folder = new File(path);
        folder.mkdirs();
        for (String file : files) {
            new File(folder, file).createNewFile();
        }
        // Set last, because creating files inside the folder would move its modification time
        // again; the seconds become milliseconds, e.g. 2000 gives 2,000,000.
        folder.setLastModified(date * 1000);
        return folder.getPath();
    }

    /**
     * Reads each row's folder-name text by building the row view from the adapter with no view to
     * reuse, so the rows are checked without any layout pass.
     */
    private static List<String> rows(FoldersActivity activity) {
        List<String> rows = new ArrayList<String>();
        ListAdapter adapter = activity.getListAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView name = (TextView) adapter.getView(i, null, activity.getListView())
                    .findViewById(FolderViewConfig.folderNameTextId);
            rows.add(name.getText().toString());
        }
        return rows;
    }

    @Test
    public void listsPictureFoldersInStoredOrder() {
        FoldersActivity activity = Robolectric.setupActivity(FoldersActivity.class);
        // The default sort choice 0, which orders by picture count from fewest to most.
        assertEquals(Arrays.asList("Zed (1)", "Alpha (2)", "Mid (3)"), rows(activity));
    }

    @Test
    public void clickReturnsFolderAndBackCancels() {
        FoldersActivity activity = Robolectric.setupActivity(FoldersActivity.class);
        // Row 2 is Mid, so the result extra must hold Mid's full path.
        shadowOf(activity.getListView()).performItemClick(2);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(mid, shadowOf(activity).getResultIntent().getStringExtra("SELECTED_FOLDER"));

        activity = Robolectric.setupActivity(FoldersActivity.class);
        activity.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void sortChoiceReordersAndIsKept() {
        FoldersActivity activity = Robolectric.setupActivity(FoldersActivity.class);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.folder_sort));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Before any change, choice 0 is the checked item in the dialog.
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        shadowOf(dialog).clickOnItem(3);
        // Runs the work the dialog click posted to the main thread, so the list is reloaded before
        // it is read.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Zed (1)", "Mid (3)", "Alpha (2)"), rows(activity));

        // A fresh activity shows the same order, so the choice has been stored rather than held by
        // the first activity.
        activity = Robolectric.setupActivity(FoldersActivity.class);
        assertEquals(Arrays.asList("Zed (1)", "Mid (3)", "Alpha (2)"), rows(activity));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.folder_sort));
        assertEquals(3, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
    }

    @Test
    public void eachSortOrdersAsItsLabelSays() {
        // Index is the sort choice: 0 and 1 order by picture count (1, 2, 3 and back), 2 and 3 by
        // name, and 4 and 5 by date, where Mid at 1000 is oldest and Alpha at 3000 newest.
        String[][] expected = {
                { "Zed", "Alpha", "Mid" }, { "Mid", "Alpha", "Zed" },
                { "Alpha", "Mid", "Zed" }, { "Zed", "Mid", "Alpha" },
                { "Mid", "Zed", "Alpha" }, { "Alpha", "Zed", "Mid" } };
        for (int choice = 0; choice < 6; choice++) {
            app.getAppSettings().setSortChoice(choice);
            List<FolderItem> folders = new ArrayList<FolderItem>();
            // Fills the list straight from the application, with no activity involved.
            app.loadFolders(null, folders, true);
            List<String> names = new ArrayList<String>();
            for (FolderItem folder : folders) {
                names.add(folder.name);
            }
            assertEquals("choice " + choice, Arrays.asList(expected[choice]), names);
        }
    }

    @Test
    public void emptyStorageGivesEmptyList() {
        // Deletes only the files and leaves the folders in place, so an empty list shows that
        // folders without pictures are dropped; .hidden still holds a picture but stays hidden.
        for (String name : new String[] { "Zed", "Alpha", "deep/Mid" }) {
            for (File file : new File(ImageFileLister.getRootPath(), name).listFiles()) {
                file.delete();
            }
        }
        FoldersActivity activity = Robolectric.setupActivity(FoldersActivity.class);
        assertEquals(0, activity.getListAdapter().getCount());
    }

    @Test
    public void settingsOpenAndChangedThemeShowsOnReturn() {
        // Keeps the controller so the same activity can later be paused and resumed.
        ActivityController<FoldersActivity> controller = Robolectric.buildActivity(FoldersActivity.class).setup();
        FoldersActivity activity = controller.get();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.settings));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsPreference.class.getName(), next.getComponent().getClassName());
        SettingsPreference settings = Robolectric.buildActivity(SettingsPreference.class, next).setup().get();
        // Each key must resolve to a preference on the settings screen.
        for (String key : new String[] { "exif_rotation", "sort_order", "theme", "image_processing" }) {
            assertEquals(key, settings.findPreference(key).getKey());
        }

        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("theme", "#FF1A2A4A").commit();
        // The theme change is only seen when the activity resumes, after the stored value has been
        // committed.
        controller.pause().resume();
        assertEquals(0xFF1A2A4A, ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.folder_sort));
        // The sort dialog opened after the resume carries the same background colour as the
        // window.
        assertEquals(0xFF1A2A4A, ((ColorDrawable) ShadowAlertDialog.getLatestAlertDialog().getWindow()
                .getDecorView().getBackground()).getColor());
    }
}
