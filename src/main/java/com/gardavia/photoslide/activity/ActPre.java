package com.gardavia.photoslide.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardavia.photoslide.MyApplication;

import java.util.ArrayList;

import video.tophoto.editor.music.collage.R;

public class ActPre extends AppCompatActivity {
    float[] durationOptions = {1.0f, 1.5f, 2.0f, 2.5f, 3.0f, 4.0f, 5.0f};
    float secondsPerImage = 2.0f;
    LayoutInflater inflater;
    int nextImage;
    final Handler handler = new Handler();
    final Runnable slideRunnable = new Runnable() {
        @Override
        public void run() {
            ArrayList<String> paths = MyApplication.getInstance().imagePaths;
            ((ImageView) findViewById(R.id.img_slide)).setImageBitmap(BitmapFactory.decodeFile(paths.get(nextImage++ % paths.size())));
            handler.postDelayed(this, (long) (secondsPerImage * 1000));
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_pre);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        inflater = getLayoutInflater();
        RecyclerView list = findViewById(R.id.list_duration);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new DurationAdapter(this, (byte) 0));
        slideRunnable.run();
    }

    void restartPace() {
        handler.removeCallbacks(slideRunnable);
        handler.postDelayed(slideRunnable, (long) (secondsPerImage * 1000));
    }

    public void onMusicClick(View view) {
        // LINK: startActivityForResult(new Intent(this, ActEditSong.class), 1);
    }

    public void onDoneClick(View view) {
        startActivity(new Intent(this, ActPro.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            ((TextView) findViewById(R.id.txt_music)).setText(MyApplication.getInstance().currentMusic.name);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ActMain.isExiting) {
            finish();
        } else {
            restartPace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(slideRunnable);
    }
}
