/*
 * Handles the cancel signal that buttonless tools send through the shared state: it hides the
 * tools, lets the current tool deselect and dispose, and drops it.
 */
package com.solrodor.android.ImageProcessing;

import android.os.Handler;
import android.os.Message;

final class ResetHandler extends Handler {
    final ImageEditorBase owner;

    ResetHandler (ImageEditorBase editorBase) {
    	this.owner = editorBase;
    }
    
    @Override
    public final void handleMessage(Message message) {
        if (this.owner.currentTool != null) {
            this.owner.setToolsVisible(false);
            this.owner.currentTool.onDeselect();
            this.owner.currentTool.onDispose();
            this.owner.currentTool = null;
        }
        // toolActive is cleared even when no tool was set.
        this.owner.toolActive = false;
    }
}
