/*
 * Reads the image-processing switch from the inherited preferences store; the key defaults to
 * false, so editing starts straight away only after it is turned on.
 */
package com.solrodor.android.ImageProcessing.preferences;

import android.content.Context;

import com.solrodor.android.Components.Objects.AppSettings;

public final class AppPreferences extends AppSettings {

    public AppPreferences(Context context) {
        super(context);
    }

    /** Whether a picture opens straight into editing. */
    public final boolean isEnabled() {
        return this.preferences.getBoolean("image_processing", false);
    }
}
