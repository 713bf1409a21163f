// Stand-in for the audio decoder library's decoded-file type: only what the app reads; it decodes nothing.
package com.audio.soundfile;

public class SoundFile {
    int sampleRate;
    int samplesPerFrame;
    int[] frameGains;

    public int getNumFrames() {
        return frameGains.length;
    }

    public int[] getFrameGains() {
        return frameGains;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getSamplesPerFrame() {
        return samplesPerFrame;
    }

    // Unknown: nothing is decoded.
    public int getByteOffset(int frame) {
        return -1;
    }
}
