// Stand-in for the FFmpeg library's command callback.
package com.videolib.libffmpeg;

public abstract class FfmpegCallback {
    public void onStart() {
    }

    public void onProgress(String line) {
    }

    public void onSuccess(String output) {
    }

    public void onFailure(String output) {
    }

    public void onFinish() {
    }
}
