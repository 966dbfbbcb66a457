/*
 * Thumbnail tap handler that asks the adapter's listener to open the store page, with share false,
 * for the position captured when the card was bound.
 */
package com.ixravia.uygulamapaylas.RecommendApps;

import android.view.View;

class OpenMarketClickListener implements View.OnClickListener {
    final AppAdapter adapter;
    final int position;

    OpenMarketClickListener(AppAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemAction(position, false);
    }
}
