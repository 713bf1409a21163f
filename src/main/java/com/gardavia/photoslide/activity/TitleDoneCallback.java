/*
 * When c() is called on this a_2 subclass, it finishes the titles if the pending action id is
 * action_done. It then asks ActTitleNew to load an interstitial.
 */
package com.gardavia.photoslide.activity;

import com.google.android.gms.ads.a_2;

import video.tophoto.editor.music.collage.R;

final class TitleDoneCallback extends a_2 {
    final ActTitleNew activity;

    TitleDoneCallback(ActTitleNew activity) {
        this.activity = activity;
    }

    @Override
    public final void c() {
        // completeTitles runs only for action_done. loadInterstitial runs in either case.
        if (activity.pendingActionId == R.id.action_done) {
            activity.completeTitles();
        }
        activity.loadInterstitial();
    }

}
