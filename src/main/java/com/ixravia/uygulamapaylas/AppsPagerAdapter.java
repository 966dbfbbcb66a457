/*
 * Pager adapter for MainActivity's two tabs, holding each page's fragment and title in two
 * parallel lists. addFragment appends to both lists together, so one position indexes a fragment
 * and its title. setupViewPager adds both pages before calling setAdapter, so getCount reports
 * them from the start.
 */
package com.ixravia.uygulamapaylas;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

class AppsPagerAdapter extends FragmentPagerAdapter {
    final MainActivity activity;
    private final List fragments = new ArrayList();
    private final List titles = new ArrayList();

    public AppsPagerAdapter(MainActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance itself, so PageChangeListener can cast position 1 and call
        // its own methods on it.
        return (Fragment) fragments.get(position);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence) titles.get(position);
    }
}
