/*
 * Holds a single static resource id, 0 until something assigns it.
 */
package com.solrodor.android.ImageProcessing.UI;

public final class SelectionIcons {
    public static int selectedIconRes = 0;
}
