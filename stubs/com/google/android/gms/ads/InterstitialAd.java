// Stand-in for the ads SDK's full-screen ad. No ad is served here, so show() reports it closed at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private a_2 listener;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(a_2 listener) {
        this.listener = listener;
    }

    /**
     * Needs no ad unit ID here, while the ads SDK throws IllegalStateException if loadAd runs
     * before setAdUnitId.
     */
    public void loadAd() {
    }

    public void show() {
        if (listener != null) {
            listener.c();
        }
    }
}
