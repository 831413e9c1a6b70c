package com.solrodor.android.Components.UI;

import android.os.Handler;
import android.os.Message;

/**
 * Refreshes the folder list once the folders are loaded.
 */
final class FolderHandler extends Handler {
	final FoldersActivity owner;

	FolderHandler(FoldersActivity activity) {
		this.owner = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		this.owner.folderAdapter.notifyDataSetChanged();
		if (this.owner.progressDialog != null && this.owner.progressDialog.isShowing()) {
			this.owner.progressDialog.dismiss();
		}
	}
}
