package com.ixravia.uygulamapaylas;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;
    PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int position) {
        // Position 1 is the second fragment added in setupViewPager. The cast depends on that
        // order.
        if (position == 1 && MainActivity.recommendRefreshEnabled) {
            ((com.ixravia.uygulamapaylas.RecommendApps.AppListFragment)activity.pagerAdapter.getItem(position)).loadApps();
        }
    }
}
