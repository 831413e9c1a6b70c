package com.solrodor.android.ImageProcessing;

import android.graphics.Bitmap;

/**
 * A loaded bitmap and its decoded-to-file ratio; its making marks the editor's state as loaded.
 */
final class LoadedImage {
    final Bitmap bitmap;

    final float scale;

    LoadedImage(ImageEditorBase editorBase, Bitmap bitmap, float scale) {
        this.bitmap = bitmap;
        this.scale = scale;
        editorBase.state.stateDetail = this;
    }
}
