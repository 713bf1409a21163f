/*
 * Bound to one duration row and its seconds value. A tap stores that value as ActPre's
 * secondsPerImage, redraws the rows, and restarts the slide timer with the new delay.
 */
package com.gardavia.photoslide.activity;

import android.view.View;

final class DurationClickListener implements View.OnClickListener {
    final DurationAdapter adapter;
    final float seconds;

    DurationClickListener(DurationAdapter adapter, float seconds) {
        this.adapter = adapter;
        this.seconds = seconds;
    }

    @Override
    public void onClick(View view) {
        adapter.pre.secondsPerImage = seconds;
        adapter.notifyDataSetChanged();
        adapter.pre.restartPace();
    }
}
