/*
 * Builds click, long-click and child-attach listeners for one RecyclerView and keeps fields for
 * item-click and selection callbacks. It stores itself on the view under a tag and registers the
 * attach listener.
 */
package com.gardavia.photoslide.listeners;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import video.tophoto.editor.music.collage.R;

public final class RecyclerViewItemListeners {
    public ItemClickCallback itemListener;
    final RecyclerView recyclerView;
    View.OnClickListener clickListener;
    View.OnLongClickListener longClickListener;

    ItemSelectionCallback selectionListener;
    private RecyclerView.OnChildAttachStateChangeListener attachListener;

    public RecyclerViewItemListeners(RecyclerView recyclerView) {
        attachListener = new ChildAttachListener(this);
        clickListener = new ItemClickListener(this);
        longClickListener = new ItemLongClickListener(this);
        this.recyclerView = recyclerView;
        // Storing this object under the item_listeners tag lets code that holds only the
        // RecyclerView find it.
        recyclerView.setTag(R.id.item_listeners, this);
        // The attach listener is registered last, after every field is assigned, so any attach
        // callback finds them set.
        this.recyclerView.addOnChildAttachStateChangeListener(attachListener);
    }

}
