package com.gardavia.photoslide.activity;

import android.util.Log;

import video.tophoto.editor.music.collage.R;

final class PlaybackProgressChecker implements Runnable {
    final ActEditSong outerSong;
    final ActEditSong song;

    PlaybackProgressChecker(ActEditSong act_edit, ActEditSong ins) {
        outerSong = act_edit;
        song = ins;
    }

    // Stops playback once the selected end is reached, then checks again every second.
    @Override
    public final void run() {
        if (outerSong.mediaPlayer != null) {
            Log.d("hhhhhh", ActEditSong.getPlayer(song).getCurrentPosition() + "________" + ActEditSong.getRangeBar(song).getEndValue());
            // getCurrentPosition is in milliseconds, so the range bar's end value must use the
            // same unit.
            if (ActEditSong.getPlayer(song).getCurrentPosition() >= ((Integer) ActEditSong.getRangeBar(song).getEndValue()).intValue()) {
                outerSong.playing = false;
                outerSong.playButton.setImageResource(R.drawable.ic_media_pause_dark);
                outerSong.mediaPlayer.stop();
                outerSong.mediaPlayer.reset();
                // After release this player cannot be reused.
                outerSong.mediaPlayer.release();
                ActEditSong.access$2500(outerSong);
            }
        }
        // Reposted every 1000 ms even when the player is null or stopped, so the check keeps
        // repeating.
        outerSong.handler.postDelayed(this, 1000);
    }

}
