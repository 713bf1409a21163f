/*
 * While playing, jumps 5000 ms ahead but never past playEndFrame minus playOffset. For example, at
 * 8000 with that limit at 11000, it seeks to 11000. When stopped, it focuses the end marker
 * instead.
 */
package com.gardavia.photoslide.activity;

import android.view.View;

class FfwdClickListener implements View.OnClickListener {
    final ActEditSong activity;

    FfwdClickListener(ActEditSong activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isPlaying) {
            activity.songPlayerTemp.seekTo(Math.min(activity.songPlayerTemp.getCurrentPosition() + 5000, activity.playEndFrame - activity.playOffset));
        } else {
            activity.endMarker.requestFocus();
            activity.onMarkerFocused(activity.endMarker);
        }
    }
}
