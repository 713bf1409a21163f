package com.gardavia.photoslide.activity;

import android.view.View;

class MarkEndClickListener implements View.OnClickListener {
    final ActEditSong a;

    MarkEndClickListener(ActEditSong activity) {
        this.a = activity;
    }

    @Override
    public void onClick(View view) {
        if (a.isPlaying) {
            a.endFrame = a.waveformView.millisecsToPixels(a.songPlayerTemp.getCurrentPosition() + a.playOffset);
            a.updateDisplay();
        }
    }
}
