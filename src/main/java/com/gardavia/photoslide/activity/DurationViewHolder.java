/*
 * Holder for one duration row. The row's view must itself be a CheckBox, because the cast in the
 * constructor fails otherwise.
 */
package com.gardavia.photoslide.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

final class DurationViewHolder extends RecyclerView.ViewHolder {
    final CheckBox checkBox;

    DurationViewHolder(DurationAdapter adapter, View view) {
        super(view);
        checkBox = (CheckBox) view;
    }
}
