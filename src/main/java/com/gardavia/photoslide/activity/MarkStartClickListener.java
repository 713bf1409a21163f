package com.gardavia.photoslide.activity;

import android.view.View;

class MarkStartClickListener implements View.OnClickListener {
    final ActEditSong a;

    MarkStartClickListener(ActEditSong activity) {
        this.a = activity;
    }

    @Override
    public void onClick(View view) {
        if (a.isPlaying) {
            a.startFrame = a.waveformView.millisecsToPixels(a.songPlayerTemp.getCurrentPosition() + a.playOffset);
            a.updateDisplay();
        }
    }
}
