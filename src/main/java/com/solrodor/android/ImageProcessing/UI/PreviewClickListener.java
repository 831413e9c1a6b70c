/*
 * Routes the preview button's click to the owning screen's ActionToolbar, whose finishWithResult
 * decides what the click does.
 */
package com.solrodor.android.ImageProcessing.UI;

import android.view.View;

/**
 * The preview button: applies an open tool, else shares or hands back the picture.
 */
final class PreviewClickListener implements View.OnClickListener {
    final EditImageBrowser owner;

    PreviewClickListener(EditImageBrowser activity) {
        this.owner = activity;
    }

    @Override
    public final void onClick(View view) {
        this.owner.editor.finishWithResult();
    }
}
