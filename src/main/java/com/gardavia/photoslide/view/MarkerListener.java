package com.gardavia.photoslide.view;

public interface MarkerListener {
    void onMarkerPressed(float x);
    void onMarkerMoved(MarkerView marker, float x);
    void onMarkerReleased(MarkerView marker);
    void onMarkerDecrement(MarkerView marker, int velocity);
    void onMarkerIncrement(MarkerView marker, int velocity);
    void onMarkerFocused(MarkerView marker);
    void onScrollStop();
}
