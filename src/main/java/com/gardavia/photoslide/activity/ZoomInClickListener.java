package com.gardavia.photoslide.activity;

import android.view.View;

class ZoomInClickListener implements View.OnClickListener {
    final ActEditSong a;

    ZoomInClickListener(ActEditSong activity) {
        this.a = activity;
    }

    @Override
    public void onClick(View view) {
        zoom(a, true);
    }

    static void zoom(ActEditSong a, boolean in) {
        int start = a.waveformView.pixelsToMillisecs(a.startFrame);
        int end = a.waveformView.pixelsToMillisecs(a.endFrame);
        if (in) {
            a.waveformView.zoomIn();
        } else {
            a.waveformView.zoomOut();
        }
        a.startFrame = a.waveformView.millisecsToPixels(start);
        a.endFrame = a.waveformView.millisecsToPixels(end);
        a.maxFrame = a.waveformView.maxPos();
        ActEditSong.updateZoomButtons(a);
        a.updateDisplay();
    }
}
