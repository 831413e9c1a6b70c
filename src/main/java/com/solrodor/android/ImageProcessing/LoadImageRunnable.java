package com.solrodor.android.ImageProcessing;

/**
 * Loads the editor's image on a worker thread; the result is posted to loadHandler.
 */
final class LoadImageRunnable implements Runnable {
    final ImageEditorBase owner;

    LoadImageRunnable(ImageEditorBase editorBase) {
        this.owner = editorBase;
    }

    @Override
    public final void run() {
        this.owner.loadImage();
    }
}
