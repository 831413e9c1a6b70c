package com.solrodor.android.Components.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;

import com.solrodor.android.Components.Objects.AppSettings;

/**
 * Applies the stored theme: the window background colour chosen in the settings.
 */
public final class ThemeHelper {

	public static void applyTheme(Activity activity, AppSettings settings) {
		activity.getWindow().setBackgroundDrawable(new ColorDrawable(settings.getThemeColor()));
	}

	public static void applyTheme(AlertDialog dialog, AppSettings settings) {
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(settings.getThemeColor()));
	}
}
