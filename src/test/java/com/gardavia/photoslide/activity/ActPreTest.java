/*
 * Tests the slideshow preview. Three PNGs with widths of 10, 11 and 12 px are put in the
 * application's image list before the activity starts, so the width of the shown drawable tells
 * which image is up. shown advances the main looper clock and reports that width along with the
 * duration rows, the checked one starred. Other tests cover the done button, which leads to a
 * progress screen with a confirm-before-cancel dialog, and the music button's result.
 */
package com.gardavia.photoslide.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardavia.photoslide.MyApplication;
import com.gardavia.photoslide.model.MusicInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

import video.tophoto.editor.music.collage.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActPreTest {
    ActPre pre;
    ViewGroup list;

    @Before
    public void showPngs10To12PxWide() throws Exception {
        // Reset because the static flag can be left true by another test, and a true flag would
        // make the activity finish.
        ActMain.isExiting = false;
        for (int i = 10; i < 13; i++) {
            String path = MyApplication.getInstance().getCacheDir() + "/" + i + ".png";
            try (FileOutputStream out = new FileOutputStream(path)) {
                Bitmap.createBitmap(i, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            MyApplication.getInstance().imagePaths.add(path);
        }
        pre = Robolectric.buildActivity(ActPre.class).setup().get();
        list = pre.findViewById(R.id.list_duration);
    }

    /** ms later: image width, duration rows (*checked) */
    String shown(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
        String s = "" + ((ImageView) pre.findViewById(R.id.img_slide)).getDrawable().getIntrinsicWidth();
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckBox row = (CheckBox) list.getChildAt(i);
            s += (row.isChecked() ? ",*" : ",") + row.getText();
        }
        return s;
    }

    @Test
    public void imagesChangeAtTheChosenPace() {
        // Seven pace rows, with 2.0 s checked at the start.
        String rows = ",1.0 second,1.5 second,2.0 second,2.5 second,3.0 second,4.0 second,5.0 second";
        String two = rows.replace(",2.0", ",*2.0"), one = rows.replace(",1.0", ",*1.0");
        // 1900 ms and then 2100 ms fall on either side of the first change at 2000 ms.
        assertEquals("10" + two, shown(1900));
        assertEquals("11" + two, shown(200));
        // After 1.0 s is chosen, the second image is still shown 900 ms after the click and the
        // third is up 1100 ms after it.
        list.getChildAt(0).performClick();
        assertEquals("11" + one, shown(900));
        assertEquals("12" + one, shown(200));
    }

    @Test
    public void doneOpensProgressWhoseCancelAsksFirst() {
        pre.findViewById(R.id.btn_done).performClick();
        assertEquals(ActPro.class.getName(), shadowOf(pre).getNextStartedActivity().getComponent().getClassName());
        // Robolectric doesn't start the recorded intent, so ActPro is built directly.
        ActPro pro = Robolectric.buildActivity(ActPro.class).setup().get();
        // Negative comes first: it must leave the activity running so the positive click can then
        // finish it.
        for (int button : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            pro.findViewById(R.id.btn_cancel).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // -1 and -2 are BUTTON_POSITIVE and BUTTON_NEGATIVE.
            assertEquals("Are you sure? Yes No", ((TextView) dialog.findViewById(android.R.id.message)).getText() + " "
                    + dialog.getButton(-1).getText() + " " + dialog.getButton(-2).getText());
            dialog.getButton(button).performClick();
            shadowOf(getMainLooper()).idle();
            assertEquals(button == AlertDialog.BUTTON_POSITIVE, pro.isFinishing());
        }
    }

    @Test
    public void musicControlOpensEditSongAndShowsTheChosenName() {
        pre.findViewById(R.id.btn_music).performClick();
        Intent next = shadowOf(pre).getNextStartedActivity();
        assertEquals(ActEditSong.class.getName(), next.getComponent().getClassName());
        MusicInfo music = new MusicInfo();
        music.name = "audio.mp3";
        // The music is stored before the result arrives, because after the result the button shows
        // the name held by the application.
        MyApplication.getInstance().setMusicData(music);
        shadowOf(pre).receiveResult(next, Activity.RESULT_OK, null);
        assertEquals("audio.mp3", ((TextView) pre.findViewById(R.id.btn_music)).getText().toString());
    }
}
