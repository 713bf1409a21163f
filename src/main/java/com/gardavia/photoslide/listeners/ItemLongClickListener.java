/*
 * Passes a long press to selectionListener and returns its answer, which tells the platform
 * whether the press was consumed. With no listener it returns false.
 */
package com.gardavia.photoslide.listeners;

import android.view.View;

final class ItemLongClickListener implements View.OnLongClickListener {
    final RecyclerViewItemListeners owner;

    ItemLongClickListener(RecyclerViewItemListeners owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        return owner.selectionListener != null && owner.selectionListener.onItemLongClicked(
                owner.recyclerView, owner.recyclerView.getChildViewHolder(v).getAdapterPosition(), v);
    }
}
