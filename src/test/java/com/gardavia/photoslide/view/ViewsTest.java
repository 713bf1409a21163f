/*
 * Robolectric tests that drive RangeSeekBar, MarkerView and WaveformView with synthetic key and
 * touch events and check their listener calls. Proxy listeners from rec() all append to one log
 * string, so a single equality checks the order and arguments of every call.
 */
package com.gardavia.photoslide.view;

import android.view.*;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static android.view.MotionEvent.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.RuntimeEnvironment.getApplication;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    String log = "";

    <T> T rec(Class<T> type) {
        // Each call logs the method name's capitals plus its last argument, so a call named
        // onRangeSeekBarValuesChanged with 5000 last gives "RSBVC5000 ". Returning null fits void
        // methods.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, a) -> {
            log += m.getName().replaceAll("[a-z]", "") + (a == null ? "" : a[a.length - 1]) + " ";
            return null;
        }));
    }

    /**
     * The first point is a down, the last an up and any between are moves, all at y = 10; drag(v,
     * 40, 30, 30) gives down 40, move 30, up 30.
     */
    static void drag(View v, float... x) {
        for (int i = 0; i < x.length; i++) {
            v.onTouchEvent(obtain(0, 0, i == 0 ? ACTION_DOWN : i < x.length - 1 ? ACTION_MOVE : ACTION_UP, x[i], 10, 0));
        }
    }

    @Test
    public void rangeBarDragMovesNearestThumbInRange() {
        RangeSeekBar r = new RangeSeekBar(getApplication(), null);
        r.layout(0, 0, 1000, 50);
        r.setRangeValues(0, 10000);
        r.setSelectedMaxValue(8000);
        r.setOnRangeSeekBarChangeListener(rec(RangeSeekBar.OnRangeSeekBarChangeListener.class));
        drag(r, r.toX(8000) - 5, 500, 2000);
        drag(r, r.toX(0), 1500);
        // x = 1500 lies past the 1000-pixel layout, and the minimum is expected at 10000, the top
        // of the range.
        assertEquals(10000, (int) r.getSelectedMinValue());
        assertEquals("RSBVC5000 RSBVC10000 RSBVC10000 ", log);
    }

    @Test
    public void markerKeysAndWaveTouchesReachListeners() {
        MarkerView m = new MarkerView(getApplication(), null);
        m.setListener(rec(MarkerListener.class));
        m.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
        m.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        m.onKeyUp(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        WaveformView w = new WaveformView(getApplication(), null);
        w.setListener(rec(WaveformListener.class));
        drag(w, 40, 30, 30);
        // MKU and WTE have no trailing value because those calls take no arguments; float
        // positions print as 40.0.
        assertEquals("MD1 MI1 MKU WTS40.0 WTM30.0 WTE ", log);
    }
}
