package com.gardavia.photoslide.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardavia.photoslide.MyApplication;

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
    /** A slideshow of three PNGs, 10, 11 and 12 pixels wide. */
    static ActPre start() throws Exception {
        ActMain.isExiting = false;
        for (int i = 10; i < 13; i++) {
            String path = MyApplication.getInstance().getCacheDir() + "/" + i + ".png";
            try (FileOutputStream out = new FileOutputStream(path)) {
                Bitmap.createBitmap(i, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            MyApplication.getInstance().imagePaths.add(path);
        }
        return Robolectric.buildActivity(ActPre.class).setup().get();
    }

    /** ms later: the image's width, the duration rows (checked in []). */
    static String shown(ActPre pre, long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
        String s = "" + ((BitmapDrawable) ((ImageView) pre.findViewById(R.id.img_slide)).getDrawable()).getBitmap().getWidth();
        ViewGroup list = pre.findViewById(R.id.list_duration);
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckBox row = (CheckBox) list.getChildAt(i);
            s += row.isChecked() ? ",[" + row.getText() + "]" : "," + row.getText();
        }
        return s;
    }

    @Test
    public void imagesChangeAtTheChosenPace() throws Exception {
        ActPre pre = start();
        String rows = ",1.0 second,1.5 second,2.0 second,2.5 second,3.0 second,4.0 second,5.0 second";
        String two = rows.replace("2.0 second", "[2.0 second]"), one = rows.replace("1.0 second", "[1.0 second]");
        // setup's frame comes a few ms after the pace starts
        assertEquals("10" + two, shown(pre, 1900));
        assertEquals("11" + two, shown(pre, 200));
        ((ViewGroup) pre.findViewById(R.id.list_duration)).getChildAt(0).performClick();
        assertEquals("11" + one, shown(pre, 900));
        assertEquals("12" + one, shown(pre, 200));
        assertEquals("10" + one, shown(pre, 1000));
    }

    @Test
    public void doneOpensProgressWhoseCancelAsksFirst() throws Exception {
        start().findViewById(R.id.btn_done).performClick();
        Intent next = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
        ActPro pro = Robolectric.buildActivity(ActPro.class, next).setup().get();
        for (int button : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            pro.findViewById(R.id.btn_cancel).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Are you sure? Yes No", ((TextView) dialog.findViewById(android.R.id.message)).getText() + " "
                    + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + " " + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
            dialog.getButton(button).performClick();
            shadowOf(getMainLooper()).idle();
            assertEquals(button == AlertDialog.BUTTON_POSITIVE, pro.isFinishing());
        }
        assertEquals(ActPro.class.getName(), next.getComponent().getClassName());
    }
}
