/*
 * Zooms the waveform while keeping the marks at the same song times. The marks are turned into
 * milliseconds before the zoom and back into positions at the new scale afterwards. For example,
 * at 10 positions per second, a mark at 50 is 5000 ms, which becomes 100 after a zoom to 20 per
 * second. maxFrame, the zoom buttons and the display are then refreshed.
 */
package com.gardavia.photoslide.activity;

import android.view.View;

class ZoomInClickListener implements View.OnClickListener {
    final ActEditSong activity;

    ZoomInClickListener(ActEditSong activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        zoom(activity, true);
    }

    static void zoom(ActEditSong activity, boolean in) {
        int start = activity.waveformView.pixelsToMillisecs(activity.startFrame);
        int end = activity.waveformView.pixelsToMillisecs(activity.endFrame);
        if (in) {
            activity.waveformView.zoomIn();
        } else {
            activity.waveformView.zoomOut();
        }
        activity.startFrame = activity.waveformView.millisecsToPixels(start);
        activity.endFrame = activity.waveformView.millisecsToPixels(end);
        activity.maxFrame = activity.waveformView.maxPos();
        ActEditSong.updateZoomButtons(activity);
        activity.updateDisplay();
    }
}
