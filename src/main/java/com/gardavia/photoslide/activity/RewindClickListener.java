/*
 * While playing, jumps 5000 ms back but never before playStartFrame minus playOffset. For example,
 * at 3000 with that limit at 1000, it seeks to 1000. When stopped, it focuses the start marker
 * instead.
 */
package com.gardavia.photoslide.activity;

import android.view.View;

class RewindClickListener implements View.OnClickListener {
    final ActEditSong activity;

    RewindClickListener(ActEditSong activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isPlaying) {
            activity.songPlayerTemp.seekTo(Math.max(activity.songPlayerTemp.getCurrentPosition() - 5000, activity.playStartFrame - activity.playOffset));
        } else {
            activity.startMarker.requestFocus();
            activity.onMarkerFocused(activity.startMarker);
        }
    }
}
