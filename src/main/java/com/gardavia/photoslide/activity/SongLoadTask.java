/*
 * Loads the song list off the UI thread through ActEditSong.loadSongList. Back on the UI thread,
 * it stores the result in songList before calling initSongList, which can therefore read it.
 */
package com.gardavia.photoslide.activity;

import android.os.AsyncTask;

import com.gardavia.photoslide.model.MusicInfo;

import java.util.ArrayList;

class SongLoadTask extends AsyncTask<Void, Void, ArrayList<MusicInfo>> {
    final ActEditSong activity;

    SongLoadTask(ActEditSong activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<MusicInfo> doInBackground(Void... params) {
        return ActEditSong.loadSongList(activity);
    }

    @Override
    protected void onPostExecute(ArrayList<MusicInfo> songs) {
        activity.songList = songs;
        ActEditSong.initSongList(activity);
    }
}
