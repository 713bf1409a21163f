/*
 * Shows ActPre's durationOptions as checkable rows, one per array entry. The row equal to
 * secondsPerImage is checked, and a click on any row goes to a DurationClickListener carrying that
 * row's value.
 */
package com.gardavia.photoslide.activity;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import video.tophoto.editor.music.collage.R;

final class DurationAdapter extends RecyclerView.Adapter<DurationViewHolder> {
    final ActPre pre;

    DurationAdapter(ActPre act_pre) {
        pre = act_pre;
    }

    @Override
    public final int getItemCount() {
        return pre.durationOptions.length;
    }

    @Override
    public final void onBindViewHolder(DurationViewHolder holder, int i) {
        float second = pre.durationOptions[i];
        // An option of 1.5 reads "1.5 " followed by the st_second string. String.format uses the
        // default locale, so the decimal mark follows it.
        holder.checkBox.setText(String.format("%.1f " + pre.getString(R.string.st_second), second));
        holder.checkBox.setChecked(second == pre.secondsPerImage);
        // A new listener is bound each time because holders are reused, so each click carries the
        // value of the row currently shown.
        holder.checkBox.setOnClickListener(new DurationClickListener(this, second));
    }

    @Override
    public final DurationViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new DurationViewHolder(this, pre.inflater.inflate(R.layout.item_list_dur, parent, false));
    }

}
