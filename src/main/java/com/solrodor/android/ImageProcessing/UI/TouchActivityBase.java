/*
 * The contract between the editing code and the screen it runs on. The getters expose the views
 * the tools write into, and the remaining methods let the tools switch views, toggle selection and
 * pass on a saved result; no state is kept here.
 */
package com.solrodor.android.ImageProcessing.UI;

import android.net.Uri;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The editor's screen, as ImageEditorBase and its tools see it.
 */
public abstract class TouchActivityBase extends EditImageActivityBase {

    public abstract LinearLayout getToolLayout();

    public abstract TextView getSizeLabel();

    public abstract TouchImageView getImageView();

    public abstract ImageButton getPreviewButton();

    /**
     * Reports the mode last set through setBrowserMode.
     */
    public abstract boolean isBrowserMode();

    /** true: a preview of the file is shown and the editing view hidden; false: the reverse. */
    public abstract void setBrowserMode(boolean browserMode, String path);

    /** Called with the saved picture's Uri, or null when the picture is unchanged. */
    public abstract void onImageSaved(Uri uri);

    /** Turns the picture's touch selection on or off. */
    public abstract void setEditing(boolean editing);
}
