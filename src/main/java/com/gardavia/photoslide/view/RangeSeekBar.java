/*
 * Draws a gray track with two cyan thumbs and lets a drag move either one between min and max.
 * Values map linearly onto the track, which is inset by one thumb radius at each end; toX converts
 * a value to X and onTouchEvent converts back. The setters clamp so that min ≤ selectedMin ≤
 * selectedMax ≤ max holds, and the listener hears the clamped values on every drag step.
 */
package com.gardavia.photoslide.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A two-thumb bar in milliseconds. A touch within two thumb radii of a thumb drags that end.
 */
public class RangeSeekBar extends View {
    public interface OnRangeSeekBarChangeListener {
        void onRangeSeekBarValuesChanged(RangeSeekBar bar, Integer minValue, Integer maxValue);
    }

    int min;
    int max;
    int selectedMin;
    int selectedMax;
    // 0 none, 1 the min thumb, 2 the max thumb.
    int draggedThumb;
    /**
     * Thumb radius of 12 dp converted to pixels; it also sets the track inset, the touch reach and
     * the line width.
     */
    float radius = 12 * getResources().getDisplayMetrics().density;
    Paint paint = new Paint();
    OnRangeSeekBarChangeListener listener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRangeValues(Integer min, Integer max) {
        // Resets both selections to the full range, so set the selection only after calling this.
        this.min = selectedMin = min;
        this.max = selectedMax = max;
        invalidate();
    }

    public void setSelectedMinValue(Integer value) {
        // Clamps to [min, selectedMax]; with selectedMax 3000, a value of 3500 becomes 3000.
        selectedMin = Math.max(min, Math.min(value, selectedMax));
        invalidate();
    }

    public void setSelectedMaxValue(Integer value) {
        selectedMax = Math.max(selectedMin, Math.min(value, max));
        invalidate();
    }

    public Integer getSelectedMinValue() {
        return selectedMin;
    }

    public Integer getSelectedMaxValue() {
        return selectedMax;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    float toX(int value) {
        // With width 224 px, radius 12 px and range 0..4000, value 1000 gives 12 + 200 × 1000 /
        // 4000 = 62; max(1, ...) avoids dividing by zero when min equals max.
        return radius + (getWidth() - 2 * radius) * (value - min) / Math.max(1, max - min);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float toMin = Math.abs(x - toX(selectedMin));
        float toMax = Math.abs(x - toX(selectedMax));
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (Math.min(toMin, toMax) > 2 * radius) {
                draggedThumb = 0;
            // Overlapping thumbs: the one that can still move toward the touch is taken.
            } else if (toMin < toMax || toMin == toMax && x > getWidth() / 2) {
                draggedThumb = 1;
            } else {
                draggedThumb = 2;
            }
        } else if (draggedThumb > 0) {
            // Inverse of toX: in the example above, x = 62 gives 0 + round(50 × 4000 / 200) =
            // 1000; results outside the range are clamped by the setters.
            int value = min + Math.round((x - radius) * (max - min) / (getWidth() - 2 * radius));
            if (draggedThumb == 1) {
                setSelectedMinValue(value);
            } else {
                setSelectedMaxValue(value);
            }
            if (listener != null) {
                listener.onRangeSeekBarValuesChanged(this, selectedMin, selectedMax);
            }
            // Only UP ends a drag; any other non-down event during a drag, cancel included, still
            // moves the thumb.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                draggedThumb = 0;
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(radius / 3);
        paint.setColor(Color.GRAY);
        canvas.drawLine(radius, y, getWidth() - radius, y, paint);
        paint.setColor(Color.CYAN);
        canvas.drawCircle(toX(selectedMin), y, radius, paint);
        canvas.drawCircle(toX(selectedMax), y, radius, paint);
    }
}
