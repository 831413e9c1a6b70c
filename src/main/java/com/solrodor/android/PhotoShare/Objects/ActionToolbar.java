/*
 * Image editor toolbar that gives one text button to each leading tool plus a trailing extras
 * button, and switches layouts by resizing those buttons with LinearLayout weights. onInitialize
 * builds the buttons and fills extras; the two visibility methods then reuse items and
 * extrasButton, so they must run after it. Showing the tool or preview area shrinks each tool
 * button and the extras button to zero size and weight. Hiding it gives each of them weight 1
 * again, with the toolbar weight sum reset to getTotalRows.
 */
package com.solrodor.android.PhotoShare.Objects;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.solrodor.android.ImageProcessing.EditTool;
import com.solrodor.android.ImageProcessing.ImageEditorBase;
import com.solrodor.android.ImageProcessing.ToolSelectListener;
import com.solrodor.android.ImageProcessing.UI.TouchActivityBase;

/**
 * The first extraRows tools each get a button on the toolbar. The rest go into extras and are
 * reached through the choice dialog opened by extrasButton.
 */
public final class ActionToolbar extends ImageEditorBase
{	
	/**
	 * Stays null until onInitialize creates it, and both visibility methods dereference it.
	 */
	private ImageButton extrasButton = null;
	
	public ActionToolbar(TouchActivityBase activity, String path, boolean savesToFile, boolean useToggleIcons)
	{
		super(activity, path, savesToFile, useToggleIcons);
	}
	
	@Override
	protected final void setToolsVisible(boolean visible) 
	{
		// When visible, each tool button collapses to 0x0 with weight 0; when hidden, each fills
		// the parent with weight 1, so the buttons split the bar evenly.
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(visible?0:LinearLayout.LayoutParams.FILL_PARENT, visible?0:LinearLayout.LayoutParams.FILL_PARENT, visible?0.0f:1.0f);
		for (int i=0; i<this.items.size(); i++)
			this.items.get(i).setLayoutParams(params);
	
		this.extrasButton.setLayoutParams(params);

		state.activity.getPreviewButton().setImageResource(visible?previewIconRes:fullIconRes);
		
		this.currentTool.setButtonsExpanded(visible);
		
		// While the tool's own buttons are shown, the sum is their label count plus 2; for
		// example, 3 labels give a weight sum of 5.
		if (!visible)
			this.toolbar.setWeightSum(getTotalRows());
		else
			this.toolbar.setWeightSum(this.currentTool.getButtonLabels().size() + 2);
	}

	@Override
	public final void setPreviewVisible(boolean visible) 
	{
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(visible?0:LinearLayout.LayoutParams.FILL_PARENT, visible?0:LinearLayout.LayoutParams.FILL_PARENT, visible?0.0f:1.0f);
		for (int i=0; i<this.items.size(); i++)
			this.items.get(i).setLayoutParams(params);
	
		this.extrasButton.setLayoutParams(params);

		//just add preview button, cancel, and ok
		if (visible)
		{
			this.toolbar.setWeightSum(4);
			this.confirmButton.setVisibility(View.VISIBLE);
			if (this.backButton != null) this.backButton.setVisibility(View.VISIBLE);
		}
		else
		{
			this.toolbar.setWeightSum(getTotalRows());
			this.confirmButton.setVisibility(View.GONE);
			if (this.backButton != null) this.backButton.setVisibility(View.GONE);
		}
		
		// Both branches set fullIconRes here, unlike setToolsVisible, which picks the icon by
		// visibility.
		if (state.activity != null)
			state.activity.getPreviewButton().setImageResource(fullIconRes);		
	}
	
	@Override
	public final void onInitialize()
	{		

		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1);

		// Assumes getTools holds at least extraRows tools, or get throws
		// IndexOutOfBoundsException; each button also goes into items so the visibility methods
		// can resize it.
		for (int i=0; i<this.extraRows; i++)
		{
			final EditTool tool = this.getTools().get(i);
        	final Button button = new Button(activity);
        	button.setText(tool.getTitleResId());
        	button.setOnClickListener(new ToolSelectListener(this, tool));
        	button.setBackgroundResource(buttonBackgroundRes);
        	button.setTextColor(Color.argb(255, 240,240,240));
        	this.items.add(button);
      		tool.createButtons();
      		tool.setButtonsExpanded(false);
        	this.toolbar.addView(button, params);
		}
		
		// The index order in extras is the order the choice dialog lists, so a picked position
		// maps straight back to a tool.
		for (int i=this.extraRows; i<this.getTools().size(); i++)
		{
			final EditTool tool = this.getTools().get(i);
      		tool.createButtons();
      		tool.setButtonsExpanded(false);
      		this.extras.add(tool);
		}
		
        this.extrasButton = new ImageButton(activity);
        this.extrasButton.setImageResource(toolbarIconRes);
        this.extrasButton.setBackgroundResource(buttonBackgroundRes);
      	this.extrasButton.setOnClickListener(new ChoiceDialogClickListener(this));
        this.toolbar.addView(this.extrasButton, params);
        this.toolbar.requestLayout();
	} 
}
