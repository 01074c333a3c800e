/*
 * Pager adapter that hands out fragments by position from a list supplied by the caller.
 */
package com.garriro.tradingmarket.mvc.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garriro.tradingmarket.base.BaseFragment;

import java.util.ArrayList;

/**
 * The five main tabs. No page titles: MainActivity gives every tab its own custom view.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<BaseFragment> mFragments;

    public MainPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
        super(fm);
        // FragmentPagerAdapter calls getItem only when no fragment is already stored for that
        // position. A fragment added once keeps being shown even if this list changes later.
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of a crash.
        return mFragments == null ? 0 : mFragments.size();
    }
}
