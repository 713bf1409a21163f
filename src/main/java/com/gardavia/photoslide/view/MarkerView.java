/*
 * Turns touches, focus and arrow keys on a marker image into MarkerListener calls. Touch positions
 * are raw screen X, so they stay comparable while the marker itself moves. The left and right keys
 * move one step each, and every key release is reported. The listener must be set before any input
 * arrives.
 */
package com.gardavia.photoslide.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

public class MarkerView extends ImageView {
    MarkerListener listener;

    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(MarkerListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Taking focus first means onMarkerFocused fires before onMarkerPressed when focus
            // moves to this marker, provided the view is focusable.
            requestFocus();
            listener.onMarkerPressed(event.getRawX());
        } else if (action == MotionEvent.ACTION_MOVE) {
            listener.onMarkerMoved(this, event.getRawX());
        } else if (action == MotionEvent.ACTION_UP) {
            listener.onMarkerReleased(this);
        }
        // Claiming every event keeps MOVE and UP coming to this view; ACTION_CANCEL gets no
        // callback.
        return true;
    }

    @Override
    protected void onFocusChanged(boolean gained, int direction, Rect previous) {
        if (gained) {
            listener.onMarkerFocused(this);
        }
        super.onFocusChanged(gained, direction, previous);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            listener.onMarkerDecrement(this, 1);
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            listener.onMarkerIncrement(this, 1);
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Fires for any key, not just the arrows, before the default handling.
        listener.onMarkerKeyUp();
        return super.onKeyUp(keyCode, event);
    }
}
