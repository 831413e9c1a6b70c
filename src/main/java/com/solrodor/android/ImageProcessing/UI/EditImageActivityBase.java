package com.solrodor.android.ImageProcessing.UI;

import com.solrodor.android.Components.UI.ImageActivityBase;

public abstract class EditImageActivityBase extends ImageActivityBase {
    public static int fileWillDeletedRes = 0;
    public static int deleteMenuRes = 0;
    public static int deleteThisId = 0;
}
