/*
 * Holds state that the screens share while the app runs. onCreate records the single instance so
 * that getInstance works from any screen. The chosen image paths and the chosen music stay here
 * while the user moves between activities.
 */
package com.gardavia.photoslide;

import android.app.Application;

import com.gardavia.photoslide.model.MusicInfo;

import java.util.ArrayList;

public class MyApplication extends Application {
    private static MyApplication instance;
    public static int currentScreen;
    public MusicInfo currentMusic;
    /** The slideshow's image paths, in order, handed from screen to screen. */
    public final ArrayList<String> imagePaths = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this line runs, getInstance returns null.
        instance = this;
    }

    public void setMusicData(MusicInfo musicData) {
        currentMusic = musicData;
    }
}
