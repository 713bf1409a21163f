package com.gardavia.photoslide.view;

public interface WaveformListener {
    void onMarkerTouched(float x);
    void onScrollDrag(float x);
    void onScrollEnd();
    void onScrollFling(float velocity);
    // Called after each draw.
    void onScrollStart();
}
