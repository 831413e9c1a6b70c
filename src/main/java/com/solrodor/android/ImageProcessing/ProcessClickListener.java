/*
 * Confirm-button handler that starts loading the image in the background, but only while no bitmap
 * is loaded; otherwise a tap does nothing.
 */
package com.solrodor.android.ImageProcessing;

import android.view.View;

final class ProcessClickListener implements View.OnClickListener {
    final ImageEditorBase owner;

    ProcessClickListener (ImageEditorBase imageEditorBase) {
    	this.owner = imageEditorBase;
    }
    
    @Override
    public final void onClick(View view) {
        if (this.owner.state.bitmap == null) {
        	this.owner.startBackgroundTask();
        }
    }
}
