/*
 * Click handler that forwards a tap to clearSelection on the image view held by the owning
 * ImageEditor.
 */
package com.solrodor.android.ImageProcessing;

import android.view.View;

final class ClearClickListener implements View.OnClickListener {
    final ImageEditor owner;

    ClearClickListener(ImageEditor imageEditor) {
        this.owner = imageEditor;
    }

    @Override
    public final void onClick(View v) {
        this.owner.editor.imageView.clearSelection();
    }
}
