/*
 * While playing, sets the end mark at the current moment: the player position plus playOffset
 * gives the song time, and millisecsToPixels turns that into the waveform position stored in
 * endFrame. It does nothing when stopped.
 */
package com.gardavia.photoslide.activity;

import android.view.View;

class MarkEndClickListener implements View.OnClickListener {
    final ActEditSong activity;

    MarkEndClickListener(ActEditSong activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isPlaying) {
            activity.endFrame = activity.waveformView.millisecsToPixels(activity.songPlayerTemp.getCurrentPosition() + activity.playOffset);
            activity.updateDisplay();
        }
    }
}
