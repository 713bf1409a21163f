/*
 * Checks that the launcher intent resolves to a component, that the start control opens image
 * selection, and that back on the main screen sets the static exit flag.
 */
package com.gardavia.photoslide.activity;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import video.tophoto.editor.music.collage.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActMainTest {
    @Test
    public void launcherStartsMainAndItsControlOpensImageSelection() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("video.tophoto.editor.music.collage");
        // get(0) throws if no activity in the package answers the launcher intent.
        Intent start = new Intent(launcher).setComponent(
                org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                        .queryIntentActivities(launcher, 0).get(0).activityInfo.getComponentName());
        ActivityController<ActMain> controller = Robolectric.buildActivity(ActMain.class, start).setup();
        ActMain main = controller.get();
        assertFalse(ActMain.isExiting);
        main.findViewById(R.id.btn_start).performClick();
        // Robolectric only records the started intent, so the test checks its class name.
        assertEquals(ActSelectionIma.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.onBackPressed();
        assertTrue(ActMain.isExiting);
    }
}
