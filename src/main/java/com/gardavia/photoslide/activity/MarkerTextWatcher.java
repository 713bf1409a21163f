/*
 * Turns seconds typed into the start or end time field into a waveform position. The text is
 * parsed as decimal seconds, so "2.5" becomes 2500 ms, which is converted by millisecsToPixels and
 * stored for whichever field has focus.
 */
package com.gardavia.photoslide.activity;

import android.text.Editable;
import android.text.TextWatcher;

class MarkerTextWatcher implements TextWatcher {
    final ActEditSong activity;

    MarkerTextWatcher(ActEditSong activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text that is not a number, such as an empty or half-typed field, leaves both marks and
        // the display unchanged.
        try {
            int frame = activity.waveformView.millisecsToPixels((int) (Double.parseDouble(s.toString()) * 1000));
            if (activity.startText.hasFocus()) {
                activity.startFrame = frame;
            } else if (activity.endText.hasFocus()) {
                activity.endFrame = frame;
            }
            activity.updateDisplay();
        } catch (NumberFormatException ignored) {
        }
    }
}
