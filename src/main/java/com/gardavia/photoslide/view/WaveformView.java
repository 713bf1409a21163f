/*
 * Draws a sound's frame gains as vertical bars, one pixel column per position, scrolled by offset,
 * with [start, end) in cyan and the playback column in white. Zoom doubles or halves the scale
 * between 0.5 and 4, and zooming drops the cached bar heights so that the next draw rebuilds them
 * at the new width. The conversion methods go between pixels, frames, seconds and milliseconds
 * through frames(1). Touches and flings go to the listener, which is also told after each draw.
 */
package com.gardavia.photoslide.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.audio.soundfile.SoundFile;

/**
 * Positions are pixels, scale (0.5..4) pixels per sound frame. All are 0 without a SoundFile.
 */
public class WaveformView extends View {
    public Paint textPaint = new Paint();
    public int[] cachedHeights;
    public float density = 1;
    public boolean initialized;
    Paint paint = new Paint();
    SoundFile sound;
    WaveformListener listener;
    GestureDetector gestures;
    /**
     * zoomIn and zoomOut keep this at 0.5, 1, 2 or 4, because each doubles or halves only while
     * the next step stays within range.
     */
    double scale = 1;
    int start;
    int end;
    int offset;
    /**
     * -1 matches no column, since drawn columns start at 0.
     */
    int playback = -1;

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                listener.onWaveformFling(velocityX);
                return true;
            }
        });
    }

    public void setListener(WaveformListener listener) {
        this.listener = listener;
    }

    public void setSoundFile(SoundFile soundFile) {
        sound = soundFile;
        initialized = true;
    }

    double frames(double seconds) {
        // Frames for the given time; at 44100 Hz and 1024 samples per frame, 1 s is about 43.07
        // frames.
        return initialized ? seconds * sound.getSampleRate() / sound.getSamplesPerFrame() : 0;
    }

    public int maxPos() {
        return initialized ? (int) (sound.getNumFrames() * scale) : 0;
    }

    public boolean canZoomIn() {
        return initialized && scale < 4;
    }

    public boolean canZoomOut() {
        return initialized && scale > 0.5;
    }

    public void zoomIn() {
        zoom(canZoomIn() ? 2 : 1);
    }

    public void zoomOut() {
        zoom(canZoomOut() ? 0.5 : 1);
    }

    void zoom(double factor) {
        scale *= factor;
        // The heights are stored per pixel column at the old scale, so they must be rebuilt.
        cachedHeights = null;
        invalidate();
    }

    public double pixelsToSeconds(int pixels) {
        // At scale 2 and 43.07 frames per second, 100 px is 100 / 2 / 43.07 ≈ 1.161 s.
        return initialized ? pixels / scale / frames(1) : 0;
    }

    public int pixelsToMillisecs(int pixels) {
        // Adding 0.5 before truncating rounds to nearest for non-negative values, so 1.161 s gives
        // 1161 ms.
        return (int) (pixelsToSeconds(pixels) * 1000 + 0.5);
    }

    public int secondsToFrames(double seconds) {
        return (int) (frames(seconds) + 0.5);
    }

    public int millisecsToPixels(int ms) {
        // Inverse of pixelsToMillisecs: 1161 ms at scale 2 gives about 50.0 frames × 2 = 100 px.
        return (int) (frames(ms * 0.001) * scale + 0.5);
    }

    public void setPlayback(int pos) {
        playback = pos;
    }

    public void setParameters(int start, int end, int offset) {
        this.start = start;
        this.end = end;
        this.offset = offset;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // The detector sees every event first. On an UP that completes a fling it returns
        // onFling's true, so the listener gets onWaveformFling instead of onWaveformTouchEnd.
        if (gestures.onTouchEvent(event)) {
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            listener.onWaveformTouchStart(event.getX());
        } else if (action == MotionEvent.ACTION_MOVE) {
            listener.onWaveformTouchMove(event.getX());
        } else if (action == MotionEvent.ACTION_UP) {
            listener.onWaveformTouchEnd();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int mid = getHeight() / 2;
        if (initialized) {
            if (cachedHeights == null) {
                int[] gains = sound.getFrameGains();
                // Starting at 1 keeps the division below defined when every gain is 0 or there are
                // no gains.
                int loudest = 1;
                for (int gain : gains) {
                    loudest = Math.max(loudest, gain);
                }
                cachedHeights = new int[maxPos()];
                for (int i = 0; i < cachedHeights.length; i++) {
                    // Column i shows frame i / scale, so at scale 2 columns 0 and 1 both show
                    // frame 0. Heights are scaled so the loudest gain reaches mid: with mid 100
                    // and loudest 50, a gain of 25 gives 50 px above and below the center.
                    cachedHeights[i] = gains[(int) (i / scale)] * mid / loudest;
                }
            }
            // Only columns that are on screen and inside the cache are drawn, each shifted left by
            // offset.
            for (int x = Math.max(0, offset); x < Math.min(offset + getWidth(), cachedHeights.length); x++) {
                paint.setColor(x == playback ? Color.WHITE : x >= start && x < end ? Color.CYAN : Color.GRAY);
                canvas.drawLine(x - offset, mid - cachedHeights[x], x - offset, mid + cachedHeights[x], paint);
            }
        }
        listener.onWaveformDraw();
    }
}
