/*
 * Pads every RecyclerView item by one dimension resource on all four sides.
 */
package com.ixravia.uygulamapaylas.RecommendApps;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixravia.uygulamapaylas.R;

class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int itemMargin;
    final AppListFragment fragment;

    public SpacingItemDecoration(AppListFragment fragment, Context context) {
        this.fragment = fragment;
        // Read once in pixels at construction; a different margin needs a new decoration.
        this.itemMargin = context.getResources().getDimensionPixelSize(R.dimen.item_margin);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items each add their own margin, so with an 8 px item_margin two adjacent
        // cards sit 16 px apart while the outer edge gets 8 px.
        outRect.set(this.itemMargin, this.itemMargin, this.itemMargin, this.itemMargin);
    }
}
