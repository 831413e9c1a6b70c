package com.solrodor.android.Components.UI;

/**
 * Resource ids of the folder list, set by the application.
 */
public final class FolderViewConfig {
	public static int bmpFileRes = 0;
	public static int jpegFileRes = 0;
	public static int pngFileRes = 0;
	public static int folderLayoutRes = 0;
	public static int folderNameTextId = 0;
	public static int folderIconViewId = 0;
	public static int folderUpRes = 0;
	public static int folderIconRes = 0;
}
