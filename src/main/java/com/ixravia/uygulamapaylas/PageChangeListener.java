package com.ixravia.uygulamapaylas;

import android.support.v4.view.dh;

class PageChangeListener implements dh {
    final MainActivity activity;
    PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void a(int i) {

    }

    @Override
    public void a(int i, float v, int i1) {
    }

    @Override
    public void b(int position) {
        // Position 1 is the second fragment added in setupViewPager. The cast depends on that
        // order.
        if (position == 1 && MainActivity.recommendRefreshEnabled) {
            ((com.ixravia.uygulamapaylas.RecommendApps.RecommendAppsFragment)activity.pagerAdapter.a(position)).loadApps();
        }
    }
}
