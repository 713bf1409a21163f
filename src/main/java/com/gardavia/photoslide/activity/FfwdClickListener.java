package com.gardavia.photoslide.activity;

import android.view.View;

class FfwdClickListener implements View.OnClickListener {
    final ActEditSong a;

    FfwdClickListener(ActEditSong activity) {
        this.a = activity;
    }

    @Override
    public void onClick(View view) {
        if (a.isPlaying) {
            a.songPlayerTemp.seekTo(Math.min(a.songPlayerTemp.getCurrentPosition() + 5000, a.playEndFrame - a.playOffset));
        } else {
            a.endMarker.requestFocus();
            a.onMarkerFocused(a.endMarker);
        }
    }
}
