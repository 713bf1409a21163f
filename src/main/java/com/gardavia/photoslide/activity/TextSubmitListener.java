package com.gardavia.photoslide.activity;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import video.tophoto.editor.music.collage.R;

final class TextSubmitListener implements TextView.OnEditorActionListener {
    final StartFrameFrag frag;

    TextSubmitListener(StartFrameFrag fra) {
        frag = fra;
    }

    @Override
    public final boolean onEditorAction(TextView view, int i, KeyEvent keyEvent) {
        // 6 is the IME "done" action
        if (i != 6) {
            return false;
        }
        // Empty text is rejected with a short toast (0 is LENGTH_SHORT). The action is still
        // consumed.
        if (!view.getText().toString().isEmpty()) {
            frag.hideKeyboard(view);
            frag.addText(view.getText().toString());
            // 8 is View.GONE. The input is hidden and cleared so the next entry starts blank.
            frag.textInput.setVisibility(8);
            frag.textInput.setText("");
        } else {
            frag.hideKeyboard(view);
            Toast.makeText(frag.getActivity(), R.string.please_add_some_text, 0).show();
        }
        return true;
    }

}
