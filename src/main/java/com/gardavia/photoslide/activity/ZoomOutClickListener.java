/*
 * Runs the shared zoom routine with in set to false, so the waveform zooms out.
 */
package com.gardavia.photoslide.activity;

import android.view.View;

class ZoomOutClickListener implements View.OnClickListener {
    final ActEditSong activity;

    ZoomOutClickListener(ActEditSong activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ZoomInClickListener.zoom(activity, false);
    }
}
