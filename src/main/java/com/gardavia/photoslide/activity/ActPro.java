/*
 * Processing screen. Its cancel button goes through ConfirmClickListener, whose yes-listener
 * finishes this activity once the user confirms.
 */
package com.gardavia.photoslide.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import video.tophoto.editor.music.collage.R;

public class ActPro extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_pro);
        findViewById(R.id.btn_cancel).setOnClickListener(new ConfirmClickListener(this, this));
    }
}
