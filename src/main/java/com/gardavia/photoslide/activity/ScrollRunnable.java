/*
 * Posted task whose only step is ActEditSong.updateDisplay.
 */
package com.gardavia.photoslide.activity;

class ScrollRunnable implements Runnable {
    final ActEditSong activity;

    ScrollRunnable(ActEditSong activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateDisplay();
    }
}
