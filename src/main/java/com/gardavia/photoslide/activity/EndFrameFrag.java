/*
 * keep is overridden so the end page stores itself and its panel in these fields. That leaves
 * StartFrameFrag's statics pointing at the start page.
 */
package com.gardavia.photoslide.activity;

import android.view.View;

/** The end title frame: StartFrameFrag's logic with its own statics. */
public class EndFrameFrag extends StartFrameFrag {
    static View editorPanel;
    static EndFrameFrag instance;

    static EndFrameFrag getInstance() {
        return instance;
    }

    @Override
    void keep(View panel) {
        editorPanel = panel;
        instance = this;
    }
}
