/*
 * Callbacks from MarkerView: screen X on touches, one-step moves from the left and right keys,
 * focus gains and every key release.
 */
package com.gardavia.photoslide.view;

public interface MarkerListener {
    void onMarkerPressed(float x);
    void onMarkerMoved(MarkerView marker, float x);
    void onMarkerReleased(MarkerView marker);
    void onMarkerDecrement(MarkerView marker, int steps);
    void onMarkerIncrement(MarkerView marker, int steps);
    void onMarkerFocused(MarkerView marker);
    void onMarkerKeyUp();
}
