/*
 * Swaps the panel arrow icon on each bottom-sheet state change. Collapsed or anchored shows an
 * up-arrow, and every other state shows the down icon.
 */
package com.gardavia.photoslide.activity;

import com.gardavia.photoslide.view.BottomSheetCallback;
import com.gardavia.photoslide.view.BottomSheetState;

import video.tophoto.editor.music.collage.R;

final class BottomSheetStateListener implements BottomSheetCallback {
    final ActSelectionIma activityOuter;
    final ActSelectionIma activity;

    BottomSheetStateListener(ActSelectionIma act_sel, ActSelectionIma activity) {
        activityOuter = act_sel;
        this.activity = activity;
    }

    @Override
    public final void onStateChanged(BottomSheetState state) {
        // Only these two states get the up-arrow. Any other state falls to the else branch and
        // gets ic_down.
        if (state == BottomSheetState.COLLAPSED || state == BottomSheetState.ANCHORED) {
            activity.panelArrow.setImageResource(R.drawable.ic_arrow_drop_up_black_24dp);
        } else {
            activity.panelArrow.setImageResource(R.drawable.ic_down);
        }
    }

}
