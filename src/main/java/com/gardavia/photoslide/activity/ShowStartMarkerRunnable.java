/*
 * When run, flags the start marker as visible and sets its alpha to 255.
 */
package com.gardavia.photoslide.activity;

class ShowStartMarkerRunnable implements Runnable {
    final ActEditSong activity;

    ShowStartMarkerRunnable(ActEditSong activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startMarkerVisible = true;
        activity.startMarker.setAlpha(255);
    }
}
