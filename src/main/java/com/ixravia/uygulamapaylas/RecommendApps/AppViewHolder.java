/*
 * Caches the views of one inflated card, so binding can set text, image and click listeners
 * without looking them up again.
 */
package com.ixravia.uygulamapaylas.RecommendApps;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixravia.uygulamapaylas.R;

public class AppViewHolder extends RecyclerView.ViewHolder {
    final AppAdapter adapter;
    public TextView titleView;
    public TextView priceView;
    public ImageView thumbnailView;
    public ImageView overflowButton;

    /**
     * Expects a view inflated from item_recommend_app, as the adapter supplies; each lookup is
     * cast to the widget type it expects.
     */
    public AppViewHolder(AppAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.titleView = (TextView) view.findViewById(R.id.title);
        // The price text goes into the view with id count.
        this.priceView = (TextView) view.findViewById(R.id.count);
        this.thumbnailView = (ImageView) view.findViewById(R.id.thumbnail);
        this.overflowButton = (ImageView) view.findViewById(R.id.overflow);
    }
}
