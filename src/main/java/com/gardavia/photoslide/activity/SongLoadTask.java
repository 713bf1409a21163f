package com.gardavia.photoslide.activity;

import android.os.AsyncTask;

import java.util.ArrayList;

class SongLoadTask extends AsyncTask<Void, Void, ArrayList> {
    final ActEditSong activity;

    SongLoadTask(ActEditSong activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList doInBackground(Void... params) {
        return ActEditSong.loadSongList(activity);
    }

    @Override
    protected void onPostExecute(ArrayList songs) {
        activity.songList = songs;
        ActEditSong.initSongList(activity);
    }
}
