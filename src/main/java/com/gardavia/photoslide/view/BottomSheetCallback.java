/*
 * Receives a panel's new state; SlidePanel calls it after every header click.
 */
package com.gardavia.photoslide.view;

public interface BottomSheetCallback {
    void onStateChanged(BottomSheetState state);
}
