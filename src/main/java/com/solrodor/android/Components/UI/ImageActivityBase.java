package com.solrodor.android.Components.UI;

import android.app.Activity;

/**
 * Base of the screens that show images: the full-screen viewer and the editor.
 */
public abstract class ImageActivityBase extends Activity {
}
