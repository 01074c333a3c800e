package com.garriro.tradingmarket.mvc.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.mvc.deal.fragment.BusinessFragment;

/**
 * Buy/sell page for one pair on its own screen: hosts BusinessFragment with the extras tab
 * (0 buy, 1 sell), currency ("_usdt"), coinname and coinsymbol ("LTC/BTC"), plus
 * BusinessActivity = true, so the fragment's back icon finishes this screen.
 */
public class BusinessActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business;
    }

    @Override
    protected void init() {
        // The fragment draws its own top bar.
        mRlToolbarContainer.setVisibility(View.GONE);
        mTitleLine.setVisibility(View.GONE);
        Intent intent = getIntent();
        Bundle args = new Bundle();
        args.putInt("tab", intent.getIntExtra("tab", 0));
        args.putString("currency", intent.getStringExtra("currency"));
        args.putString("coinname", intent.getStringExtra("coinname"));
        args.putString("coinsymbol", intent.getStringExtra("coinsymbol"));
        args.putBoolean("BusinessActivity", true);
        BusinessFragment fragment = new BusinessFragment();
        fragment.setArguments(args);
        // No pager calls setUserVisibleHint here, so the lazy load is switched off. replace()
        // also drops a copy restored after recreation, which would have lazy loading on again.
        fragment.setLazyEnable(false);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_business, fragment).commit();
    }

    @Override
    protected void loadData() {
    }
}
