package com.solrodor.android.Components.UI;

import android.content.DialogInterface;

import com.solrodor.android.Components.Objects.ApplicationBase;

/**
 * Stores the chosen folder sort and reloads the folders in that order.
 */
final class SortChoiceListener implements DialogInterface.OnClickListener {
	final FoldersActivity owner;

	SortChoiceListener(FoldersActivity activity) {
		this.owner = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		ApplicationBase app = (ApplicationBase) this.owner.getApplicationContext();
		app.getAppSettings().setSortChoice(which);
		dialog.dismiss();
		app.loadFolders(this.owner.handler, this.owner.folderAdapter.getFolders(), true);
	}
}
