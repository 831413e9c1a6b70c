package com.solrodor.android.Components.Objects;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;

/**
 * Settings kept in the default SharedPreferences; the keys are those of the settings screen.
 * The last one built is returned by getInstance.
 */
public class AppSettings {
	private static AppSettings instance = null;

	protected final SharedPreferences preferences;

	public AppSettings(Context context) {
		this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
		instance = this;
	}

	public static AppSettings getInstance() {
		return instance;
	}

	/** Folder sort, 0-5 in the order of FoldersActivity's choices. */
	public final int getSortChoice() {
		return this.preferences.getInt("folder_sort", 0);
	}

	public final void setSortChoice(int sortChoice) {
		this.preferences.edit().putInt("folder_sort", sortChoice).commit();
	}

	/** Order of the images in a folder: 0/1 date, 2/3 name, ascending/descending. */
	public final int getSortOrder() {
		return Integer.parseInt(this.preferences.getString("sort_order", "0"));
	}

	public final boolean isExifRotationEnabled() {
		return this.preferences.getBoolean("exif_rotation", true);
	}

	/** The window background colour of the chosen theme. */
	public final int getThemeColor() {
		return Color.parseColor(this.preferences.getString("theme", "#FF000000"));
	}
}
