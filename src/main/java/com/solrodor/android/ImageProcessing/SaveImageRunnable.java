package com.solrodor.android.ImageProcessing;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the edited bitmap as the temp JPEG, registers it in MediaStore and posts its content Uri
 * (null on failure) to uriHandler.
 */
final class SaveImageRunnable implements Runnable {
    final ImageEditorBase owner;

    SaveImageRunnable(ImageEditorBase editorBase) {
        this.owner = editorBase;
    }

    @Override
    public final void run() {
        Uri uri = null;
        File file = new File(this.owner.tempJpgPath);
        file.getParentFile().mkdirs();
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            boolean status = this.owner.state.bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
            outputStream.close();
            if (status) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, file.getPath());
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                uri = this.owner.state.activity.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                this.owner.tempInMediaStore = (uri != null);
            }
        } catch (IOException ignore) {
        }
        this.owner.uriHandler.sendMessage(this.owner.uriHandler.obtainMessage(0, uri));
    }
}
