/*
 * Serves a fixed list of fragments to a ViewPager by index, along with a matching tab title for
 * each.
 */
package com.garriro.tradingmarket.mvc.account.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages for a ViewPager with a TabLayout: fragment i gets titles[i] as its tab title.
 */
public class BaseTabFragmentAdapter extends FragmentPagerAdapter {
    private List<? extends Fragment> mFragments;
    private List<String> mTitles;

    public BaseTabFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The fragment list alone sets the page count.
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing or short title list gives blank tabs: with 3 fragments and 2 titles, the third
        // tab's title is "".
        return mTitles != null && position < mTitles.size() ? mTitles.get(position) : "";
    }
}
