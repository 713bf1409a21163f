package com.gardavia.photoslide.activity;

import android.view.View;

class RewindClickListener implements View.OnClickListener {
    final ActEditSong a;

    RewindClickListener(ActEditSong activity) {
        this.a = activity;
    }

    @Override
    public void onClick(View view) {
        if (a.isPlaying) {
            a.songPlayerTemp.seekTo(Math.max(a.songPlayerTemp.getCurrentPosition() - 5000, a.playStartFrame - a.playOffset));
        } else {
            a.startMarker.requestFocus();
            a.onMarkerFocused(a.startMarker);
        }
    }
}
