package com.solrodor.android.Components.UI;

/**
 * Resource ids of the image browser, set by the application, and the load error message.
 */
public final class ImageBrowserBase {
	public static String loadErrorMessage = "The image could not be loaded.";

	public static int emptyRes = 0;
	public static int loadingRes = 0;
	public static int savePromptRes = 0;
	public static int saveFileFailRes = 0;
	public static int fileNotExistsRes = 0;
	public static int fileWillDeletedRes = 0;
	public static int failDeleteRes = 0;
	public static int warningNoSdRes = 0;
	public static int overwriteFileRes = 0;
	public static int savingRes = 0;
	public static int fileSaveToRes = 0;
	public static int imageActionsRes = 0;
	public static int pleaseChooseRes = 0;
	public static int saveImageRes = 0;
	public static int chooseFolderRes = 0;
	public static int imagePreviewRes = 0;
	public static int noImagesRes = 0;
	public static int allImageAboveRes = 0;
	public static int imageUtilAboveRes = 0;
	public static int allImageBelowRes = 0;
	public static int imageUtilBelowRes = 0;
	public static int selectAllRes = 0;
	public static int clearAllRes = 0;
	public static int deleteConfirmRes = 0;
	public static int noSelectedRes = 0;
	public static int deletingRes = 0;
	public static int noImagesFolderRes = 0;
	public static int batchButtonBackgroundRes = 0;
	public static int imageButtonBackgroundRes = 0;
}
