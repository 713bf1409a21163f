/*
 * When c() is called on this a_2 subclass, it finishes the image selection if the pending menu id
 * is menu_done. It then asks ActSelectionIma to load an interstitial.
 */
package com.gardavia.photoslide.activity;

import com.google.android.gms.ads.a_2;

import video.tophoto.editor.music.collage.R;

final class DoneActionCallback extends a_2 {
    final ActSelectionIma activity;

    DoneActionCallback(ActSelectionIma activity) {
        this.activity = activity;
    }

    @Override
    public final void c() {
        // completeSelection runs only for menu_done. loadInterstitial runs in every case.
        if (activity.pendingMenuId == R.id.menu_done) {
            activity.completeSelection();
        }
        activity.loadInterstitial();
    }

}
