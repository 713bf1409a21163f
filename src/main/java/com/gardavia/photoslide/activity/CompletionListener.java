/*
 * Passes the media player's end-of-track event to stopPlayback on the given ActEditSong.
 */
package com.gardavia.photoslide.activity;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener {
    final ActEditSong activity;

    CompletionListener(ActEditSong activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        activity.stopPlayback();
    }
}
