/*
 * Banner helper. The activity argument is not stored, and loadBanner only starts loading the given
 * AdView.
 */
package com.gardavia.photoslide.util;

import android.app.Activity;

import com.google.android.gms.ads.AdView;

public class AdsUtils {
    public AdsUtils(Activity activity) {
    }

    public void loadBanner(AdView adView) {
        adView.loadAd();
    }
}
