/*
 * Overflow-button tap handler that opens the adapter's popup menu for one bound position. The menu
 * is anchored to the holder's overflow button, which is the same view this listener is attached
 * to.
 */
package com.ixravia.uygulamapaylas.RecommendApps;

import android.view.View;

class OverflowClickListener implements View.OnClickListener {
    final AppAdapter adapter;
    final AppViewHolder holder;
    final int position;

    OverflowClickListener(AppAdapter adapter, AppViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.showAppMenu(holder.overflowButton, position);
    }
}
