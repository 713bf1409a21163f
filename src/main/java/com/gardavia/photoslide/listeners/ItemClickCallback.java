/*
 * Receives a tapped row's adapter position together with its RecyclerView and view.
 */
package com.gardavia.photoslide.listeners;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface ItemClickCallback {
    void onItemClicked(RecyclerView recyclerView, int position, View view);
}
