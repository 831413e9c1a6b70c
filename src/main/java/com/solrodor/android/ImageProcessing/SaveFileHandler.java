/*
 * Receives SaveFileRunnable's outcome on the handler's thread and closes the tool's progress
 * dialog. A what of 0 ends with an error toast. Any other value returns RESULT_OK with the temp
 * PNG path and a save flag, then finishes the activity.
 */
package com.solrodor.android.ImageProcessing;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class SaveFileHandler extends Handler {
    final SaveToFileTool owner;

    SaveFileHandler(SaveToFileTool tool) {
        this.owner = tool;
    }

    @Override
    public final void handleMessage(Message message) {
        if (owner.progressDialog != null) {
            owner.progressDialog.dismiss();
            owner.progressDialog = null;
        }

        // SaveFileRunnable sends only 0 for failure and 1 for success.
        if (message.what == 0) {
            owner.host.showErrorAndFinish();
        } else {
            Intent intent = new Intent();
            intent.putExtra(ImageEditorBase.extraSaveFile, true);
            intent.putExtra(ImageEditorBase.extraFileName, owner.host.tempPngPath);
            // The caller finds the saved PNG at the extra file name.
            owner.editor.activity.setResult(Activity.RESULT_OK, intent);
            owner.editor.activity.finish();
        }
    }
}
