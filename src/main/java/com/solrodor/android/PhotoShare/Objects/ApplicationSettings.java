/*
 * Settings object whose getValue always returns the SettingsBase default value instead of any
 * stored one.
 */
package com.solrodor.android.PhotoShare.Objects;

import android.content.Context;

import com.solrodor.android.Components.Objects.SettingsBase;

public final class ApplicationSettings extends SettingsBase
{    
    public ApplicationSettings(Context context)
    {
    	super(context);
    }

	@Override
	public final String getValue()
	{
		return this.getDefaultValue();
	}
}
