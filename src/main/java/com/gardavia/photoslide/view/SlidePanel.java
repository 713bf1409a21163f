/*
 * Turns the first child into a header. Each click on it shows or hides all the other children and
 * reports EXPANDED or COLLAPSED to callback, which must be set before the first click.
 */
package com.gardavia.photoslide.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SlidePanel extends LinearLayout {
    public BottomSheetCallback callback;
    /**
     * Starts true, so the first click collapses the panel whatever the children's visibility was.
     */
    boolean expanded = true;

    public SlidePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getChildAt(0).setOnClickListener(v -> {
            expanded = !expanded;
            for (int i = 1; i < getChildCount(); i++) {
                getChildAt(i).setVisibility(expanded ? VISIBLE : GONE);
            }
            callback.onStateChanged(expanded ? BottomSheetState.EXPANDED : BottomSheetState.COLLAPSED);
        });
    }
}
