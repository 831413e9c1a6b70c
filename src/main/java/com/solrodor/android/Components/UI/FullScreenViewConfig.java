package com.solrodor.android.Components.UI;

/**
 * Resource ids of the full-screen viewer, set by the application.
 */
public final class FullScreenViewConfig {
	public static int fullScreenViewId = 0;
	public static int fullProgressBarId = 0;
	public static int fullscreenLayoutRes = 0;
	public static int loadingRes = 0;
	public static int failDeleteRes = 0;
	public static int emptyRes = 0;
	public static int noFilesRes = 0;
}
