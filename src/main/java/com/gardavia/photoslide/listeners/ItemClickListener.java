/*
 * Turns a row tap into an itemListener call with the row's current adapter position. That position
 * is RecyclerView.NO_POSITION while the adapter has pending changes. Taps are dropped while no
 * itemListener is set.
 */
package com.gardavia.photoslide.listeners;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    final RecyclerViewItemListeners owner;

    ItemClickListener(RecyclerViewItemListeners owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.itemListener != null) {
            owner.itemListener.onItemClicked(owner.recyclerView,
                    owner.recyclerView.getChildViewHolder(v).getAdapterPosition(), v);
        }
    }
}
