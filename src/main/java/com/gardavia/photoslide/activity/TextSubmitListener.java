package com.gardavia.photoslide.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
        if (i != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        // Empty text is rejected with a short toast. The action is still consumed.
        if (!view.getText().toString().isEmpty()) {
            frag.hideKeyboard(view);
            frag.addText(view.getText().toString());
            // The input is hidden and cleared so the next entry starts blank.
            frag.textInput.setVisibility(View.GONE);
            frag.textInput.setText("");
        } else {
            frag.hideKeyboard(view);
            Toast.makeText(frag.getActivity(), R.string.please_add_some_text, Toast.LENGTH_SHORT).show();
        }
        return true;
    }

}
