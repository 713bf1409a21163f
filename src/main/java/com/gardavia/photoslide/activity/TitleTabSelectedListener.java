/*
 * On tab selection, leaves edit mode, moves the pager to the tab, records it as currentTab and
 * selects the gallery tool. Tab 0 then resets StartFrameFrag to option 0, and any other tab resets
 * EndFrameFrag, each closing its open editor panel first.
 */
package com.gardavia.photoslide.activity;

import android.support.design.widget.TabLayout;
import android.view.View;

import video.tophoto.editor.music.collage.R;

final class TitleTabSelectedListener implements TabLayout.OnTabSelectedListener {
    final ActTitleNew activity;

    TitleTabSelectedListener(ActTitleNew activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        activity.editing = false;
        activity.viewPager.setCurrentItem(tab.getPosition());
        activity.currentTab = tab.getPosition();
        ActTitleNew.selectTool(R.id.imgEditGallery);
        if (activity.currentTab == 0) {
            // An open editor panel is hidden before option 0 is reselected.
            if (StartFrameFrag.editorPanel.getVisibility() == View.VISIBLE) {
                StartFrameFrag.editorPanel.setVisibility(View.GONE);
            }
            StartFrameFrag.getInstance().selectOption(0);
            return;
        }
        // Every tab other than 0 goes to EndFrameFrag, so its open editor panel is hidden the same
        // way.
        if (EndFrameFrag.editorPanel.getVisibility() == View.VISIBLE) {
            EndFrameFrag.editorPanel.setVisibility(View.GONE);
        }
        EndFrameFrag.getInstance().selectOption(0);
    }

    /**
     * Only onTabSelected acts. Reselecting the current tab leaves the pager, tool and editor panel
     * as they are.
     */
    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

}
