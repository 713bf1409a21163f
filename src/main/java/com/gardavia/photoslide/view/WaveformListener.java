/*
 * Callbacks from WaveformView: view X of touches, horizontal fling velocity, and a notice after
 * every draw.
 */
package com.gardavia.photoslide.view;

public interface WaveformListener {
    void onWaveformTouchStart(float x);
    void onWaveformTouchMove(float x);
    void onWaveformTouchEnd();
    void onWaveformFling(float velocity);
    void onWaveformDraw();
}
