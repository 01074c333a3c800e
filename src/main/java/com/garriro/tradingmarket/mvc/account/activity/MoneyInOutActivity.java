/*
 * Hosts two tabs for RMB recharge and withdrawal. init creates the two fragments and their titles
 * in matching order, gives them to CommissionPagerAdapter on the pager and links the tab layout,
 * then selects the withdrawal tab when asked. initListener opens MyOrderActivity from the toolbar
 * menu icon. It also closes this screen when a CommonRxEvent of type 4 arrives on RxBus, through a
 * subscription bound to the activity lifecycle.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;

import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.base.BaseFragment;
import com.garriro.tradingmarket.mvc.account.adapter.CommissionPagerAdapter;
import com.garriro.tradingmarket.mvc.account.fragment.MoneyInFragment;
import com.garriro.tradingmarket.mvc.account.fragment.MoneyOutFragment;
import com.garriro.tradingmarket.rxevent.CommonRxEvent;
import com.garriro.tradingmarket.utils.RxBus;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MoneyInOutActivity extends BaseActivity {

    @BindView(R.id.vp_money_in_out)
    ViewPager vpMoneyInOut;
    @BindView(R.id.tablayout)
    TabLayout mTablayout;

    private ArrayList<BaseFragment> fragments;
    /**
     * Titles are added in the same order as the fragments, so index 0 is recharge and index 1 is
     * withdrawal.
     */
    private ArrayList<String> titles = new ArrayList<>();

    private int mJumptype;
    float cursorX = 0;
    private int[] widthArgs;
    private TextView[] btnArgs;
    private MenuItem menuItem;

    @Override
    protected void init() {
        setTitle(R.string.account_recharge_withdraw);
        // With no "jumptype" extra the pager stays on recharge; only 1 selects withdrawal, and any
        // other value also stays on recharge.
        mJumptype = getIntent().getIntExtra("jumptype",0);
        // The menu must be inflated before findItem, or the setting item lookup returns null and
        // setIcon throws.
        mToolbar.inflateMenu(R.menu.tools_menu);
        menuItem= mToolbar.getMenu().findItem(R.id.setting);
        menuItem.setIcon(R.drawable.account_mention_filling_record);
        titles.add(getString(R.string.layout_money_rmb_recharge));
        titles.add(getString(R.string.layout_money_rmb_withdraw));

        fragments = new ArrayList<>();
        fragments.add(new MoneyInFragment());
        fragments.add(new MoneyOutFragment());

        CommissionPagerAdapter adapter = new CommissionPagerAdapter(getSupportFragmentManager(), fragments, titles);
        vpMoneyInOut.setAdapter(adapter);
        // Called after setAdapter so TabLayout builds its tabs from the adapter's pages and page
        // titles.
        mTablayout.setupWithViewPager(vpMoneyInOut);
        if (mJumptype==1){
            // Selecting the page is done after the adapter is set; before that the pager has no
            // pages to select.
            vpMoneyInOut.setCurrentItem(1);
        }
        initListener();
    }
    private void initListener() {

        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (menuItem.getItemId() == R.id.setting) {
                    Intent intent = new Intent(MoneyInOutActivity.this, MyOrderActivity.class);
                    startActivity(intent);
                }
                // Returning true marks the menu click as handled.
                return true;
            }
        });
        // Events may be posted from any thread; observeOn moves handling to the main thread, where
        // finish is called.
        RxBus.getInstance().toObservable(CommonRxEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.<CommonRxEvent>bindToLifecycle())
                .subscribe(new Action1<CommonRxEvent>() {
                    @Override
                    public void call(CommonRxEvent commonRxEvent) {
                        // Only event type 4 is acted on; every other type is ignored.
                        switch (commonRxEvent.getType()) {
                            case 4:
                                finish();
                                break;
                        }
                    }
                });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_account_money_in_out;
    }
}
