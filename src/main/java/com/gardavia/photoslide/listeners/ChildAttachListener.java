/*
 * Gives each row the owner's shared click and long-click listeners as the RecyclerView attaches
 * it, so rows created or recycled while scrolling are covered. Nothing is removed on detach.
 */
package com.gardavia.photoslide.listeners;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class ChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
    final RecyclerViewItemListeners owner;

    ChildAttachListener(RecyclerViewItemListeners owner) {
        this.owner = owner;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        view.setOnClickListener(owner.clickListener);
        view.setOnLongClickListener(owner.longClickListener);
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
    }
}
