/*
 * Reacts to tab changes: selecting the second page, while MainActivity.recommendRefreshEnabled is
 * true, calls loadApps on the recommend fragment. The cast holds because setupViewPager adds that
 * fragment second.
 */
package com.ixravia.uygulamapaylas;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;
    PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 1 && MainActivity.recommendRefreshEnabled) {
            ((com.ixravia.uygulamapaylas.RecommendApps.AppListFragment)activity.pagerAdapter.getItem(position)).loadApps();
        }
    }
}
