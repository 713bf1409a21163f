package com.gardavia.photoslide.view;

import android.content.Context;
import android.graphics.*;
import android.util.AttributeSet;
import android.view.*;

public class RangeSeekBar extends View {
    public interface OnRangeSeekBarChangeListener {
        void onRangeSeekBarValuesChanged(RangeSeekBar bar, Integer minValue, Integer maxValue);
    }

    int min, max, selMin, selMax, thumb;
    float r = 12 * getResources().getDisplayMetrics().density;
    Paint paint = new Paint();
    OnRangeSeekBarChangeListener listener;

    public RangeSeekBar(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setRangeValues(Integer min, Integer max) {
        this.min = selMin = min;
        this.max = selMax = max;
        invalidate();
    }

    public void setSelectedMinValue(Integer value) { selMin = Math.max(min, Math.min(value, selMax)); invalidate(); }
    public void setSelectedMaxValue(Integer value) { selMax = Math.max(selMin, Math.min(value, max)); invalidate(); }

    public Integer getSelectedMinValue() { return selMin; }
    public Integer getSelectedMaxValue() { return selMax; }
    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener l) { listener = l; }

    float toX(int value) { return r + (getWidth() - 2 * r) * (value - min) / Math.max(1, max - min); }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float x = e.getX(), dMin = Math.abs(x - toX(selMin)), dMax = Math.abs(x - toX(selMax));
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            thumb = Math.min(dMin, dMax) > 2 * r ? 0 : dMin < dMax || dMin == dMax && x > getWidth() / 2 ? 1 : 2;
        } else if (thumb > 0) {
            int value = min + Math.round((x - r) * (max - min) / (getWidth() - 2 * r));
            if (thumb == 1) setSelectedMinValue(value);
            else setSelectedMaxValue(value);
            if (listener != null) listener.onRangeSeekBarValuesChanged(this, selMin, selMax);
            if (e.getAction() == MotionEvent.ACTION_UP) thumb = 0;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(r / 3);
        paint.setColor(Color.GRAY);
        canvas.drawLine(r, y, getWidth() - r, y, paint);
        paint.setColor(Color.CYAN);
        canvas.drawCircle(toX(selMin), y, r, paint);
        canvas.drawCircle(toX(selMax), y, r, paint);
    }
}
