/*
 * Maps the overflow menu's two items to item actions for one fixed position: action_play_next
 * opens the store page with share false, and action_add_favourite shares the link with share true.
 */
package com.ixravia.uygulamapaylas.RecommendApps;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.ixravia.uygulamapaylas.R;

class AppMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final AppAdapter adapter;
    final int position;

    AppMenuItemClickListener(AppAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_play_next:
                adapter.listener.onItemAction(position, false);
                return true;
            case R.id.action_add_favourite:
                adapter.listener.onItemAction(position, true);
                return true;
            default:
                // Returning false leaves the click unhandled; the two cases above return true to
                // consume it.
                return false;
        }
    }
}
