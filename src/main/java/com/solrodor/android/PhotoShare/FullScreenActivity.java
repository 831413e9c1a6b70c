package com.solrodor.android.PhotoShare;

import com.solrodor.android.Components.UI.FullScreenActivityBase;

/**
 * The full-screen viewer: a folder's pictures, swiped.
 */
public final class FullScreenActivity extends FullScreenActivityBase {
}
