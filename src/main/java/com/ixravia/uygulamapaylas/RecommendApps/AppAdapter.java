package com.ixravia.uygulamapaylas.RecommendApps;

import android.content.Context;
import android.support.v7.widget.eg;
import android.support.v7.widget.er;
import android.support.v7.widget.fs;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.f_2;
import com.ixravia.uygulamapaylas.R;

import java.util.List;

/**
 * Reads the same list instance the fragment fills, so additions there show up here without
 * copying.
 */
public class AppAdapter extends er {
    ItemActionListener listener = null;
    private Context context;
    private List apps;

    public AppAdapter(Context context, List albumList) {
        this.context = context;
        this.apps = albumList;
    }

    /**
     * The menu's item clicks are handled by AppMenuItemClickListener, which gets the row position.
     */
    void showAppMenu(View view, int position) {
        eg popup = new eg(context, view);
        MenuInflater inflater = popup.b();
        inflater.inflate(R.menu.menu_album, popup.a());
        popup.a(new AppMenuItemClickListener(this, position));
        popup.c();
    }

    @Override
    public int a() {
        return apps.size();
    }

    @Override
    public fs a(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }

    @Override
    public void a(fs holder, int position) {
        // Holders always come from createViewHolder, so the cast holds.
        bindItem((AppViewHolder) holder, position);
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public void bindItem(final AppViewHolder holder, int position) {
        // The list must hold only AppInfo objects, or this cast throws.
        final AppInfo app = (AppInfo) apps.get(position);
        holder.titleView.setText(app.getTitle());
        holder.priceView.setText(app.getPrice());

        f_2.b(context)
                .a(app.getThumbnailUrl())// load image thumbnail url
                .a(0.5F)
                .c()
                .a(com.bumptech.glide.load.b.e.ALL)
                .a(holder.thumbnailView);

        // Listeners keep the position captured at bind time.
        holder.thumbnailView.setOnClickListener(new OpenMarketClickListener(this, position));
        holder.overflowButton.setOnClickListener(new OverflowClickListener(this, holder, position));
    }

    public AppViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_app, parent, false);
        return new AppViewHolder(this, view);
    }
}
