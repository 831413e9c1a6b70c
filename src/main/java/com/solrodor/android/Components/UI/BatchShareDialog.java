package com.solrodor.android.Components.UI;

/**
 * Resource ids of the batch share dialog, set by the application.
 */
public final class BatchShareDialog {
	public static int batchShareLayoutRes = 0;
	public static int batchCancelId = 0;
	public static int processingImageId = 0;
	public static int batchOkId = 0;
	public static int batchShareProgressId = 0;
	public static int batchPromptTextId = 0;
	public static int batchMiddleId = 0;
	public static int batchRestId = 0;
	public static int batchProcessProgressId = 0;
}
