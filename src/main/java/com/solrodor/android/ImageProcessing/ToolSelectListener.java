/*
 * Toolbar button handler for one tool: the previous tool is told it is deselected, then the new
 * tool becomes current. With no image loaded, the image is loaded first and ImageLoadHandler
 * applies the tool afterwards; otherwise the tool is applied at once.
 */
package com.solrodor.android.ImageProcessing;

import android.view.View;

public final class ToolSelectListener implements View.OnClickListener {
    final ImageEditorBase owner;

    EditTool tool = null;

    public ToolSelectListener(ImageEditorBase editorBase, EditTool tool) {
        super();
        this.owner = editorBase;
        this.tool = tool;
    }

    @Override
    public final void onClick(View view) {
        if (this.owner.currentTool != null) {
            this.owner.currentTool.onDeselect();
        }

        if (this.owner.state.bitmap == null) {
            this.owner.currentTool = tool;
            this.owner.startBackgroundTask();
            return;
        }

        this.owner.currentTool = tool;
        this.owner.applyTool();
        return;
    }
}
