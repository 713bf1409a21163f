/*
 * Start screen. Its button opens image selection. Backing out raises isExiting, and every later
 * screen that checks the flag in onResume then finishes itself.
 */
package com.gardavia.photoslide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import video.tophoto.editor.music.collage.R;

public class ActMain extends AppCompatActivity {
    /** Set when the user backs out of the start screen; screens still open then close on resume. */
    public static boolean isExiting;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Cleared on every creation, so a fresh launch after an earlier exit does not close the
        // next screens at once.
        isExiting = false;
        setContentView(R.layout.act_main);
        findViewById(R.id.btn_start).setOnClickListener(v -> startActivity(new Intent(this, ActSelectionIma.class)));
    }

    @Override
    public void onBackPressed() {
        isExiting = true;
        super.onBackPressed();
    }
}
