/*
 * Every 100 ms, copies startFrame and endFrame into their text fields. It does so only when a
 * value changed since the last copy and its field lacks focus, so text the user is typing is not
 * overwritten. It posts itself again each time, so one start keeps it running.
 */
package com.gardavia.photoslide.activity;

class TimerRunnable implements Runnable {
    final ActEditSong activity;

    TimerRunnable(ActEditSong activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.startFrame != activity.lastDisplayedStart && !activity.startText.hasFocus()) {
            activity.startText.setText(activity.formatTime(activity.startFrame));
            activity.lastDisplayedStart = activity.startFrame;
        }
        if (activity.endFrame != activity.lastDisplayedEnd && !activity.endText.hasFocus()) {
            activity.endText.setText(activity.formatTime(activity.endFrame));
            activity.lastDisplayedEnd = activity.endFrame;
        }
        activity.handler.postDelayed(this, 100L);
    }
}
