package com.solrodor.android.ImageProcessing.UI;

import android.content.Intent;
import android.view.View;

import com.solrodor.android.Components.UI.FullScreenActivityBase;
import com.solrodor.android.PhotoShare.FullScreenActivity;

import java.io.File;

/**
 * A tap on the preview opens the picture's folder full screen at that picture.
 */
final class BrowseClickListener implements View.OnClickListener {
    final EditImageBrowser owner;

    BrowseClickListener(EditImageBrowser activity) {
        this.owner = activity;
    }

    @Override
    public final void onClick(View view) {
        String path = this.owner.editor.getFilePath();
        Intent intent = new Intent(this.owner, FullScreenActivity.class);
        intent.putExtra(FullScreenActivityBase.currentFolderExtra, new File(path).getParent());
        intent.putExtra(FullScreenActivityBase.focusedFileExtra, path);
        this.owner.startActivity(intent);
    }
}
