/*
 * Searchable song list. songs keeps the full list, and shown holds the displayed rows, starting as
 * a copy of all songs. filter rebuilds shown from songs using a case-insensitive substring match
 * on the title, then refreshes the list. A tap reports the song's index in the full list, not its
 * row, to the ActionListener, so the caller's indices stay valid while a filter is active.
 */
package com.gardavia.photoslide.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardavia.photoslide.model.MusicInfo;
import com.gardavia.photoslide.util.ActionListener;

import java.util.ArrayList;

import video.tophoto.editor.music.collage.R;

class SongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final ArrayList<MusicInfo> songs;
    final ArrayList<MusicInfo> shown;
    final ActionListener listener;

    SongAdapter(Context context, ActEditSong activity, ArrayList<MusicInfo> songs, ActionListener listener) {
        this.songs = songs;
        this.shown = new ArrayList<>(songs);
        this.listener = listener;
    }

    static void filter(SongAdapter adapter, String text) {
        adapter.shown.clear();
        for (MusicInfo song : adapter.songs) {
            // Both sides are lowercased, so "Rain" matches the search "rAI". An empty search text
            // matches every title.
            if (song.title.toLowerCase().contains(text.toLowerCase())) {
                adapter.shown.add(song);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.song_row, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MusicInfo song = shown.get(position);
        ((TextView) holder.itemView).setText(song.title);
        // MusicInfo does not override equals, so indexOf finds this exact object in songs. For
        // example, if the filter leaves only the third song, a tap reports 2, not 0.
        holder.itemView.setOnClickListener(v -> listener.selectSong(songs.indexOf(song), true));
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }
}
