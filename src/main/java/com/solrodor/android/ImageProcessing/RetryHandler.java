/*
 * Handles the run signal from buttonless tools: it marks the image edited, invalidates the
 * media-store temp copy and runs the current tool in the background.
 */
package com.solrodor.android.ImageProcessing;

import android.os.Handler;
import android.os.Message;

final class RetryHandler extends Handler {
    final ImageEditorBase owner;

    RetryHandler (ImageEditorBase editorBase){
    	this.owner = editorBase;
    }
    
    @Override
    public final void handleMessage(Message message) {
        owner.dirty = true;
        owner.tempInMediaStore = false;
        owner.startProcessing();
    }
}
