/*
 * Starts playback from the start mark by passing startFrame, a waveform position, to
 * ActEditSong.playAt.
 */
package com.gardavia.photoslide.activity;

import android.view.View;

class PlayClickListener implements View.OnClickListener {
    final ActEditSong activity;

    PlayClickListener(ActEditSong activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.playAt(activity.startFrame);
    }
}
