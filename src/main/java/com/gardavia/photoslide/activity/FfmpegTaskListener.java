package com.gardavia.photoslide.activity;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.videolib.libffmpeg.FileUtils;
import com.gardavia.photoslide.MyApplication;
import com.gardavia.photoslide.util.StateManager;

import java.io.File;

import video.tophoto.editor.music.collage.R;

/**
 * The outcome is decided in onFinish from cutDone, not in onSuccess or onFailure.
 */
final class FfmpegTaskListener extends com.videolib.libffmpeg.FfmpegCallback {
    final ActEditSong activity;

    FfmpegTaskListener(ActEditSong activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        Log.d("marlo", "onStart");
    }

    @Override
    public final void onSuccess(String str) {
        activity.cutDone = true;
        Log.d("marlo", "Success " + str);
    }

    @Override
    public final void onFinish() {
        Log.d("marlo", " finish ");
        if (activity.cutDone) {
            boolean added = ActEditSong.addToMediaStore(activity, activity.outputPath, "temp");
            // MUSIC becomes 1 on success and 0 after a second failure.
            StateManager.getInstance().put("MUSIC", 1);
            Log.d("marlo", "" + added);
            // Any existing audio.mp3 in the work dir is deleted before moveFile gets the output
            // file and this target.
            File file = new File(FileUtils.workDir, "audio.mp3");
            if (file.exists()) {
                file.delete();
            }
            ActEditSong.moveFile(new File(activity.outputPath), file);
            activity.musicData.path = file.getAbsolutePath();
            activity.musicData.name = FileUtils.getFileName(file.getAbsolutePath());
            MyApplication.getInstance().setMusicData(activity.musicData);
            MyApplication.getInstance().currentMusic = activity.musicData;
            activity.progressDialog.dismiss();
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            // Clearing the flag gives the next trim its own retry.
            activity.forceReencode = false;
        } else if (!activity.forceReencode) {
            // first failure: try once more, encoding instead of copying
            activity.forceReencode = true;
            // The dialog is closed before cutSong starts the retry.
            activity.progressDialog.dismiss();
            activity.cutSong("temp");
        } else {
            Log.d("marlo", "fuczzzzzzzzzzzzzzzzz");
            // This is the second failure in a row. forceReencode is reset so a later trim gets one retry
            // again.
            StateManager.getInstance().put("MUSIC", 0);
            activity.progressDialog.dismiss();
            Toast.makeText(activity, activity.getString(R.string.cancel_dialog), Toast.LENGTH_SHORT).show();
            activity.forceReencode = false;
        }
    }

    @Override
    public final void onProgress(String str) {
    }

    @Override
    public final void onFailure(String str) {
        Log.d("marlo", "FAILED with output: " + str);
    }

}
