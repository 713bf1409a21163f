/*
 * When the seek bar's range moves during playback, the player jumps to the new minimum. Nothing
 * happens when stopped or when no player exists.
 */
package com.gardavia.photoslide.activity;

import com.gardavia.photoslide.view.RangeSeekBar;

class RangeChangeListener implements RangeSeekBar.OnRangeSeekBarChangeListener {
    final ActEditSong activity;

    RangeChangeListener(ActEditSong outer, ActEditSong activity) {
        this.activity = activity;
    }

    @Override
    public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Integer minValue, Integer maxValue) {
        if (activity.playing && activity.songPlayer != null) {
            activity.songPlayer.seekTo(minValue);
        }
    }
}
