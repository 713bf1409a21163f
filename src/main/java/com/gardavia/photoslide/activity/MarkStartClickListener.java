/*
 * While playing, sets the start mark at the current moment: the player position plus playOffset
 * gives the song time, and millisecsToPixels turns that into the waveform position stored in
 * startFrame. It does nothing when stopped.
 */
package com.gardavia.photoslide.activity;

import android.view.View;

class MarkStartClickListener implements View.OnClickListener {
    final ActEditSong activity;

    MarkStartClickListener(ActEditSong activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isPlaying) {
            activity.startFrame = activity.waveformView.millisecsToPixels(activity.songPlayerTemp.getCurrentPosition() + activity.playOffset);
            activity.updateDisplay();
        }
    }
}
