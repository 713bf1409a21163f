/*
 * Drives the song picker and trimmer activity in Robolectric against a media provider that each
 * test fills. Helpers make real audio files with an ffmpeg on the PATH, register their length with
 * ShadowMediaPlayer and insert rows. They then open the activity, lay out its list and click
 * controls, idling the main looper after each step so that posted work runs. The tests cover which
 * rows are listed, search, playback controls, play errors, cutting the chosen range into the work
 * folder, and closing.
 */
package com.gardavia.photoslide.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.gardavia.photoslide.MyApplication;
import com.gardavia.photoslide.util.StateManager;
import com.videolib.libffmpeg.FileUtils;
import com.videolib.libffmpeg.j;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import video.tophoto.editor.music.collage.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActEditSongTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(device.MediaStoreProvider.class, "media");
        // The flag is static, and a test below sets it true, which makes the activity finish at
        // once; resetting it keeps the tests independent.
        ActMain.isExiting = false;
    }

    // A 4 s song made by ffmpeg (args before the file name), its row and its player media.
    void song(String title, String file, String... args) throws Exception {
        // Extra args go after the sine input and before the output path, so they apply to the
        // output; -f wav writes WAV data under an .mp3 name.
        String path = new File(tmp.getRoot(), file).getPath();
        ArrayList<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-loglevel", "error", "-f", "lavfi", "-i", "sine=duration=4"));
        cmd.addAll(Arrays.asList(args));
        cmd.add(path);
        // Waits for ffmpeg to exit but does not check its exit code; a failed run shows up later
        // as a missing or bad file.
        new ProcessBuilder(cmd).start().waitFor();
        // The shadow player reports 4000 ms and no preparation delay for this path, matching the
        // row's duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(4000, 0));
        row(title, path, 1);
    }

    /**
     * A music value of 0 and a null path let tests add rows that the list must leave out.
     */
    void row(String title, String path, int music) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("_data", path);
        values.put("duration", 4000);
        values.put("is_music", music);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs up to 400 rounds of 50 ms, about 20 s, idling the main looper each round so that
        // results posted from other threads are handled; the final assert fails the test on
        // timeout.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static ActEditSong open() throws Exception {
        ActEditSong a = Robolectric.buildActivity(ActEditSong.class).setup().get();
        // Polling instead of checking once allows songAdapter to be set after setup returns.
        waitFor(() -> a.songAdapter != null);
        return a;
    }

    static RecyclerView list(ActEditSong a) {
        RecyclerView list = a.findViewById(R.id.rvMusicList);
        // An exact 800 × 800 layout makes the RecyclerView create child views for its rows;
        // without it, getChildAt can find none.
        int size = View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY);
        list.measure(size, size);
        list.layout(0, 0, 800, 800);
        return list;
    }

    static String rows(ActEditSong a) {
        RecyclerView list = list(a);
        ArrayList<CharSequence> rows = new ArrayList<>();
        // Each row view is expected to be a TextView, and child order is the display order.
        for (int i = 0; i < list.getChildCount(); i++) rows.add(((TextView) list.getChildAt(i)).getText());
        return rows.toString();
    }

    static void tap(ActEditSong a, int row) {
        list(a).getChildAt(row).performClick();
        shadowOf(getMainLooper()).idle();
    }

    static void click(ActEditSong a, int id) {
        a.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    static int icon(ActEditSong a) {
        // The resource id that the play icon's drawable was loaded from tells play apart from
        // pause.
        return shadowOf(a.playIcon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsMusicRowsWithPathSortedByTitle() throws Exception {
        song("Beta", "b.mp3");
        song("Alpha", "a.mp3");
        row("Gamma", "g.mp3", 0);
        row("Delta", null, 1);
        // Gamma is not music and Delta has no path, so only the two songs remain, sorted by title
        // even though Beta was inserted first.
        assertEquals("[Alpha, Beta]", rows(open()));
    }

    @Test
    public void searchKeepsMatchingTitlesInAnyCase() throws Exception {
        song("Beta", "b.mp3");
        song("Alpha", "a.mp3");
        ActEditSong a = open();
        SearchView search = (SearchView) ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
        // LPH matches Alpha only when case is ignored; the empty query then brings every row back.
        search.setQuery("LPH", false);
        assertEquals("[Alpha]", rows(a));
        search.setQuery("", false);
        assertEquals("[Alpha, Beta]", rows(a));
    }

    @Test
    public void selectPlayPauseNextPreviousAndStopAtRangeEnd() throws Exception {
        song("Alpha", "a.mp3");
        song("Beta", "b.mp3");
        ActEditSong a = open();
        // Selecting a song sets the range to its whole 4000 ms and starts playing.
        tap(a, 0);
        assertEquals("Alpha", a.songNameText.getText().toString());
        assertEquals("0-4000", a.rangeSeekBar.getSelectedMinValue() + "-" + a.rangeSeekBar.getSelectedMaxValue());
        assertTrue(a.songPlayer.isPlaying());
        assertEquals(R.drawable.ic_media_pause_dark, icon(a));
        click(a, R.id.iv_play);
        assertFalse(a.songPlayer.isPlaying());
        assertEquals(R.drawable.ic_media_play_dark, icon(a));
        click(a, R.id.iv_play);
        assertTrue(a.songPlayer.isPlaying());
        // With two songs, two nexts stop at Beta and two previouses stop at Alpha, so neither end
        // wraps around.
        click(a, R.id.iv_next);
        click(a, R.id.iv_next);
        assertEquals("Beta", a.songNameText.getText().toString());
        click(a, R.id.iv_previous);
        click(a, R.id.iv_previous);
        assertEquals("Alpha", a.songNameText.getText().toString());
        assertTrue(a.songPlayer.isPlaying());
        // Idling 2100 ms leaves a margin past the new 1500 ms end; reaching that end releases the
        // player and shows the play icon.
        a.rangeSeekBar.setSelectedMaxValue(1500);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(null, a.songPlayer);
        assertEquals(R.drawable.ic_media_play_dark, icon(a));
    }

    @Test
    public void songThatCannotBeOpenedIsNotPlayed() throws Exception {
        song("Alpha", "a.mp3");
        // Opening this path now throws IOException in the shadow player.
        ShadowMediaPlayer.addException(DataSource.toDataSource(new File(tmp.getRoot(), "a.mp3").getPath()), new IOException());
        ActEditSong a = open();
        // Starting by tapping the row and starting with the play button must both fail the same
        // way.
        for (int tap = 0; tap < 2; tap++) {
            if (tap == 0) tap(a, 0); else click(a, R.id.iv_play);
            assertFalse(a.playing);
            assertEquals(null, a.songPlayer);
            assertEquals(a.getString(R.string.play_error), ShadowToast.getTextOfLatestToast());
        }
        assertEquals(R.drawable.ic_media_play_dark, icon(a));
    }

    @Test
    public void addMusicCutsTheRangeAndCloses() throws Exception {
        song("Alpha", "a.mp3");
        ActEditSong a = open();
        tap(a, 0);
        // min is set first while max is still 4000, so neither setter's clamp interferes.
        a.rangeSeekBar.setSelectedMinValue(1000);
        a.rangeSeekBar.setSelectedMaxValue(3500);
        click(a, R.id.tv_add_music);
        // Finishing is polled because it follows the cut, which is not done when the click
        // returns.
        waitFor(a::isFinishing);
        File audio = new File(FileUtils.workDir, "audio.mp3");
        assertEquals(2000, j.c(audio.getPath()), 100);
        // The activity also adds a media row titled temp for the result.
        assertEquals(1, a.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, "title = ?", new String[]{"temp"}, null).getCount());
        assertEquals(audio.getAbsolutePath(), MyApplication.getInstance().currentMusic.path);
        assertEquals("audio.mp3", MyApplication.getInstance().currentMusic.name);
        assertEquals(1, (int) StateManager.getInstance().get("MUSIC"));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void rangeUnderASecondFailsAndFlacIsRefused() throws Exception {
        song("Alpha", "a.mp3");
        song("Beta", "b.flac");
        ActEditSong a = open();
        tap(a, 0);
        // 200..900 is 700 ms, under a second, and is refused with a failed toast.
        a.rangeSeekBar.setSelectedMinValue(200);
        a.rangeSeekBar.setSelectedMaxValue(900);
        click(a, R.id.tv_add_music);
        assertEquals("failed", ShadowToast.getTextOfLatestToast());
        // Row 1 is Beta, the .flac song, since rows sort by title.
        tap(a, 1);
        click(a, R.id.tv_add_music);
        assertEquals("not_support_this_file", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void failedCutIsRetriedOnceWithEncodingThenGivesUp() throws Exception {
        // WAV data under an .mp3 name; the whole 4000 ms range is kept because the range is never
        // changed.
        song("Wav", "w.mp3", "-f", "wav");
        ActEditSong a = open();
        tap(a, 0);
        click(a, R.id.tv_add_music);
        waitFor(a::isFinishing);
        assertEquals(4000, j.c(new File(FileUtils.workDir, "audio.mp3").getPath()), 100);

        // Replacing the file with junk bytes makes the next cut fail; the shadow player still
        // opens the file because its media info stays registered.
        Files.write(new File(tmp.getRoot(), "w.mp3").toPath(), "junk".getBytes());
        ActEditSong b = open();
        tap(b, 0);
        click(b, R.id.tv_add_music);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(b.getString(R.string.cancel_dialog), ShadowToast.getTextOfLatestToast());
        assertEquals(0, (int) StateManager.getInstance().get("MUSIC"));
        assertFalse(b.isFinishing());
    }

    @Test
    public void waveformMarkersFieldsAndButtonsRunWithoutSoundFile() throws Exception {
        ActEditSong a = open();
        // Without a SoundFile, every control must run without throwing.
        for (int id : new int[]{R.id.play, R.id.rew, R.id.ffwd, R.id.zoom_in, R.id.zoom_out, R.id.mark_start, R.id.mark_end}) {
            click(a, id);
        }
        a.startText.requestFocus();
        a.startText.setText("1.5");
        a.endText.requestFocus();
        a.endText.setText("3");
        for (View v : new View[]{a.waveformView, a.startMarker, a.endMarker}) {
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
                // ACTION_DOWN, MOVE and UP are 0, 2 and 1, so the x values are 0, 80 and 40 in
                // that order.
                v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 40 * action, 10, 0));
            }
        }
        for (View v : new View[]{a.startMarker, a.endMarker}) {
            for (int key : new int[]{KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT}) {
                v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
                v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
            }
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        // Whatever the inputs did, the frame bounds must stay ordered and within 0..maxFrame.
        assertTrue(0 <= a.startFrame && a.startFrame <= a.endFrame && a.endFrame <= a.maxFrame);
    }

    @Test
    public void backHomeAndExitingCloseWithResultZero() throws Exception {
        ActEditSong a = open();
        a.onBackPressed();
        assertTrue(a.isFinishing());
        // 0 is RESULT_CANCELED, so neither back nor home reports a result.
        assertEquals(0, shadowOf(a).getResultCode());
        ActEditSong b = open();
        shadowOf(b).clickMenuItem(android.R.id.home);
        assertTrue(b.isFinishing());
        assertEquals(0, shadowOf(b).getResultCode());
        // With the flag set, the activity finishes during setup.
        ActMain.isExiting = true;
        assertTrue(Robolectric.buildActivity(ActEditSong.class).setup().get().isFinishing());
    }
}
