package com.solrodor.android.Components.Utils;

public final class ResourceIds {
	public static int imageSizeLabel = 0;
}
