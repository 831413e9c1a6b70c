package com.solrodor.android.ImageProcessing;

import android.view.View;

final class FlipClickListener implements View.OnClickListener {
    final OrientationTool owner;

    final boolean horizontal;

    FlipClickListener(OrientationTool orientationTool, boolean horizontal) {
        this.owner = orientationTool;
        this.horizontal = horizontal;
    }

    @Override
    public final void onClick(View view) {
        // Flips at once: BitmapResultHandler shows the result and closes the tool.
        this.owner.horizontal = this.horizontal;
        this.owner.host.markDirty();
        this.owner.host.startProcessing();
    }
}
