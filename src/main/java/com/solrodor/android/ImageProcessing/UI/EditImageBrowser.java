/*
 * Picks its starting point from the launching intent. A shared or viewed picture opens at once,
 * while a pick request or an intent with no picture first asks FoldersActivity for a folder and
 * opens that folder's first image. The ActionToolbar built in onCreate holds the four tools and
 * drives the rest; all tools must be added and onInitialize called before openImage gives it a
 * path. The TouchActivityBase methods are how the toolbar reaches back into this screen: they hand
 * out the views, swap between preview and editing view, and receive the saved picture to share.
 */
package com.solrodor.android.ImageProcessing.UI;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrodor.android.Components.Objects.ApplicationBase;
import com.solrodor.android.Components.UI.FoldersActivity;
import com.solrodor.android.Components.UI.ImageBrowserBase;
import com.solrodor.android.Components.Utils.BitmapUtils;
import com.solrodor.android.Components.Utils.ImageFileLister;
import com.solrodor.android.ImageProcessing.ImageEditor;
import com.solrodor.android.ImageProcessing.OrientationTool;
import com.solrodor.android.ImageProcessing.ResizeTool;
import com.solrodor.android.ImageProcessing.SaveToFileTool;
import com.solrodor.android.PhotoShare.Objects.ActionToolbar;
import com.solrodor.android.PhotoShare.R;

import java.io.File;

/**
 * The app's start: opens the picture it is sent, or the first of a folder picked in
 * FoldersActivity, shows it, edits it, then shares it or hands it back to the caller.
 */
public final class EditImageBrowser extends TouchActivityBase {
    /**
     * Resource ids, all 0 until assigned. This class reads mainLayoutRes in onCreate and shareRes
     * for the chooser title, so both must hold real ids before the activity starts.
     */
    public static int saveFileLayoutId = 0;
    public static int saveFolderTextId = 0;
    public static int filenameEditId = 0;
    public static int saveFileDialogLayoutRes = 0;
    public static int mainLayoutRes = 0;
    public static int fileWillShareRes = 0;
    public static int optionsMenuRes = 0;
    public static int cancelGroupId = 0;
    public static int mainGroupId = 0;
    public static int editRes = 0;
    public static int shareRes = 0;
    public static int deleteFileRes = 0;
    public static int setAsWallpaperRes = 0;
    public static int infoRes = 0;
    public static int flashRes = 0;
    public static int apertureRes = 0;
    public static int focalLengthRes = 0;
    public static int exposureRes = 0;
    public static int makeRes = 0;
    public static int modelRes = 0;
    public static int isoRes = 0;
    public static int sortTypeRes = 0;
    public static int dateAscendRes = 0;
    public static int dateDescendRes = 0;
    public static int nameAscendRes = 0;
    public static int nameDescendRes = 0;
    public static int cancelAllRes = 0;
    public static int cancelBatchMsgRes = 0;
    public static int skipRes = 0;

    /**
     * Package-private so PreviewClickListener can reach it through its owner; null until onCreate
     * builds it.
     */
    ActionToolbar editor = null;

    /** The picture as it came: shared when it is unchanged. */
    Uri sourceUri = null;

    /**
     * Passed to every tool's constructor and returned by getToolLayout, so all tools put their
     * buttons in this one layout.
     */
    private LinearLayout toolLayout = null;

    private TextView sizeLabel = null;

    private TouchImageView imageView = null;

    private ImageView previewView = null;

    private ImageButton previewButton = null;

    /**
     * Last value given to setBrowserMode, which isBrowserMode reports.
     */
    private boolean browserMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mainLayoutRes);
        this.toolLayout = (LinearLayout) findViewById(R.id.toolLayout);
        this.sizeLabel = (TextView) findViewById(R.id.sizeLabel);
        this.imageView = (TouchImageView) findViewById(R.id.imageView);
        this.previewView = (ImageView) findViewById(R.id.previewView);
        this.previewButton = (ImageButton) findViewById(R.id.previewButton);
        ImageButton backButton = (ImageButton) findViewById(R.id.backButton);

        Intent intent = getIntent();
        // May be null, as on a start with no action; the constant-first equals calls below allow
        // for that.
        String action = intent.getAction();
        // A picker's result goes back to its caller instead of to a file.
        boolean picks = Intent.ACTION_GET_CONTENT.equals(action) || Intent.ACTION_PICK.equals(action);
        // A share carries its Uri in EXTRA_STREAM and a view carries it in the data field; a
        // launcher start has neither, which leaves sourceUri null.
        this.sourceUri = Intent.ACTION_SEND.equals(action)
                ? (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM) : intent.getData();

        // The third argument is false only for a pick request.
        this.editor = new ActionToolbar(this, null, !picks, false);
        this.editor.addTool(new ImageEditor(this, this.toolLayout, this.editor));
        this.editor.addTool(new OrientationTool(this, this.toolLayout, this.editor));
        this.editor.addTool(new ResizeTool(this, this.toolLayout, this.editor));
        this.editor.addTool(new SaveToFileTool(this, this.toolLayout, this.editor));
        // Runs once all four tools are added; the tests find the save tool's button as the
        // toolbar's last child.
        this.editor.onInitialize();
        this.editor.setConfirmButton((ImageButton) findViewById(R.id.confirmButton));
        this.editor.setBackButton(backButton);

        backButton.setOnClickListener(new BackClickListener(this));
        this.previewButton.setOnClickListener(new PreviewClickListener(this));
        this.previewView.setOnClickListener(new BrowseClickListener(this));

        // Request code 0 is the only one used, so onActivityResult does not check it.
        if (picks || this.sourceUri == null) {
            startActivityForResult(new Intent(this, FoldersActivity.class), 0);
        } else {
            // Content Uris are turned into a file path first, since openImage works on paths.
            openImage(getFilePath(this.sourceUri));
        }
    }

    /** A file Uri's path, or a content Uri's file through MediaStore's _data. */
    private String getFilePath(Uri uri) {
        if (!"content".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Only the _data column is asked for, so it sits at index 0.
        Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    /** Opens the first picture of the folder picked in FoldersActivity. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result but RESULT_OK, such as backing out of the folder list, ends this screen,
        // since there is no picture to show.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        // Listed in the app's configured sort order, so which file counts as first depends on that
        // setting.
        String[] images = ImageFileLister.listImages(data.getStringExtra(FoldersActivity.selectedFolderExtra),
                ((ApplicationBase) getApplication()).getAppSettings().getSortOrder());
        if (images.length == 0) {
            Toast.makeText(this, ImageBrowserBase.noImagesFolderRes, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Replaces any Uri from the intent, so sharing the unchanged picture sends this file.
        this.sourceUri = Uri.fromFile(new File(images[0]));
        openImage(images[0]);
    }

    /** Straight into editing when image processing is on, else the preview. */
    private void openImage(String path) {
        this.editor.setFilePath(path);
        if (((ApplicationBase) getApplication()).isImageProcessingEnabled()) {
            this.editor.startBackgroundTask();
        } else {
            this.editor.setPreviewVisible(true);
            setBrowserMode(true, path);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly; the toolbar decides. Per the tests, it first closes an
        // open tool, and a later back in the preview ends the screen with RESULT_CANCELED.
        this.editor.cancelAction();
    }

    /** Shares the saved picture, or the one it came with when unchanged. */
    @Override
    public void onImageSaved(Uri uri) {
        // A null uri means the picture is unchanged, so the incoming sourceUri is shared instead;
        // the type is image/jpeg either way.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, (uri != null) ? uri : this.sourceUri);
        startActivity(Intent.createChooser(intent, getString(shareRes)));
    }

    @Override
    public void setBrowserMode(boolean browserMode, String path) {
        this.browserMode = browserMode;
        Bitmap preview = null;
        if (browserMode) {
            preview = BitmapUtils.decodeForScreen(this, path);
            if (preview == null) {
                // Returns before either view is touched; the toolbar reports the load error and
                // ends the screen.
                this.editor.showErrorAndFinish();
                return;
            }
        }
        // Leaving browser mode passes null, which drops the preview bitmap from the view.
        this.previewView.setImageBitmap(preview);
        this.previewView.setVisibility(browserMode ? View.VISIBLE : View.GONE);
        this.imageView.setVisibility(browserMode ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean isBrowserMode() {
        return this.browserMode;
    }

    @Override
    public void setEditing(boolean editing) {
        // setSelecting also clears any drawn rectangle, so each change of mode starts without one.
        this.imageView.setSelecting(editing);
    }

    @Override
    public LinearLayout getToolLayout() {
        return this.toolLayout;
    }

    @Override
    public TextView getSizeLabel() {
        return this.sizeLabel;
    }

    @Override
    public TouchImageView getImageView() {
        return this.imageView;
    }

    @Override
    public ImageButton getPreviewButton() {
        return this.previewButton;
    }
}
