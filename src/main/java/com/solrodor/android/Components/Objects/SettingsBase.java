package com.solrodor.android.Components.Objects;

import android.content.Context;

public abstract class SettingsBase extends AppSettings {

	public SettingsBase(Context context) {
		super(context);
	}

	public abstract String getValue();

	public String getDefaultValue() {
		return "";
	}
}
