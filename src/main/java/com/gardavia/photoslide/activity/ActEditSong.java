/*
 * Lets the user pick a song from the device's music library, preview it, choose a range with a
 * range seek bar and cut that range into a new mp3 by handing a command array to ffmpegRunner with
 * a FfmpegTaskListener. It also hosts a waveform editor: WaveformView and the two MarkerViews
 * report touches, flings and key steps back through the listener methods, those methods move
 * startFrame, endFrame and the scroll offsets, and updateDisplay redraws the waveform and places
 * the markers. Two players are kept apart: songPlayer plays the list preview driven by selectSong,
 * while songPlayerTemp plays waveform selections driven by playAt. A single Handler runs the
 * delayed tasks for progress, scrolling and marker visibility.
 */
package com.gardavia.photoslide.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.audio.soundfile.SoundFile;
import com.google.android.gms.ads.AdView;
import com.gardavia.photoslide.MyApplication;
import com.gardavia.photoslide.model.MusicInfo;
import com.gardavia.photoslide.util.ActionListener;
import com.gardavia.photoslide.util.AdsUtils;
import com.gardavia.photoslide.util.MediaUtils;
import com.gardavia.photoslide.util.SongMetadata;
import com.gardavia.photoslide.view.MarkerListener;
import com.gardavia.photoslide.view.MarkerView;
import com.gardavia.photoslide.view.RangeSeekBar;
import com.gardavia.photoslide.view.WaveformListener;
import com.gardavia.photoslide.view.WaveformView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import video.tophoto.editor.music.collage.R;

public class ActEditSong extends AppCompatActivity implements SearchView.OnQueryTextListener, View.OnClickListener,
        ActionListener, MarkerListener, WaveformListener {

    public static boolean sActive;
    /**
     * Absolute path of the file that cutSong writes; set just before the command is built.
     */
    String outputPath = null;
    long startTime;
    private float density;
    MarkerView startMarker;
    /**
     * Selection start as a waveform pixel position, kept between 0 and maxFrame by clampFrame;
     * converted to milliseconds only through waveformView.pixelsToMillisecs.
     */
    int startFrame;
    TextView startText;
    TextView endText;
    MarkerView endMarker;
    /**
     * Selection end in the same pixel units as startFrame; marker dragging keeps it from going
     * below startFrame.
     */
    int endFrame;
    private int topMargin;
    private int bottomMargin;
    /**
     * Pixel shifts, scaled by screen density in onCreate, that line each marker view up with its
     * frame position in updateDisplay.
     */
    private int startMarkerOffset;
    private int endMarkerOffset;
    private boolean initialized = false;
    private boolean dragging;
    private float touchX;
    /**
     * Scroll offset captured when a waveform touch begins; touch moves are measured from it rather
     * than from the previous move.
     */
    private int dragStartOffset;
    private int dragStartFrame;
    private int dragEndStartFrame;
    private long touchTime;
    /**
     * Fling speed in pixels, decayed by 80 on each updateDisplay pass until it reaches zero.
     */
    private int scrollVelocity;
    private ImageButton playButton;
    /**
     * playStartFrame and playEndFrame are in milliseconds, unlike startFrame and endFrame.
     * playOffset is the millisecond position that songPlayerTemp's position zero stands for:
     * non-zero only when a byte subset of the file was loaded.
     */
    int playStartFrame;
    int playEndFrame;
    int playOffset;
    WaveformView waveformView;
    /**
     * Holds the waveform's measured width, not a marker's; half of it is used to centre a position
     * in the view.
     */
    private int markerWidth;
    ImageButton zoomInButton;
    ImageButton zoomOutButton;
    /**
     * Largest pixel position on the waveform, taken from waveformView.maxPos; zero until a sound
     * file is set, which pins every clamped frame to zero.
     */
    int maxFrame;
    int lastDisplayedStart;
    int lastDisplayedEnd;
    /**
     * True while a marker is being stepped by keys; it stops onWaveformDraw from easing the scroll
     * towards targetOffset.
     */
    private boolean draggingMarker;

    /**
     * Player for waveform selections, distinct from songPlayer, which plays the list preview.
     */
    MediaPlayer songPlayerTemp;
    boolean isPlaying;

    ArrayList<MusicInfo> songList;
    SongAdapter songAdapter;
    private TextView addMusicButtonHolder;
    /**
     * Index into songList of the song shown and cut; the next and previous buttons keep it inside
     * the list.
     */
    int selectedIndex;
    /**
     * Length of the cut in whole seconds, set by cutSong.
     */
    int selectedDuration;
    ImageView playIcon;
    TextView songNameText;
    MusicInfo currentSong;
    private ImageView nextButton;
    private ImageView previousButton;
    MediaPlayer songPlayer = null;
    boolean playing = false;
    RecyclerView songRecycler;
    RangeSeekBar rangeSeekBar;
    private SearchView searchView;
    private AdView adView;
    private AdsUtils adsUtils;
    private ImageButton rewindButton;
    private ImageButton ffwdButton;
    private Toolbar toolbar;
    /**
     * When set, onBackPressed releases songPlayerTemp after the activity finishes.
     */
    boolean released = false;
    /**
     * When true, playAt loads only the selected byte range of tempFile into songPlayerTemp instead
     * of seeking in the whole file.
     */
    private boolean subsetPlayback;
    private String tempPath;
    private Uri tempUri;
    private SoundFile soundFile;
    File tempFile;

    ProgressDialog progressDialog;

    private com.videolib.libffmpeg.e ffmpegRunner;

    boolean cutDone;
    /**
     * Forces the re-encoding command in cutSong even for mp3 sources.
     */
    boolean forceReencode = false;
    String fileName = "";
    MusicInfo musicData = new MusicInfo();

    private View.OnClickListener ffwdListener = new FfwdClickListener(this);
    private View.OnClickListener markStartListener = new MarkStartClickListener(this);
    private View.OnClickListener markEndListener = new MarkEndClickListener(this);
    private View.OnClickListener playListener = new PlayClickListener(this);
    private View.OnClickListener rewindListener = new RewindClickListener(this);
    private TextWatcher textWatcher = new MarkerTextWatcher(this);
    Runnable progressTask = new TimerRunnable(this);
    private View.OnClickListener zoomInListener = new ZoomInClickListener(this);
    private View.OnClickListener zoomOutListener = new ZoomOutClickListener(this);

    /**
     * Reads every media store audio row flagged as music, sorted by title, into MusicInfo objects.
     * Rows whose _data path is empty are skipped, so the list can be shorter than the cursor.
     * Column indexes are looked up once before the loop.
     */
    static ArrayList<MusicInfo> loadSongList(ActEditSong activity) {
        ArrayList<MusicInfo> list = new ArrayList<>();
        Cursor cursor = activity.getContentResolver()
                .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        new String[]{"_id", "title", "_data", "_display_name", "duration"}, "is_music != 0", null, "title ASC");
        int idColumn = cursor.getColumnIndex("_id");
        int titleColumn = cursor.getColumnIndex("title");
        int displayNameColumn = cursor.getColumnIndex("_display_name");
        int dataColumn = cursor.getColumnIndex("_data");
        int durationColumn = cursor.getColumnIndex("duration");
        while (cursor.moveToNext()) {
            String path = cursor.getString(dataColumn);
            if (!TextUtils.isEmpty(path)) {
                MusicInfo info = new MusicInfo();
                info.id = cursor.getLong(idColumn);
                info.title = cursor.getString(titleColumn);
                info.path = path;
                info.duration = cursor.getLong(durationColumn);
                info.displayName = cursor.getString(displayNameColumn);
                list.add(info);
            }
        }
        // The cursor is closed only after all rows are copied, so the returned list holds no
        // reference to it.
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Wires the recycler view to a SongAdapter over songList; the activity is passed in several
     * roles, matching the listener interfaces it implements. songList must already be loaded.
     */
    static void initSongList(ActEditSong activity) {
        activity.songAdapter = new SongAdapter(activity, activity, activity.songList, activity);
        activity.songRecycler.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        activity.songRecycler.setItemAnimator(new DefaultItemAnimator());
        activity.songRecycler.setAdapter(activity.songAdapter);
    }

    /**
     * Prepares the range seek bar for songPath so the whole file is selected: the range and the
     * selected maximum both equal the duration from MediaUtils, and the selected minimum is 0. It
     * also stamps startTime and sets ready.
     */
    static void loadSong(ActEditSong activity) {
        activity.tempFile = new File(activity.songPath);
        SongMetadata metadata = new SongMetadata(activity, activity.songPath);
        activity.rangeSeekBar.setRangeValues(0, Integer.parseInt(String.valueOf(MediaUtils.getDuration(activity.songPath))));
        activity.rangeSeekBar.setSelectedMinValue(0);
        activity.rangeSeekBar.setSelectedMaxValue(Integer.parseInt(String.valueOf(MediaUtils.getDuration(activity.songPath))));
        activity.startTime = System.currentTimeMillis();
        activity.ready = true;
        activity.songNameText.setText(metadata.title);
    }

    // Registers the file in the media store, or updates its entry if it is already there.
    static boolean addToMediaStore(Context context, String path, String title) {
        // Returns false only when the file does not exist; both the update and the insert paths
        // report true without checking their own result.
        boolean added;
        if (!new File(path).exists()) {
            added = false;
        } else {
            ContentValues values = new ContentValues();
            values.put("mime_type", "audio/*");
            values.put("title", title);
            values.put("artist", "Artist");
            values.put("album", "Album");
            values.put("is_music", true);
            values.put("_data", path);
            values.put("duration", com.videolib.libffmpeg.j.c(path));
            ContentResolver contentResolver = context.getContentResolver();
            // The existing row is found by its _data path, so calling this twice for one file
            // updates the first row instead of adding a second.
            Cursor cursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, "_data = ?",
                    new String[]{path}, null);
            if (cursor != null && cursor.getCount() > 0) {
                contentResolver.update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values, "_data = ?",
                        new String[]{path});
                cursor.close();
                added = true;
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                // The Uri returned by insert is broadcast as a scan request for the new entry.
                context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                        contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values)));
                added = true;
            }
        }
        return added;
    }

    /**
     * Succeeds only if the source and its parent directory exist and File.renameTo reports
     * success; renameTo returns false rather than throwing, for example when the target is on
     * another filesystem.
     */
    static boolean moveFile(File source, File target) {
        return source.getParentFile().exists() && source.exists() && source.renameTo(target);
    }

    /**
     * Each zoom button is enabled only while the waveform can still zoom in that direction, so
     * this must run after every zoom change.
     */
    static void updateZoomButtons(ActEditSong activity) {
        activity.zoomInButton.setEnabled(activity.waveformView.canZoomIn());
        activity.zoomOutButton.setEnabled(activity.waveformView.canZoomOut());
    }

    private boolean hasSongs() {
        return this.songList != null && this.songList.size() > 0;
    }

    @Override
    public void onClick(View view) {
        // All four views registered with this listener in onCreate are handled here; the waveform
        // controls use their own listener objects.
        switch (view.getId()) {
            case R.id.iv_next:
                Log.e("hoadn", "tsssssssssss");
                if (hasSongs()) {
                    // At the last song the index stays put, so next restarts the same song as a
                    // new selection instead of wrapping to the first.
                    if (selectedIndex < songList.size() - 1) {
                        selectedIndex++;
                    }
                    selectSong(selectedIndex, true);
                }
                break;
            case R.id.iv_previous:
                if (hasSongs()) {
                    if (selectedIndex > 0) {
                        selectedIndex--;
                    }

                    selectSong(selectedIndex, true);
                }
                break;
            case R.id.iv_play:
                if (hasSongs()) {
                    // paused is set by onPause when it stopped the preview; in that case the song
                    // is reloaded as new, otherwise the call toggles play and pause of the current
                    // preview.
                    if (paused) {
                        selectSong(selectedIndex, true);
                    } else {
                        selectSong(selectedIndex, false);
                    }
                }
                break;
            case R.id.tv_add_music:
                if (hasSongs()) {
                    // Any path containing ".flac" is refused before cutting; the preview player is
                    // paused first so it does not keep playing under the progress dialog.
                    if (!songList.get(selectedIndex).path.contains(".flac")) {
                        if (songPlayerTemp != null && songPlayerTemp.isPlaying()) {
                            songPlayerTemp.pause();
                        }
                        cutSong("temp");

                    } else {
                        Toast.makeText(getApplicationContext(), "not_support_this_file", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // With an empty list the button just closes the screen.
                    finish();
                }
                break;
        }
    }


    /**
     * Builds and runs a cut of the selected song over the range seek bar's selection, writing
     * baseName + "1.mp3" inside com.videolib.libffmpeg.j.d; for "temp" that is "temp1.mp3". A
     * leftover file of that name is passed to com.videolib.libffmpeg.j.a before the path is
     * reused.
     */
    void cutSong(final String baseName) {

        String fileName = baseName + "1";

        com.videolib.libffmpeg.j.d.mkdirs();
        File outFile = new File(com.videolib.libffmpeg.j.d, fileName + ".mp3");

        if (outFile.exists()) {
            com.videolib.libffmpeg.j.a(outFile);
        }

        outputPath = outFile.getAbsolutePath();

        int startMs = rangeSeekBar.getSelectedMinValue();
        int endMs = rangeSeekBar.getSelectedMaxValue();


        // Both ends are truncated to whole seconds. With a selection of 12500 to 47900 ms,
        // startPoint is 12 and selectedDuration is 35400 / 1000 = 35, so the cut starts up to a
        // second early and the length loses its fraction.
        int startPoint = startMs / 1000;
        this.selectedDuration = (endMs - startMs) / 1000;


        String sourcePath = this.songList.get(this.selectedIndex).path;
        String[] cmd;

        // A selection shorter than one whole second gives a duration of 0 and only shows the
        // failure toast; no dialog is opened.
        if (this.selectedDuration > 0) {
            if (sourcePath.toLowerCase().contains(".mp3") && !this.forceReencode) {

                // For mp3 sources "-map 0:a" keeps only the audio streams and "-c copy" copies
                // them without re-encoding; the other branch lets the output encoder be chosen
                // from the .mp3 extension.
                cmd = new String[]{"-i", sourcePath, "-ss", startPoint + "", "-t", String.valueOf(this.selectedDuration), "-map", "0:a", "-c", "copy", this.outputPath};

            } else {

                cmd = new String[]{"-i", sourcePath, "-ss", startPoint + "", "-t", String.valueOf(this.selectedDuration), this.outputPath};

            }

            // The spinner cannot be cancelled by the user; here it is dismissed only when starting
            // the command throws.
            this.progressDialog = new ProgressDialog(ActEditSong.this);
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.progressDialog.setTitle(" ");
            this.progressDialog.setIndeterminate(true);
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();

            try {
                this.ffmpegRunner.a(cmd, new FfmpegTaskListener(ActEditSong.this));
            } catch (Exception e) {
                this.progressDialog.dismiss();
                Toast.makeText(ActEditSong.this, "failed", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(ActEditSong.this, "failed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The search view in the toolbar menu sends every query change to onQueryTextChange.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.seach_view, menu);
        this.searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        this.searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Filters the song list on each keystroke; returning false leaves the default search view
        // handling in place.
        if (this.songAdapter != null) {
            SongAdapter.filter(this.songAdapter, s);
        }

        return false;
    }

    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }


    /**
     * Sets up the editor state and views, converts the fixed dp sizes to pixels, registers every
     * click and marker listener, starts SongLoadTask and posts progressTask after 100 ms.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.tempPath = null;
        this.tempUri = null;
        this.songPlayerTemp = null;
        this.isPlaying = false;
        this.soundFile = null;
        this.draggingMarker = false;
        this.handler = new Handler();
        this.setContentView(R.layout.mus_add_act);
        this.adView = findViewById(R.id.adView);
        this.adsUtils = new AdsUtils(this);
        this.adsUtils.loadBanner(this.adView);
        this.songRecycler = findViewById(R.id.rvMusicList);
        this.toolbar = findViewById(R.id.toolbar);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The dp to pixel factor; with a density of 2.0 the start marker offset is 92 px and the
        // top and bottom margins are 20 px.
        this.density = displayMetrics.density;
        this.startMarkerOffset = (int) (46.0F * this.density);
        this.endMarkerOffset = (int) (48.0F * this.density);
        this.topMargin = (int) (10.0F * this.density);
        this.bottomMargin = (int) (10.0F * this.density);
        this.startText = findViewById(R.id.starttext);
        this.startText.addTextChangedListener(this.textWatcher);
        this.endText = findViewById(R.id.endtext);
        this.endText.addTextChangedListener(this.textWatcher);
        this.playButton = findViewById(R.id.play);
        this.playButton.setOnClickListener(this.playListener);
        this.addMusicButtonHolder = findViewById(R.id.tv_add_music);
        this.addMusicButtonHolder.setOnClickListener(this);
        this.rangeSeekBar = findViewById(R.id.rangeSeekbar);
        this.ffmpegRunner = com.videolib.libffmpeg.e.a(this.getApplicationContext());

        this.playIcon = findViewById(R.id.iv_play);
        this.playIcon.setOnClickListener(this);
        this.songNameText = findViewById(R.id.tv_name_song);

        this.nextButton = findViewById(R.id.iv_next);
        this.nextButton.setOnClickListener(this);
        this.previousButton = findViewById(R.id.iv_previous);
        this.previousButton.setOnClickListener(this);

        rewindButton = findViewById(R.id.rew);
        rewindButton.setOnClickListener(rewindListener);
        ffwdButton = findViewById(R.id.ffwd);
        ffwdButton.setOnClickListener(ffwdListener);
        zoomInButton = findViewById(R.id.zoom_in);
        zoomInButton.setOnClickListener(zoomInListener);
        zoomOutButton = findViewById(R.id.zoom_out);
        zoomOutButton.setOnClickListener(zoomOutListener);
        findViewById(R.id.mark_start).setOnClickListener(markStartListener);
        findViewById(R.id.mark_end).setOnClickListener(markEndListener);

        // Must follow the playButton lookup, because updatePlayButton sets that button's image.
        updatePlayButton();

        this.waveformView = findViewById(R.id.waveform);
        this.waveformView.setListener(this);
        this.maxFrame = 0;
        this.lastDisplayedStart = -1;
        this.lastDisplayedEnd = -1;

        // Waveform setup runs only when soundFile is already set at this point; maxFrame stays 0
        // otherwise.
        if (this.soundFile != null) {
            this.waveformView.setSoundFile(this.soundFile);
            // Re-measure the waveform for the screen density
            this.waveformView.cachedHeights = null;
            this.waveformView.density = this.density;
            this.waveformView.textPaint.setTextSize((int) (this.density * 12.0F));
            this.waveformView.invalidate();
            this.maxFrame = this.waveformView.maxPos();
        }

        this.startMarker = findViewById(R.id.startmarker);
        this.startMarker.setListener(this);
        // Both markers start fully opaque and visible, matching the startMarkerVisible and
        // endMarkerVisible flags that updateDisplay uses to decide when to hide or show them.
        this.startMarker.setAlpha(255);
        this.startMarker.setFocusable(true);
        this.startMarker.setFocusableInTouchMode(true);
        this.startMarkerVisible = true;
        this.endMarker = findViewById(R.id.endmarker);
        this.endMarker.setListener(this);
        this.endMarker.setAlpha(255);
        this.endMarker.setFocusable(true);
        this.endMarker.setFocusableInTouchMode(true);
        this.endMarkerVisible = true;
        // Runs once before any song is loaded so the markers receive initial layout params.
        this.updateDisplay();
        this.setSupportActionBar(this.toolbar);
        (new SongLoadTask(ActEditSong.this)).execute();
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().show();
        this.handler.postDelayed(this.progressTask, 100L);
        MyApplication.currentScreen = 6;
    }


    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // After onBackPressed runs for the home item, control continues into the default branch,
        // so the superclass also receives the item.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }


    /**
     * Path of the current song; selectSong replaces it, and loadSong reads it.
     */
    String songPath = "record";


    Handler handler;
    boolean startMarkerVisible;
    boolean endMarkerVisible;
    boolean ready;

    @Override
    protected void onDestroy() {
        // The ad view and both players are released before super.onDestroy. songPlayerTemp is
        // stopped only if it is playing, then released and nulled either way.
        if (this.adView != null) {
            this.adView.destroy();
        }

        if (this.songPlayerTemp != null && this.songPlayerTemp.isPlaying()) {
            this.songPlayerTemp.stop();
        }

        if (this.songPlayerTemp != null) {
            this.songPlayerTemp.release();
        }

        this.songPlayerTemp = null;
        if (this.songPlayer != null) {
            this.songPlayer.release();
            this.songPlayer = null;
        }

        // When a temporary file was made, both the file and its content Uri are removed; a failed
        // delete or a thrown exception shows the delete error dialog.
        if (this.tempPath != null) {
            try {
                if (!(new File(this.tempPath)).delete()) {
                    this.showError(new Exception(), R.string.delete_tmp_error);
                }

                this.getContentResolver().delete(this.tempUri, null, null);
            } catch (Exception e) {
                this.showError(e, R.string.delete_tmp_error);
            }
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        switch (keyCode) {
            // Space plays from the start marker, or stops playback if it is already running,
            // because playAt toggles.
            case KeyEvent.KEYCODE_SPACE:
                this.playAt(this.startFrame);
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

    public void onBackPressed() {
        // The cancelled result is set before super.onBackPressed finishes the activity so the
        // caller receives it.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
        if (released) {
            songPlayerTemp.release();
        }
    }

    @Override
    public final void onWaveformDraw() {

        // The waveform's width is refreshed on each draw so centring in scrollTo uses the current
        // size.
        this.markerWidth = this.waveformView.getMeasuredWidth();

        // updateDisplay invalidates the waveform again, so while the scroll is still easing
        // towards its target, playback runs or a fling has speed left, each reported draw advances
        // one more step. Easing is held back while a marker is being stepped by keys.
        if (this.targetOffset != this.scrollOffset && !this.draggingMarker) {
            this.updateDisplay();
        } else if (this.isPlaying) {
            this.updateDisplay();
        } else if (this.scrollVelocity != 0) {
            this.updateDisplay();
        }

    }

    @Override
    public final void onWaveformTouchStart(float x) {
        // Records where the scroll began so onWaveformTouchMove can move by the finger's distance;
        // a new touch also stops any fling.
        this.dragging = true;
        this.touchX = x;
        this.dragStartOffset = this.scrollOffset;
        this.scrollVelocity = 0;
        this.touchTime = System.currentTimeMillis();
    }

    @Override
    public final void onWaveformTouchMove(float x) {
        // Moving the finger left raises the offset. With dragStartOffset 200, touchX 300 and x
        // 250, the offset becomes 250, then clampFrame keeps it within 0 to maxFrame.
        this.scrollOffset = this.clampFrame((int) (this.dragStartOffset + (this.touchX - x)));
        this.updateDisplay();
    }

    int targetOffset;
    int scrollOffset;

    @Override
    public final void onWaveformTouchEnd() {
        // The resting target becomes the current offset so updateDisplay does not ease back to an
        // old target.
        this.dragging = false;
        this.targetOffset = this.scrollOffset;

        // A touch lasting under 300 ms counts as a tap. During playback, a tap inside the playing
        // range seeks there and a tap outside stops. When not playing, a tap starts playback from
        // that pixel position.
        if (System.currentTimeMillis() - this.touchTime < 300L) {
            if (this.isPlaying) {
                int pos = this.waveformView.pixelsToMillisecs((int) (this.touchX + this.scrollOffset));
                if (pos >= this.playStartFrame && pos < this.playEndFrame) {
                    // playOffset is subtracted because with subset playback songPlayerTemp's
                    // position 0 stands for playStartFrame.
                    this.songPlayerTemp.seekTo(pos - this.playOffset);
                } else {
                    this.stopPlayback();
                }
            } else {
                this.playAt((int) (this.touchX + this.scrollOffset));
            }
        }
    }


    @Override
    public final void onWaveformFling(float velocity) {
        this.dragging = false;
        this.targetOffset = this.scrollOffset;
        // The sign is flipped so a leftward fling scrolls forward; updateDisplay then moves by
        // velocity / 30 per pass while decaying it.
        this.scrollVelocity = (int) (-velocity);
        this.updateDisplay();
    }

    @Override
    public final void onMarkerPressed(float x) {
        this.dragging = true;
        this.touchX = x;
        // Both frames are captured because dragging the start marker moves the end marker with it.
        this.dragStartFrame = this.startFrame;
        this.dragEndStartFrame = this.endFrame;
    }

    @Override
    public final void onMarkerMoved(MarkerView markerView, float x) {
        // The offset is measured from the press point, so the markers follow the finger, not the
        // distance since the last move event.
        float delta = x - this.touchX;

        if (markerView == this.startMarker) {
            // Dragging the start marker shifts the whole selection by the same distance; each end
            // is clamped separately, so at the edges the selection can shrink.
            this.startFrame = this.clampFrame((int) (this.dragStartFrame + delta));
            this.endFrame = this.clampFrame((int) (delta + this.dragEndStartFrame));
        } else {
            this.endFrame = this.clampFrame((int) (delta + this.dragEndStartFrame));

            // The end marker cannot be dragged before the start marker; it stops at startFrame.
            if (this.endFrame < this.startFrame) {
                this.endFrame = this.startFrame;
            }
        }

        this.updateDisplay();
    }

    @Override
    public final void onMarkerReleased(MarkerView markerView) {
        this.dragging = false;

        // After release the view scrolls so the moved marker sits in the centre.
        if (markerView == this.startMarker) {
            this.scrollToStartMarker();
        } else {
            this.scrollToEndMarker();
        }
    }

    @Override
    public final void onMarkerDecrement(MarkerView markerView, int steps) {
        // Marks key stepping so onWaveformDraw stops easing the scroll while the key is held;
        // onMarkerKeyUp clears it.
        this.draggingMarker = true;
        int position;
        if (markerView == this.startMarker) {
            position = this.startFrame;
            this.startFrame = this.clampFrame(position - steps);
            // The end frame moves by the distance the start actually moved after clamping. With
            // startFrame 5, endFrame 50 and steps 10, the start becomes 0, the move is 5 and the
            // end becomes 45.
            this.endFrame = this.clampFrame(this.endFrame - (position - this.startFrame));
            this.scrollToStartMarker();
        }

        if (markerView == this.endMarker) {
            // When both markers share a position, stepping the end marker back pulls the start
            // with it so the end never passes the start.
            if (this.endFrame == this.startFrame) {
                position = this.startFrame;
                this.startFrame = this.clampFrame(position - steps);
                this.endFrame = this.startFrame;
            } else {
                position = this.endFrame;
                this.endFrame = this.clampFrame(position - steps);
            }

            this.scrollToEndMarker();
        }

        this.updateDisplay();
    }

    @Override
    public final void onMarkerIncrement(MarkerView markerView, int steps) {
        this.draggingMarker = true;
        int position;
        if (markerView == this.startMarker) {
            position = this.startFrame;
            // Stepping forward caps the start at maxFrame and shifts the end by the distance
            // actually moved, capped at maxFrame too.
            this.startFrame += steps;
            if (this.startFrame > this.maxFrame) {
                this.startFrame = this.maxFrame;
            }

            this.endFrame = this.startFrame - position + this.endFrame;
            if (this.endFrame > this.maxFrame) {
                this.endFrame = this.maxFrame;
            }

            this.scrollToStartMarker();
        }

        if (markerView == this.endMarker) {
            this.endFrame += steps;
            if (this.endFrame > this.maxFrame) {
                this.endFrame = this.maxFrame;
            }

            this.scrollToEndMarker();
        }

        this.updateDisplay();
    }

    @Override
    public final void onMarkerKeyUp() {
        // Clearing the flag lets the scroll resume easing to its target on the next draw.
        this.draggingMarker = false;
        this.updateDisplay();
    }

    @Override
    public final void onMarkerFocused(MarkerView markerView) {
        // Focusing a marker centres the view on it, then posts ScrollRunnable after 100 ms.
        this.draggingMarker = false;

        if (markerView == this.startMarker) {
            this.scrollTo(this.startFrame - this.markerWidth / 2);
        } else {
            this.scrollTo(this.endFrame - this.markerWidth / 2);
        }

        this.handler.postDelayed(new ScrollRunnable(this), 100L);
    }

    /**
     * Runs on each animation step and after every marker or scroll change: advances the playback
     * cursor, applies the fling or eases scrollOffset towards targetOffset, then pushes the
     * selection and offset to the waveform and places both markers. It is synchronized with
     * stopPlayback and playAt, which change the same playback state.
     */
    final synchronized void updateDisplay() {

        if (this.isPlaying) {
            // The player position plus playOffset gives the absolute millisecond position, which
            // is converted to pixels and kept centred in the view.
            int playbackFrame = this.songPlayerTemp.getCurrentPosition() + this.playOffset;
            int frameOffset = this.waveformView.millisecsToPixels(playbackFrame);
            this.waveformView.setPlayback(frameOffset);
            this.scrollTo(frameOffset - this.markerWidth / 2);

            // Playback stops once the position reaches playEndFrame, which keeps it inside the
            // chosen range.
            if (playbackFrame >= this.playEndFrame) {
                this.stopPlayback();
            }
        }

        int delta;
        if (!this.dragging) {
            if (this.scrollVelocity != 0) {
                // With a fling speed of 1000, this pass scrolls 33 px and leaves 920; speeds
                // within 80 of zero end the fling. Hitting either end of the waveform also stops
                // it.
                delta = this.scrollVelocity / 30;
                if (this.scrollVelocity > 80) {
                    this.scrollVelocity -= 80;
                } else if (this.scrollVelocity < -80) {
                    this.scrollVelocity += 80;
                } else {
                    this.scrollVelocity = 0;
                }

                this.scrollOffset += delta;
                if (this.scrollOffset + this.markerWidth / 2 > this.maxFrame) {
                    this.scrollOffset = this.maxFrame - this.markerWidth / 2;
                    this.scrollVelocity = 0;
                }

                if (this.scrollOffset < 0) {
                    this.scrollOffset = 0;
                    this.scrollVelocity = 0;
                }

                // The target follows the fling so the view does not ease back once it stops.
                this.targetOffset = this.scrollOffset;
            } else {
                delta = 0;
                int diff = this.targetOffset - this.scrollOffset;

                // The view eases by a tenth of the remaining distance, at least one pixel. A gap
                // of 55 moves 5 px, a gap of 7 moves 1 px, so it settles within a few passes.
                if (diff > 10) {
                    delta = diff / 10;
                } else if (diff > 0) {
                    delta = 1;
                } else if (diff < -10) {
                    delta = diff / 10;
                } else if (diff < 0) {
                    delta = -1;
                }

                this.scrollOffset += delta;
            }
        }

        this.waveformView.setParameters(this.startFrame, this.endFrame, this.scrollOffset);
        this.waveformView.invalidate();
        this.startMarker.setContentDescription(this.getResources().getText(R.string.start_marker) + " " + this.formatTime(this.startFrame));

        this.endMarker.setContentDescription(this.getResources().getText(R.string.end_marker) + " " + this.formatTime(this.endFrame));

        // A start marker scrolled fully off the left edge is made transparent and pinned at x 0.
        // Once it comes back, ShowStartMarkerRunnable is posted to the handler to run on its next
        // pass. The end marker below follows the same rule.
        int startX = this.startFrame - this.scrollOffset - this.startMarkerOffset;
        if (startX + this.startMarker.getWidth() < 0) {
            if (this.startMarkerVisible) {
                this.startMarker.setAlpha(0);
                this.startMarkerVisible = false;
            }

            startX = 0;
        } else if (!this.startMarkerVisible) {
            this.handler.postDelayed(new ShowStartMarkerRunnable(this), 0L);
        }

        int endX = this.endFrame - this.scrollOffset - this.endMarker.getWidth() + this.endMarkerOffset;
        if (endX + this.endMarker.getWidth() < 0) {
            if (this.endMarkerVisible) {
                this.endMarker.setAlpha(0);
                this.endMarkerVisible = false;
            }

            endX = 0;
        } else if (!this.endMarkerVisible) {
            this.handler.postDelayed(new ShowEndMarkerRunnable(this), 0L);
        }

        this.startMarker.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, startX, this.topMargin));
        // The start marker sits at the top margin and the end marker at the bottom of the
        // waveform, so they do not overlap when close together.
        this.endMarker.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, endX, this.waveformView.getMeasuredHeight() - this.endMarker.getHeight() - this.bottomMargin));
    }

    private void updatePlayButton() {

        // The button shows pause while playing and play otherwise, with a matching content
        // description for accessibility.
        if (isPlaying) {
            playButton.setImageResource(R.drawable.pause);
            playButton.setContentDescription(getResources().getText(R.string.st_stop));
        } else {
            playButton.setImageResource(R.drawable.play);
            playButton.setContentDescription(getResources().getText(R.string.st_play));
        }

    }

    /**
     * Limits a pixel position to 0 to maxFrame; with maxFrame still 0, every value becomes 0.
     */
    private int clampFrame(int frame) {
        if (frame < 0) {
            return 0;
        } else if (frame > maxFrame) {
            return maxFrame;
        } else {
            return frame;

        }
    }

    private void scrollToStartMarker() {
        // Aims to place the marker in the middle of the visible waveform; scrollTo clamps the
        // target.
        int newOffset = this.startFrame - this.markerWidth / 2;
        this.clampScroll(newOffset);
    }

    private void scrollToEndMarker() {
        int newOffset = this.endFrame - this.markerWidth / 2;
        this.clampScroll(newOffset);
    }

    private void clampScroll(int offset) {
        this.scrollTo(offset);
        this.updateDisplay();
    }

    /**
     * Ignored while a finger is dragging, so the touch keeps control of the scroll. Otherwise the
     * target is clamped so the centre stays inside the waveform: with maxFrame 1000 and a width of
     * 400, an offset of 900 becomes 800. Only the target is set; updateDisplay eases to it.
     */
    private void scrollTo(int offset) {
        if (!this.dragging) {
            this.targetOffset = offset;
            if (this.targetOffset + this.markerWidth / 2 > this.maxFrame) {
                this.targetOffset = this.maxFrame - this.markerWidth / 2;
            }

            if (this.targetOffset < 0) {
                this.targetOffset = 0;
            }
        }

    }


    /**
     * Formats a pixel position as seconds with two decimals, or returns an empty string until the
     * waveform is initialized. Rounding to hundredths can carry into the seconds: 3.996 s gives a
     * remainder of 100, so the result is "4.00", while 2.054 s gives "2.05".
     */
    String formatTime(int frame) {
        String text;
        if (this.waveformView != null && this.waveformView.initialized) {
            double seconds = this.waveformView.pixelsToSeconds(frame);
            int intSeconds = (int) seconds;
            int remainder = (int) (100.0D * (seconds - intSeconds) + 0.5D);

            if (remainder >= 100) {
                ++intSeconds;
                remainder -= 100;
                if (remainder < 10) {
                    remainder *= 10;
                }
            }

            if (remainder < 10) {
                text = intSeconds + ".0" + remainder;
            } else {
                text = intSeconds + "." + remainder;
            }
        } else {
            text = "";
        }

        return text;
    }


    /**
     * Pauses rather than stops songPlayerTemp so the player stays prepared for the next playAt.
     * Passing -1 to setPlayback clears the cursor, and the button returns to play.
     */
    final synchronized void stopPlayback() {
        if (this.songPlayerTemp != null && this.songPlayerTemp.isPlaying()) {
            this.songPlayerTemp.pause();
        }

        this.waveformView.setPlayback(-1);
        this.isPlaying = false;
        this.updatePlayButton();
    }

    /**
     * Toggles playback: a call while playing only stops. Otherwise offset is a pixel position and
     * -1 means none. Playback starts there and ends at the selection start if the offset lies
     * before it, at the waveform end if it lies after the selection, or else at the selection end.
     */
    final synchronized void playAt(int offset) {
        if (this.isPlaying) {
            this.stopPlayback();
        } else {
            if (this.songPlayerTemp != null && offset != -1) {
                try {
                    this.playStartFrame = this.waveformView.pixelsToMillisecs(offset);
                    if (offset < this.startFrame) {
                        this.playEndFrame = this.waveformView.pixelsToMillisecs(this.startFrame);
                    } else if (offset > this.endFrame) {
                        this.playEndFrame = this.waveformView.pixelsToMillisecs(this.maxFrame);
                    } else {
                        this.playEndFrame = this.waveformView.pixelsToMillisecs(this.endFrame);
                    }

                    this.playOffset = 0;
                    // The millisecond bounds are turned into sound file frames and then byte
                    // offsets, so the subset path can hand the player just that slice of tempFile.
                    int startSoundFrame = this.waveformView.secondsToFrames(this.playStartFrame * 0.001D);
                    int endSoundFrame = this.waveformView.secondsToFrames(this.playEndFrame * 0.001D);
                    int startByte = this.soundFile.getByteOffset(startSoundFrame);
                    int endByte = this.soundFile.getByteOffset(endSoundFrame);
                    if (this.subsetPlayback && startByte >= 0 && endByte >= 0) {
                        try {
                            this.songPlayerTemp.reset();
                            this.songPlayerTemp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            FileInputStream stream = new FileInputStream(this.tempFile.getAbsolutePath());
                            this.songPlayerTemp.setDataSource(stream.getFD(), startByte, endByte - startByte);
                            this.songPlayerTemp.prepare();
                            // The player's position 0 now stands for playStartFrame, which
                            // updateDisplay and onWaveformTouchEnd account for. If the subset
                            // cannot be loaded, the whole file is loaded instead and playOffset
                            // stays 0.
                            this.playOffset = this.playStartFrame;
                        } catch (Exception e) {
                            System.out.println("Exception trying to play file subset");
                            this.songPlayerTemp.reset();
                            this.songPlayerTemp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            this.songPlayerTemp.setDataSource(this.tempFile.getAbsolutePath());
                            this.songPlayerTemp.prepare();
                            this.playOffset = 0;
                        }
                    }

                    this.songPlayerTemp.setOnCompletionListener(new CompletionListener(this));
                    this.isPlaying = true;
                    // Only a whole-file load needs a seek; a subset already begins at
                    // playStartFrame.
                    if (this.playOffset == 0) {
                        this.songPlayerTemp.seekTo(this.playStartFrame);
                    }

                    this.songPlayerTemp.start();
                    this.updateDisplay();
                    this.updatePlayButton();
                } catch (Exception e) {
                    this.showError(e, R.string.play_error);
                }

            }
        }
    }

    /**
     * Logs the message and the exception's stack trace, sets a cancelled result and shows a dialog
     * that cannot be cancelled, so the user must press OK, which runs AlertOkListener.
     */
    private void showError(Exception e, int messageResId) {
        CharSequence message = this.getResources().getText(messageResId);
        Log.e("", "Error: " + message);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        e.printStackTrace(new PrintWriter(stream, true));
        Log.e("", stream.toString());

        CharSequence title = this.getResources().getText(R.string.alert_title_failure);
        this.setResult(RESULT_CANCELED, new Intent());
        (new AlertDialog.Builder(this, R.style.Theme_MovieMaker_AlertDialog)).setTitle(title).setMessage(message).setPositiveButton(R.string.alert_ok_button, new AlertOkListener(ActEditSong.this)).setCancelable(false).show();
    }

    /**
     * With newSong true, it resets the range seek bar to the song's full duration, releases any
     * previous preview player and prepares a new one. With newSong false, it toggles the preview:
     * it starts or resumes from the selected minimum, or pauses. Either way it posts
     * PlaybackProgressChecker after one second.
     */
    public final void selectSong(int index, boolean newSong) {
        this.selectedIndex = index;

        // Indexes past the end are pulled back to the last song; a negative index is not adjusted.
        if (this.selectedIndex > this.songList.size() - 1) {
            this.selectedIndex = this.songList.size() - 1;
        }

        this.currentSong = this.songList.get(this.selectedIndex);
        this.songPath = this.currentSong.path;
        this.songNameText.setText(this.currentSong.title);

        if (newSong) {
            this.paused = false;
            this.rangeSeekBar.setRangeValues(0, Integer.parseInt(String.valueOf(this.currentSong.duration)));
            this.rangeSeekBar.setSelectedMinValue(0);
            this.rangeSeekBar.setSelectedMaxValue(Integer.parseInt(String.valueOf(this.currentSong.duration)));
            // A new range listener is attached for each new song.
            this.rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeChangeListener(ActEditSong.this, this));
            if (this.songPlayer != null) {
                this.playing = false;
                this.playIcon.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                this.songPlayer.stop();
                this.songPlayer.reset();
                this.songPlayer.release();
                this.songPlayer = null;
            }
        }

        if (!newSong) {
            if (!this.playing) {
                if (this.songPlayer == null) {
                    int startMs = this.rangeSeekBar.getSelectedMinValue();
                    int endMs = this.rangeSeekBar.getSelectedMaxValue();
                    int startSec = startMs / 1000;
                    // Playback needs at least one whole second after truncating both ends. A range
                    // of 500 to 1400 ms gives 1 - 0 and plays. A range of 1500 to 1900 ms gives 1
                    // - 1 = 0 and only shows the toast.
                    if (endMs / 1000 - startSec > 0) {
                        try {
                            this.playIcon.setImageResource(R.drawable.ic_media_pause_dark);
                            this.songPlayer = new MediaPlayer();
                            this.songPlayer.setDataSource(this.currentSong.path);
                            this.songPlayer.prepare();
                            this.songPlayer.setOnPreparedListener(new PlaybackPreparedListener(ActEditSong.this, this));
                            this.songPlayer.seekTo(this.rangeSeekBar.getSelectedMinValue());
                            this.playing = true;
                        } catch (IOException e) {
                            this.playIcon.setImageResource(R.drawable.ic_media_play_dark);
                            this.songPlayer.release();
                            this.songPlayer = null;
                            Toast.makeText(this, R.string.play_error, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "max > min, can't play", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // An existing paused player is resumed, then moved back to the range start, so
                    // resuming always restarts at the selection's beginning.
                    this.playing = true;
                    this.playIcon.setImageResource(R.drawable.ic_media_pause_dark);
                    this.songPlayer.start();
                    this.songPlayer.seekTo(this.rangeSeekBar.getSelectedMinValue());
                }
            } else {
                // When already playing, the call pauses the preview and shows the play icon; the
                // player is kept for resuming.
                this.playing = false;
                this.playIcon.clearAnimation();
                if (this.songPlayer != null) {
                    this.songPlayer.pause();
                    this.playIcon.setVisibility(View.VISIBLE);
                    this.playIcon.setImageResource(R.drawable.ic_media_play_dark);
                }
            }
        } else {
            try {
                this.songPlayer = new MediaPlayer();
                this.songPlayer.setDataSource(this.currentSong.path);
                this.songPlayer.prepare();
                this.songPlayer.setOnPreparedListener(new SongPreparedListener(ActEditSong.this, this));
                this.playIcon.setImageResource(R.drawable.ic_media_pause_dark);
                this.playing = true;
            } catch (IOException e) {
                this.songPlayer.release();
                this.songPlayer = null;
                Toast.makeText(this, R.string.play_error, Toast.LENGTH_SHORT).show();
            }
        }

        // The handler is recreated if missing, so the progress check can always be posted.
        if (this.handler == null) {
            this.handler = new Handler();
        }

        this.handler.postDelayed(new PlaybackProgressChecker(ActEditSong.this, this), 1000L);
    }

    protected void onResume() {
        super.onResume();

        // If the main screen flagged an app exit, this screen closes on resume instead of
        // restoring itself.
        if (ActMain.isExiting) {
            finish();
        } else {
            if (this.adView != null) {
                this.adView.resume();
            }

            // The flag is cleared on every resume, after onPause may have set it.
            paused = false;
            MyApplication.currentScreen = 6;
        }
    }

    private boolean paused = false;

    protected void onPause() {
        if (this.adView != null) {
            this.adView.pause();
        }

        super.onPause();

        // Only a preview that is actually playing is paused and recorded in paused; songPlayerTemp
        // is left as it is.
        if (songPlayer != null && songPlayer.isPlaying()) {
            songPlayer.pause();
            playing = false;
            playIcon.setImageResource(R.drawable.ic_play_arrow_black_24dp);
            paused = true;
        }
    }

}
