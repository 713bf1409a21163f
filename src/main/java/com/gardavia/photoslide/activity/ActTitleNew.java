/*
 * Title screen with two pages, the start frame and the end frame, in a ViewPager kept in step with
 * a TabLayout. The gallery and text tool buttons live in static fields so that the static
 * selectTool can mark one of them selected. Clicking a tool tells the current tab's fragment to
 * show or hide its text input. The done item shows an interstitial with TitleDoneCallback as
 * listener. completeTitles asks whether to create the preview and, on yes, hands off to
 * PreviewDialogClickListener.
 */
package com.gardavia.photoslide.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;

import video.tophoto.editor.music.collage.R;

public class ActTitleNew extends AppCompatActivity {
    /**
     * Static so selectTool can reach them without an instance; each onCreate overwrites them with
     * the new screen's views.
     */
    static View imgEditGallery;
    static View imgEditText;
    ViewPager viewPager;
    InterstitialAd interstitial;
    boolean editing;
    int currentTab;
    int pendingActionId;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_title_new);
        setSupportActionBar(findViewById(R.id.toolbar));
        viewPager = findViewById(R.id.viewPager);
        // Each page fragment registers itself as its class's static instance in onCreateView,
        // which is how the tool clicks and the preview step find it.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return i == 0 ? new StartFrameFrag() : new EndFrameFrag();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        tabLayout.addOnTabSelectedListener(new TitleTabSelectedListener(this));
        // Swiping pages moves the selected tab.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        imgEditGallery = findViewById(R.id.imgEditGallery);
        imgEditText = findViewById(R.id.imgEditText);
        View.OnClickListener tool = v -> {
            selectTool(v.getId());
            // editing is true for the text tool, and selectOption then gets 1; the gallery tool
            // gives false and 0. The fragment comes from the static getInstance of the current
            // tab's class, which returns null until that page has been created.
            editing = v == imgEditText;
            (currentTab == 0 ? StartFrameFrag.getInstance() : EndFrameFrag.getInstance()).selectOption(editing ? 1 : 0);
        };
        imgEditGallery.setOnClickListener(tool);
        imgEditText.setOnClickListener(tool);
        // The gallery tool starts selected.
        selectTool(R.id.imgEditGallery);
        loadInterstitial();
    }

    static void selectTool(int id) {
        imgEditGallery.setSelected(id == R.id.imgEditGallery);
        imgEditText.setSelected(id == R.id.imgEditText);
    }

    void loadInterstitial() {
        interstitial = new InterstitialAd(this);
        interstitial.loadAd();
    }

    void completeTitles() {
        new AlertDialog.Builder(this).setMessage(R.string.create_preview_question)
                .setPositiveButton(android.R.string.yes, new PreviewDialogClickListener(this))
                .setNegativeButton(android.R.string.no, null).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_title, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items other than done, such as Up, go to the default handling.
        if (item.getItemId() != R.id.action_done) {
            return super.onOptionsItemSelected(item);
        }
        pendingActionId = item.getItemId();
        interstitial.setAdListener(new TitleDoneCallback(this));
        interstitial.show();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ActMain.isExiting) {
            finish();
        }
    }
}
