/*
 * Runs on ActEditSong's handler and watches the song player against the range bar's selected
 * maximum. When the position reaches that end, it stops, resets and releases the player, clears
 * the field and restores the play icon.
 */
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
        // With no player the check is skipped, but the task still reposts itself below, so polling
        // goes on.
        if (outerSong.songPlayer != null) {
            Log.d("hhhhhh", song.songPlayer.getCurrentPosition() + "________" + song.rangeSeekBar.getSelectedMaxValue());
            if (song.songPlayer.getCurrentPosition() >= song.rangeSeekBar.getSelectedMaxValue()) {
                outerSong.playing = false;
                outerSong.playIcon.setImageResource(R.drawable.ic_media_play_dark);
                outerSong.songPlayer.stop();
                outerSong.songPlayer.reset();
                outerSong.songPlayer.release();
                // Nulling the field makes later runs skip the check, so the next playback needs a
                // new player.
                outerSong.songPlayer = null;
            }
        }
        outerSong.handler.postDelayed(this, 1000);
    }

}
