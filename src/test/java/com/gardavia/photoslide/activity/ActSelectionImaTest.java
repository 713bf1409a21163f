/*
 * Tests the image picker against three 16×16 PNGs inserted as image rows, with their paths stored
 * in paths by index. A tap adds a path to selected or removes it, a long tap changes nothing, the
 * panel header toggles the picked list and its arrow, and done shows a new interstitial before
 * handing the picks, in tap order, to the application.
 */
package com.gardavia.photoslide.activity;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.gardavia.photoslide.MyApplication;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import video.tophoto.editor.music.collage.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActSelectionImaTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    final String[] paths = new String[3];
    ActSelectionIma act;

    @Before
    public void setUp() throws Exception {
        // Registered under the authority media, so the activity's image query reads the rows
        // inserted below.
        Robolectric.setupContentProvider(device.MediaStoreProvider.class, "media");
        for (int i = 0; i < 3; i++) {
            File file = tmp.newFile(i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ContentValues values = new ContentValues();
            values.put("_data", paths[i] = file.getPath());
            MyApplication.getInstance().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        ActMain.isExiting = false;
        act = Robolectric.buildActivity(ActSelectionIma.class).setup().get();
    }

    View row(int position) {
        // findViewHolderForAdapterPosition returns null for a position that isn't laid out, so
        // this needs the grid to be shown.
        return ((RecyclerView) act.findViewById(R.id.grid)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void tapPicksAndUnpicksWhileLongTapDoesNothing() {
        row(2).performClick();
        row(0).performClick();
        // Selection keeps tap order, not grid order.
        assertEquals(Arrays.asList(paths[2], paths[0]), act.selected);
        row(2).performClick();
        // performLongClick returning false shows that the long tap isn't handled, and the
        // selection is unchanged after it.
        assertFalse(row(1).performLongClick());
        assertEquals(Arrays.asList(paths[0]), act.selected);
        assertEquals(1, ((RecyclerView) act.findViewById(R.id.picked)).getAdapter().getItemCount());
    }

    @Test
    public void panelHeaderTogglesAndArrowFollows() {
        View header = ((ViewGroup) act.findViewById(R.id.panel)).getChildAt(0);
        // The panel starts expanded, so the first click hides the picked list.
        header.performClick();
        assertEquals(View.GONE, act.findViewById(R.id.picked).getVisibility());
        assertEquals(R.drawable.ic_arrow_drop_up_black_24dp, shadowOf(act.panelArrow.getDrawable()).getCreatedFromResId());
        header.performClick();
        assertEquals(View.VISIBLE, act.findViewById(R.id.picked).getVisibility());
        assertEquals(R.drawable.ic_down, shadowOf(act.panelArrow.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void doneShowsAdThenHandsPickedPathsInTapOrder() {
        // An old entry checks that done replaces the list rather than appending to it.
        MyApplication.getInstance().imagePaths.add("old");
        row(1).performClick();
        row(0).performClick();
        Object ad = act.interstitial;
        shadowOf(act).clickMenuItem(R.id.menu_done);
        // A different interstitial object exists after the click.
        assertNotSame(ad, act.interstitial);
        assertEquals(R.id.menu_done, act.pendingMenuId);
        assertEquals(Arrays.asList(paths[1], paths[0]), MyApplication.getInstance().imagePaths);
        assertEquals(ActTitleNew.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }
}
