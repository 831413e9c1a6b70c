/*
 * Builds the settings screen from the settings XML resource; PreferenceActivity keeps each choice
 * in the default shared preferences, where the tests set them.
 */
package com.solrodor.android.PhotoShare;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings screen: Exif rotation, order of the pictures in a folder, theme, image processing.
 */
public final class SettingsPreference extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
	}
}
