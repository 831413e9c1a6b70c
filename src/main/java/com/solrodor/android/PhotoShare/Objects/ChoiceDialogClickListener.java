/*
 * Opens the extras chooser when the toolbar's extras button is clicked. It turns each tool's title
 * resource in toolbar.extras into a string, in list order, and shows those strings in a
 * single-choice AlertDialog with item 0 preselected. The row layout and text view id come from
 * ResizeTool's static fields, which PicAssistApplication.onCreate sets, and the picked position
 * goes to ChoiceDialogItemListener.
 */
package com.solrodor.android.PhotoShare.Objects;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import com.solrodor.android.Components.UI.ImageBrowserBase;
import com.solrodor.android.ImageProcessing.ResizeTool;

import java.util.ArrayList;
import java.util.List;

public final class ChoiceDialogClickListener implements View.OnClickListener
{
	final ActionToolbar toolbar;
	
	public ChoiceDialogClickListener(ActionToolbar toolbar)
	{
		this.toolbar = toolbar;
	}

	@Override
	public final void onClick(View view) 
	{
		final List<String> choices = new ArrayList<String>();
		for (int i=0; i<this.toolbar.extras.size(); i++)
		{
			choices.add(this.toolbar.state.activity.getResources().getString(this.toolbar.extras.get(i).getTitleResId()));
		}
		
        final ArrayAdapter<CharSequence> choiceAdapter = new ArrayAdapter(this.toolbar.state.activity, ResizeTool.sizeItemLayoutRes, ResizeTool.sizeTextId, choices);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.toolbar.state.activity);

        builder.setTitle(ImageBrowserBase.imageActionsRes);
        builder.setSingleChoiceItems(choiceAdapter, 0, new ChoiceDialogItemListener(this));
        final AlertDialog alert = builder.create();
        alert.show();
       
	}
}
