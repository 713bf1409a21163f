/*
 * Starts the media player as soon as it finishes preparing; the constructor arguments are not
 * stored.
 */
package com.gardavia.photoslide.activity;

import android.media.MediaPlayer;

class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
    PlaybackPreparedListener(ActEditSong outer, ActEditSong activity) {
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        player.start();
    }
}
