/*
 * Applies a pick from the extras dialog: it dismisses the dialog and makes extras.get(which) the
 * current tool. It then starts the background task when state.stateDetail is null and calls
 * applyTool otherwise.
 */
package com.solrodor.android.PhotoShare.Objects;

import android.content.DialogInterface;

final class ChoiceDialogItemListener implements DialogInterface.OnClickListener
{
	final ChoiceDialogClickListener owner;
	
	ChoiceDialogItemListener(ChoiceDialogClickListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) 
	{
		dialog.dismiss();			
		if (this.owner.toolbar.state.stateDetail == null)
		{
			this.owner.toolbar.currentTool = this.owner.toolbar.extras.get(which);
			this.owner.toolbar.startBackgroundTask();
		}
		else
		{
			this.owner.toolbar.currentTool = this.owner.toolbar.extras.get(which);
			this.owner.toolbar.applyTool();
		}
	}
}
