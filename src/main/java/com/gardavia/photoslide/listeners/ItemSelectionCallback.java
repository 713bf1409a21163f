/*
 * Long-press callback; returning true marks the press as handled.
 */
package com.gardavia.photoslide.listeners;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface ItemSelectionCallback {
    boolean onItemLongClicked(RecyclerView recyclerView, int position, View view);
}
