package com.garriro.tradingmarket.mvc.account.adapter;

import android.support.v4.app.FragmentManager;

import com.garriro.tradingmarket.base.BaseFragment;

import java.util.ArrayList;

/**
 * Two-or-more tab pager of BaseFragments (commission, deal record, deposit/withdraw screens);
 * titles pair with fragments by index.
 */
public class CommissionPagerAdapter extends BaseTabFragmentAdapter {
    public CommissionPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments, ArrayList<String> titles) {
        super(fm, fragments, titles);
    }
}
