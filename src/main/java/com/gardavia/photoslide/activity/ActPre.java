/*
 * Preview screen that cycles the chosen images in one ImageView and lets the user pick how many
 * seconds each image shows. run shows the next image and re-arms itself through restartPace, so
 * the slideshow is a loop that keeps posting itself on the image view. DurationAdapter lists
 * durationOptions, and its click listener changes secondsPerImage and restarts the pace. The music
 * button opens ActEditSong for a result, and on a successful return the button shows the chosen
 * song's name.
 */
package com.gardavia.photoslide.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardavia.photoslide.MyApplication;

import video.tophoto.editor.music.collage.R;

public class ActPre extends AppCompatActivity implements Runnable {
    float[] durationOptions = {1, 1.5f, 2, 2.5f, 3, 4, 5};
    float secondsPerImage = 2;
    LayoutInflater inflater;
    ImageView slideImage;
    int nextImage;

    @Override
    public void run() {
        MyApplication app = MyApplication.getInstance();
        // nextImage keeps growing and the modulo wraps it. With three paths, calls 0 to 5 show
        // images 0, 1, 2, 0, 1, 2.
        slideImage.setImageBitmap(BitmapFactory.decodeFile(app.imagePaths.get(nextImage++ % app.imagePaths.size())));
        restartPace();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_pre);
        setSupportActionBar(findViewById(R.id.toolbar));
        inflater = getLayoutInflater();
        slideImage = findViewById(R.id.img_slide);
        RecyclerView list = findViewById(R.id.list_duration);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new DurationAdapter(this));
        run();
    }

    void restartPace() {
        // Removing any pending post first keeps exactly one timer alive, so a new duration takes
        // effect at once instead of the old delay also firing. For example, 2.5 seconds gives a
        // 2500 ms delay below.
        slideImage.removeCallbacks(this);
        slideImage.postDelayed(this, (long) (secondsPerImage * 1000));
    }

    public void onMusicClick(View view) {
        startActivityForResult(new Intent(this, ActEditSong.class), 1);
    }

    public void onDoneClick(View view) {
        startActivity(new Intent(this, ActPro.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            ((TextView) findViewById(R.id.btn_music)).setText(MyApplication.getInstance().currentMusic.name);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ActMain.isExiting) {
            finish();
        }
    }
}
