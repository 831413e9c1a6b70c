/*
 * Receives the Uri of a saved image on the handler's thread, closes the progress dialog and ends
 * the session. Callers not saving to file get the Uri as the result intent's data; the others get
 * it through onImageSaved.
 */
package com.solrodor.android.ImageProcessing;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

final class UriResultHandler extends Handler {
    final ImageEditorBase owner;

    UriResultHandler (ImageEditorBase editorBase) {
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

        // A null Uri is passed on unchanged.
        Uri uri = (Uri) message.obj;
        if (!owner.savesToFile) {
            owner.finishWithUri(uri);
        } else {
            owner.state.activity.onImageSaved(uri);
        }
    }
}
