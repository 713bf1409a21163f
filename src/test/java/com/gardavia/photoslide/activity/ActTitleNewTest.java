/*
 * Robolectric tests of ActTitleNew's two-frame title editor: tab switches show the start or end
 * frame and reset its text tool, typed text goes onto the frame while empty text is refused, and
 * the done item swaps the interstitial, asks to confirm, saves both frames as PNGs around the
 * picked images and opens ActPre. Fragments are reached through static members, and posted work
 * only runs when the main looper is idled.
 */
package com.gardavia.photoslide.activity;

import android.app.AlertDialog;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.gardavia.photoslide.MyApplication;
import com.google.android.gms.ads.InterstitialAd;
import com.videolib.libffmpeg.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import video.tophoto.editor.music.collage.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActTitleNewTest {
    /**
     * JUnit makes a new test instance per method, so every test gets its own activity, already
     * created, started and resumed by setup().
     */
    ActTitleNew act = Robolectric.buildActivity(ActTitleNew.class).setup().get();

    @Test
    public void tabsShowTheirFrameAndResetItsTools() {
        TabLayout tabs = act.findViewById(R.id.tabLayout);
        // Tab 1 comes first because tab 0 starts selected, and selecting the current tab only
        // reports a reselect; each pass ends on its own tab, so the next select is a real change.
        for (int tab : new int[] {1, 0}) {
            tabs.getTabAt(tab).select();
            act.findViewById(R.id.imgEditText).performClick();
            // Both fragments are held as StartFrameFrag, so the same checks cover either tab.
            StartFrameFrag frag = tab == 0 ? StartFrameFrag.getInstance() : EndFrameFrag.getInstance();
            View panel = tab == 0 ? StartFrameFrag.editorPanel : EndFrameFrag.editorPanel;
            assertEquals(View.VISIBLE, panel.getVisibility());
            assertTrue(act.findViewById(R.id.imgEditText).isSelected());
            // Leaving the tab and coming back means the tab change itself must hide the panel and
            // reselect the gallery tool.
            tabs.getTabAt(1 - tab).select();
            tabs.getTabAt(tab).select();
            shadowOf(getMainLooper()).idle();
            assertEquals(tab, act.viewPager.getCurrentItem());
            assertEquals(tab, act.currentTab);
            assertTrue(act.findViewById(R.id.imgEditGallery).isSelected());
            assertFalse(act.findViewById(R.id.imgEditText).isSelected());
            assertEquals(View.GONE, panel.getVisibility());
            assertEquals(View.GONE, frag.textInput.getVisibility());
        }
    }

    @Test
    public void typedTextGoesOnTheFrame() {
        // Tab 0 starts selected, so the text tool edits the start frame.
        StartFrameFrag frag = StartFrameFrag.getInstance();
        act.findViewById(R.id.imgEditText).performClick();
        assertEquals(View.VISIBLE, frag.textInput.getVisibility());
        frag.textInput.setText("Summer 2026");
        // Acts as the keyboard's done key.
        frag.textInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Summer 2026", ((TextView) frag.frame.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, frag.textInput.getVisibility());
        assertEquals("", frag.textInput.getText().toString());
    }

    @Test
    public void emptyTextIsRefused() {
        StartFrameFrag frag = StartFrameFrag.getInstance();
        act.findViewById(R.id.imgEditText).performClick();
        // Nothing was typed, so a toast explains and no text view is added.
        frag.textInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Please add some text", ShadowToast.getTextOfLatestToast());
        assertEquals(0, frag.frame.getChildCount());
    }

    @Test
    public void doneAsksThenSavesBothFramesFirstAndLast() throws Exception {
        List<String> paths = MyApplication.getInstance().imagePaths;
        // With one picked image, the list should read start-frame PNG, a.jpg, end-frame PNG once
        // saving ends.
        paths.add("/sdcard/a.jpg");
        // Kept so that the check below proves the done item built a new InterstitialAd.
        InterstitialAd ad = act.interstitial;
        shadowOf(act).clickMenuItem(R.id.action_done);
        assertNotSame(ad, act.interstitial);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the confirmation run and the progress dialog appear.
        shadowOf(getMainLooper()).idle();
        AlertDialog progress = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Creating your preview…", shadowOf(progress).getMessage().toString());
        // Polls up to 100 times 50 ms, about five seconds, idling the looper so results posted
        // from other threads are delivered, and stops once progress closes.
        for (int i = 0; i < 100 && progress.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertFalse(progress.isShowing());
        assertEquals(3, paths.size());
        for (File png : new File[] {new File(paths.get(0)), new File(paths.get(2))}) {
            assertEquals(FileUtils.workDir, png.getParentFile());
            assertTrue(png.getName().endsWith(".png") && png.isFile());
        }
        assertEquals(ActPre.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }
}
