/*
 * Receives loadImage's result on the handler's thread and closes the progress dialog. It ends the
 * activity with an error toast when there is no LoadedImage or bitmap. Otherwise it installs the
 * bitmap as the edited image and leaves browser mode. A tool picked before the image loaded is
 * applied now through applyTool; with no tool picked, the preview is hidden.
 */
package com.solrodor.android.ImageProcessing;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solrodor.android.Components.UI.ImageBrowserBase;

final class ImageLoadHandler extends Handler {

    final ImageEditorBase owner;

    ImageLoadHandler (ImageEditorBase editorBase) {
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

        LoadedImage result = (LoadedImage) message.obj;
        if (result == null || result.bitmap == null) {
            Toast.makeText(this.owner.activity, ImageBrowserBase.loadErrorMessage,
                    Toast.LENGTH_SHORT).show();
            this.owner.activity.finish();
            return;
        }

        // bitmapSize holds the file's full dimensions from the decode bounds, not the downsampled
        // bitmap's.
        this.owner.setEditedBitmap(result.bitmap, this.owner.bitmapSize, result.scale);
        
        // An Exif-rotated image counts as edited, and its angle is added to the rotation total
        // once; clearing wasRotated prevents a second add.
        if (this.owner.wasRotated) {
            this.owner.markDirty();
            this.owner.wasRotated = false;
            this.owner.addRotation(this.owner.rotationDegrees);
        }

        // A recycled bitmap cannot be drawn, so it also ends with an error.
        if (result == null || result.bitmap == null || result.bitmap.isRecycled()) {
            this.owner.showErrorAndFinish();
        } else {

            this.owner.state.imageView.setImage(result.bitmap);

            if (this.owner.currentTool != null) {
                this.owner.applyTool();

                // With icon toggling, the toggle shows its on icon while a tool is active.
                if (this.owner.useIconToggle) {
                    this.owner.toggleButton.setImageResource(ImageEditorBase.onIconRes);
                }
            } else {
                this.owner.setPreviewVisible(false);
            }

            this.owner.activity.setBrowserMode(false, this.owner.filePath);
        }
    }
}
