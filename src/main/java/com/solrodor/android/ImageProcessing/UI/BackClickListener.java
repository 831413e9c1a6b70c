package com.solrodor.android.ImageProcessing.UI;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final EditImageBrowser owner;

    BackClickListener(EditImageBrowser activity) {
        this.owner = activity;
    }

    @Override
    public final void onClick(View view) {
        this.owner.editor.cancelAction();
    }
}
