/*
 * Click handler that forwards a tap to abortSelection on the image view held by the owning
 * ImageEditor.
 */
package com.solrodor.android.ImageProcessing;

import android.view.View;

/** キャンセル
 * 
 */
final class AbortClickListener implements View.OnClickListener {
    final ImageEditor owner;

    AbortClickListener(ImageEditor imageEditor) {
        owner = imageEditor;
    }

    @Override
    public final void onClick(View view) {
        owner.editor.imageView.abortSelection();
    }
}
