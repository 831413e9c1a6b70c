/*
 * Runs the current tool's processImage on a worker thread. It posts the returned bitmap, or null
 * when no tool is selected, to the editor's bitmapHandler.
 */
package com.solrodor.android.ImageProcessing;

import android.graphics.Bitmap;
import android.os.Message;

final class ToolProcessRunnable implements Runnable {
    final ImageEditorBase owner;

    ToolProcessRunnable (ImageEditorBase editorBase) {
    	this.owner = editorBase;
    }
    
    @Override
    public final void run() {
        // 選択なし
        if (this.owner.currentTool == null) {
            // A null result makes BitmapResultHandler end the activity with an error.
            Message msgRet = this.owner.bitmapHandler.obtainMessage(
                    0, null);
            this.owner.bitmapHandler.sendMessage(msgRet);
            return;
        }

        // 存在した
        Bitmap result = this.owner.currentTool.processImage();
        Message msg = this.owner.bitmapHandler.obtainMessage(
        		0, result);
        this.owner.bitmapHandler.sendMessage(msg);
    }
}
