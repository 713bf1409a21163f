/*
 * Keeps PlaybackPreparedListener's behaviour: playback starts once preparation ends.
 */
package com.gardavia.photoslide.activity;

class SongPreparedListener extends PlaybackPreparedListener {
    SongPreparedListener(ActEditSong outer, ActEditSong activity) {
        super(outer, activity);
    }
}
