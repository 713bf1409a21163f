/*
 * Image picking screen. onCreate reads every image file path from the media store into images,
 * shows them in a three-column grid, and mirrors the chosen ones in a horizontal strip backed by
 * selected. Tapping a grid cell toggles that path in selected. A menu tap stores the item id in
 * pendingMenuId and shows an interstitial with DoneActionCallback as its listener.
 * completeSelection copies the selection into the shared MyApplication list and opens the title
 * screen.
 */
package com.gardavia.photoslide.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gardavia.photoslide.MyApplication;
import com.gardavia.photoslide.listeners.RecyclerViewItemListeners;
import com.gardavia.photoslide.view.SlidePanel;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import video.tophoto.editor.music.collage.R;

public class ActSelectionIma extends AppCompatActivity {
    ImageView panelArrow;
    int pendingMenuId;
    InterstitialAd interstitial;
    /**
     * The adapters hold these same list objects rather than copies, so a change to either list
     * shows once notifyDataSetChanged is called. selected keeps tap order.
     */
    final ArrayList<String> images = new ArrayList<>();
    final ArrayList<String> selected = new ArrayList<>();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_selection);
        setSupportActionBar(findViewById(R.id.toolbar));
        // Only the DATA column, the file path, is requested, so column index 0 below is that path.
        // There is no selection or sort order, so the grid follows the provider's default order.
        Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        while (c.moveToNext()) {
            images.add(c.getString(0));
        }
        c.close();
        RecyclerView grid = findViewById(R.id.grid);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(new ImageAdapter(images));
        RecyclerView picked = findViewById(R.id.picked);
        picked.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ImageAdapter pickedAdapter = new ImageAdapter(selected);
        picked.setAdapter(pickedAdapter);
        new RecyclerViewItemListeners(grid).itemListener = (list, position, view) -> {
            // remove returns true when the path was already chosen, so one tap drops it and the
            // next tap adds it back at the end. For example, tapping A, then B, then A leaves [B].
            if (!selected.remove(images.get(position))) {
                selected.add(images.get(position));
            }
            // Only the strip is refreshed; grid cells look the same whether or not they are
            // chosen.
            pickedAdapter.notifyDataSetChanged();
        };
        panelArrow = findViewById(R.id.panelArrow);
        ((SlidePanel) findViewById(R.id.panel)).callback = new BottomSheetStateListener(this, this);
        loadInterstitial();
    }

    void loadInterstitial() {
        // Loading starts in onCreate, before the menu tap that shows the ad.
        interstitial = new InterstitialAd(this);
        interstitial.loadAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ActMain.isExiting) {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The id is kept in a field because the follow-up runs from the ad listener, not from this
        // method.
        pendingMenuId = item.getItemId();
        interstitial.setAdListener(new DoneActionCallback(this));
        interstitial.show();
        return true;
    }

    void completeSelection() {
        // Clearing and then adding copies the current selection in tap order into the shared list.
        // Later taps on this screen therefore do not change what the next screens read until this
        // runs again.
        MyApplication.getInstance().imagePaths.clear();
        MyApplication.getInstance().imagePaths.addAll(selected);
        startActivity(new Intent(this, ActTitleNew.class));
    }

    /**
     * Wraps a list without copying it and shows each path as a 200 by 200 pixel ImageView loaded
     * through setImageURI.
     */
    static final class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final ArrayList<String> paths;

        ImageAdapter(ArrayList<String> paths) {
            this.paths = paths;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            ImageView view = new ImageView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(200, 200));
            // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ImageView) holder.itemView).setImageURI(Uri.parse(paths.get(position)));
        }

        @Override
        public int getItemCount() {
            return paths.size();
        }
    }
}
