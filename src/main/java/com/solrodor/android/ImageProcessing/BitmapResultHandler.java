/*
 * Receives the bitmap that ToolProcessRunnable posts after a tool runs, and handles it on the
 * thread that created the handler. It closes the progress dialog, then either swaps the new bitmap
 * into the shared ImageEditState or ends the activity with an error. On success it refreshes the
 * size label, collapses and disposes the current tool, and clears the editing flags so another
 * tool can be picked.
 */
package com.solrodor.android.ImageProcessing;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;

import com.solrodor.android.Components.Utils.ResourceIds;

final class BitmapResultHandler extends Handler {
    final ImageEditorBase owner;

    BitmapResultHandler (ImageEditorBase editorBase) {
    	this.owner = editorBase;
    }
    
    @Override
    public final void handleMessage(Message message) {
        if (this.owner.progressDialog != null) {
            if (this.owner.progressDialog.isShowing()) {
                this.owner.progressDialog.dismiss();
            }

            this.owner.progressDialog = null;
        }

        Bitmap result = (Bitmap) message.obj;
        // A null result covers two cases: a tool that produced nothing, and ToolProcessRunnable
        // finding no current tool. Either case ends the activity.
        if (result == null || this.owner.currentTool == null) {
            this.owner.showErrorAndFinish();
            return;
        }

        if (this.owner.state.bitmap != null && !this.owner.state.bitmap.isRecycled()) {
            Bitmap oldBitmap = this.owner.state.bitmap;
            this.owner.state.bitmap = result;
            this.owner.state.imageView.setImage(result);

            // A tool may hand back the very bitmap it was given, and recycling that would destroy
            // the image just set on the view.
            if (oldBitmap != result) {
                oldBitmap.recycle();
            }

            this.owner.state.size = new Point(result.getWidth(), result.getHeight());
            String label = this.owner.state.activity.getResources().getString(
                    ResourceIds.imageSizeLabel);
            String sizeText = " " + Integer.toString(result.getWidth()) + " x "
                    + Integer.toString(result.getHeight());
            this.owner.sizeLabel.setText(label + sizeText);
            this.owner.setToolsVisible(false);
            this.owner.currentTool.setButtonsExpanded(false);
            this.owner.currentTool.onDispose();

            // Any tool whose class is not ImageEditor turns off Exif rotation afterwards, so
            // isRotationSupported reports false from then on.
            if (this.owner.currentTool.getClass() != ImageEditor.class) {
                this.owner.exifRotateAllowed = false;
            }

            this.owner.currentTool = null;
            this.owner.state.activity.setEditing(false);
            this.owner.toolActive = false;
            return;
        }
        // Reached when the previous bitmap is null or already recycled.
        this.owner.showErrorAndFinish();
    }
}
