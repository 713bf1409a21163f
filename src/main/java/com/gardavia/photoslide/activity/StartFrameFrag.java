/*
 * Title frame page. onCreateView inflates the frame, editor panel and text input, wires the input
 * to TextSubmitListener, and calls keep. keep publishes this fragment and its panel through static
 * fields so that ActTitleNew and PreviewCreateRunnable can reach the live page. selectOption
 * switches the text entry on or off. addText drops a centred 28sp label onto the frame, the layout
 * that is later saved as an image.
 */
package com.gardavia.photoslide.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import video.tophoto.editor.music.collage.R;

/** The start title frame; EndFrameFrag shares this logic and keeps its own statics. */
public class StartFrameFrag extends Fragment {
    static View editorPanel;
    static StartFrameFrag instance;
    View panel;
    FrameLayout frame;
    EditText textInput;

    static StartFrameFrag getInstance() {
        return instance;
    }

    /**
     * Overridable so EndFrameFrag can write its own statics; if the end page ran this version, it
     * would replace the start page's entries.
     */
    void keep(View panel) {
        editorPanel = panel;
        instance = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View root = inflater.inflate(R.layout.frag_frame, container, false);
        frame = root.findViewById(R.id.frame);
        panel = root.findViewById(R.id.editorPanel);
        textInput = root.findViewById(R.id.textInput);
        textInput.setOnEditorActionListener(new TextSubmitListener(this));
        keep(panel);
        return root;
    }

    void selectOption(int option) {
        // Option 1 shows the panel and the input and focuses the input. Any other value only hides
        // the input and leaves the panel as it was.
        if (option == 1) {
            panel.setVisibility(View.VISIBLE);
            textInput.setVisibility(View.VISIBLE);
            textInput.requestFocus();
        } else {
            textInput.setVisibility(View.GONE);
        }
    }

    /**
     * Uses getActivity for the system service, so this works only while the fragment is attached.
     */
    void hideKeyboard(View view) {
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    void addText(String text) {
        TextView view = new TextView(getActivity());
        view.setText(text);
        view.setTextSize(28);
        frame.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
