/*
 * When run, flags the end marker as visible and sets its alpha to 255.
 */
package com.gardavia.photoslide.activity;

class ShowEndMarkerRunnable implements Runnable {
    final ActEditSong activity;

    ShowEndMarkerRunnable(ActEditSong activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.endMarkerVisible = true;
        activity.endMarker.setAlpha(255);
    }
}
