package com.gardavia.photoslide.activity;

class TimerRunnable implements Runnable {
    final ActEditSong a;

    TimerRunnable(ActEditSong activity) {
        this.a = activity;
    }

    @Override
    public void run() {
        if (a.startFrame != a.lastDisplayedStart && !a.startText.hasFocus()) {
            a.startText.setText(a.formatTime(a.startFrame));
            a.lastDisplayedStart = a.startFrame;
        }
        if (a.endFrame != a.lastDisplayedEnd && !a.endText.hasFocus()) {
            a.endText.setText(a.formatTime(a.endFrame));
            a.lastDisplayedEnd = a.endFrame;
        }
        a.handler.postDelayed(this, 100L);
    }
}
