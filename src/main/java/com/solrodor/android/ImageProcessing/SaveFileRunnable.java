/*
 * Writes the edited bitmap as a PNG to the host's temp PNG path on a worker thread. It reports to
 * the tool's handler with 1 on success and 0 on any failure.
 */
package com.solrodor.android.ImageProcessing;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class SaveFileRunnable implements Runnable {
    final SaveToFileTool owner;

    SaveFileRunnable(SaveToFileTool tool) {
        this.owner = tool;
    }

    @Override
    public final void run() {
        String filePath = owner.host.tempPngPath;
        // Parent folders are created first. If that fails, the failure surfaces as the
        // FileNotFoundException caught below.
        new File(filePath).getParentFile().mkdirs();
        FileOutputStream fileOutputStream;
        try {
            fileOutputStream = new FileOutputStream(filePath);
        } catch (FileNotFoundException ex) {
            owner.handler.sendEmptyMessage(0);
            return;
        }

        // The stream is already open, so a missing bitmap still leaves an empty file behind before
        // the error is reported.
        if (owner.editor.bitmap == null) {
            owner.handler.sendEmptyMessage(0);
            try {
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (IOException ignore) {
                ignore.printStackTrace();
            }
            return;
        }

        // PNG is lossless, so compress ignores the quality value of 90.
        boolean status = owner.editor.bitmap.compress(Bitmap.CompressFormat.PNG, 90,
                fileOutputStream);
        if (!status) {
            owner.handler.sendEmptyMessage(0);
            try {
                fileOutputStream.close();
            } catch (IOException ignore) {
            }
        } else {
            try {
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (IOException ignore) {
                owner.handler.sendEmptyMessage(0);
                return;
            }
            // Success is reported only after the stream is flushed and closed, so the caller reads
            // the finished file.
            owner.handler.sendEmptyMessage(1);
        }
    }
}
