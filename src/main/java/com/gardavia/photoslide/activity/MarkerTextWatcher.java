package com.gardavia.photoslide.activity;

import android.text.Editable;
import android.text.TextWatcher;

class MarkerTextWatcher implements TextWatcher {
    final ActEditSong a;

    MarkerTextWatcher(ActEditSong activity) {
        this.a = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            int frame = a.waveformView.millisecsToPixels((int) (Double.parseDouble(s.toString()) * 1000));
            if (a.startText.hasFocus()) {
                a.startFrame = frame;
            } else if (a.endText.hasFocus()) {
                a.endFrame = frame;
            }
            a.updateDisplay();
        } catch (NumberFormatException ignored) {
        }
    }
}
