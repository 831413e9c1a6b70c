/*
 * Checks the application's start-up state: string ids set on shared classes resolve to their
 * texts, both settings objects exist, and the package's launch intent opens EditImageBrowser,
 * which, with no picture given, starts FoldersActivity without finishing itself.
 */
package com.solrodor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.solrodor.android.Components.UI.FoldersActivity;
import com.solrodor.android.Components.Utils.ResourceIds;
import com.solrodor.android.ImageProcessing.ImageEditorBase;
import com.solrodor.android.ImageProcessing.UI.EditImageBrowser;
import com.solrodor.android.PhotoShare.Objects.PicAssistApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's start: PicAssistApplication sets its ids and the launcher screen opens. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void applicationStartsAndLauncherOpens() {
        PicAssistApplication app = (PicAssistApplication) RuntimeEnvironment.getApplication();
        // Resolving this id to its text shows that the application set the class's title id before
        // any activity ran.
        assertEquals("Folders", app.getString(FoldersActivity.titleRes));
        assertNotNull(app.getString(ImageEditorBase.progressTitleRes));
        assertEquals("Size:", app.getString(ResourceIds.imageSizeLabel));
        assertNotNull(app.getSettings());
        assertNotNull(app.getAppSettings());

        // The launch intent is taken as the one EditImageBrowser is started with.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        EditImageBrowser activity = Robolectric.buildActivity(EditImageBrowser.class, launch).setup().get();
        // With no picture the launcher asks for a folder.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FoldersActivity.class.getName(), next.getComponent().getClassName());
        // The editor stays open beneath the folder picker, so the picker's result can return to
        // it.
        assertTrue(!activity.isFinishing());
    }
}
