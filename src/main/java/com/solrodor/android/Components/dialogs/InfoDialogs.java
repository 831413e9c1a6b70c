package com.solrodor.android.Components.dialogs;

/**
 * Resource ids of the info, about and change log dialogs, set by the application.
 */
public final class InfoDialogs {
	public static int exitAppRes = 0;
	public static int noImagesDatabaseRes = 0;
	public static int infoRes = 0;
	public static int resolutionRes = 0;
	public static int fileSizeRes = 0;
	public static int changeLogRes = 0;
	public static int infoDialogLayoutRes = 0;
	public static int infoLayoutId = 0;
	public static int filenameId = 0;
	public static int filesizeId = 0;
	public static int resolutionId = 0;
	public static int aboutDialogLayoutRes = 0;
	public static int aboutLayoutId = 0;
	public static int appNameRes = 0;
	public static int appVersionRes = 0;
	public static int iconRes = 0;
	public static int changelogRawRes = 0;
	public static int logViewId = 0;
	public static int changeLogLayoutRes = 0;
	public static int changelogLayoutId = 0;
}
