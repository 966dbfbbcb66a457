/*
 * Feeds a list of AppInfo objects into a RecyclerView, one card per app showing title, price and a
 * Glide-loaded thumbnail. Creating a holder inflates the card layout. Binding fills it and
 * attaches click listeners that capture the adapter and the bound position. A thumbnail tap and
 * each recognized overflow-menu choice end in the shared ItemActionListener, so setListener must
 * run before the user can tap.
 */
package com.ixravia.uygulamapaylas.RecommendApps;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixravia.uygulamapaylas.R;

import java.util.List;

public class AppAdapter extends RecyclerView.Adapter {
    /**
     * The click listener classes read this directly, so it must be set before any card is tapped.
     */
    ItemActionListener listener = null;
    private Context context;
    /**
     * The constructor stores this reference without copying it, so AppListFragment can add fetched
     * apps to the same list and then call notifyDataSetChanged.
     */
    private List apps;

    public AppAdapter(Context context, List apps) {
        this.context = context;
        this.apps = apps;
    }

    /**
     * Builds a popup from R.menu.menu_album anchored to the given view, and routes its item clicks
     * through AppMenuItemClickListener for this position.
     */
    void showAppMenu(View view, int position) {
        PopupMenu popup = new PopupMenu(context, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_album, popup.getMenu());
        popup.setOnMenuItemClickListener(new AppMenuItemClickListener(this, position));
        popup.show();
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAppViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns an AppViewHolder.
        bindItem((AppViewHolder) holder, position);
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public void bindItem(final AppViewHolder holder, int position) {
        final AppInfo app = (AppInfo) apps.get(position);
        holder.titleView.setText(app.getTitle());
        holder.priceView.setText(app.getPrice());

        // thumbnail(0.5F) shows a half-size load of the same URL while the full image loads, and
        // DiskCacheStrategy.ALL keeps both the source and the cropped result on disk.
        Glide.with(context)
                .load(app.getThumbnailUrl())// load image thumbnail url
                .thumbnail(0.5F)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.thumbnailView);

        // Both listeners keep the position as it was at bind time.
        holder.thumbnailView.setOnClickListener(new OpenMarketClickListener(this, position));
        holder.overflowButton.setOnClickListener(new OverflowClickListener(this, holder, position));
    }

    public AppViewHolder createAppViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_app, parent, false);
        return new AppViewHolder(this, view);
    }
}
