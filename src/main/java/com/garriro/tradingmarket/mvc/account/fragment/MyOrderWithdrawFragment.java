/*
 * Shows a withdraw order screen with the same five titled tabs as the recharge screen, each a
 * MyorderReChargeItemFragment given its own type value and the shared dateType. init prepares the
 * title list and an empty fragment list. loadData fills the pager and tabs. lifeCycleMethod
 * listens on the RxBus for CommonRxEvent and updates the amount text. Unlike on the recharge
 * screen, the child fragments are held only in mFragmentList and the adapter, not in fields.
 */
package com.garriro.tradingmarket.mvc.account.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.LazyFragment;
import com.garriro.tradingmarket.mvc.account.adapter.BaseTabFragmentAdapter;
import com.garriro.tradingmarket.rxevent.CommonRxEvent;
import com.garriro.tradingmarket.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyOrderWithdrawFragment extends LazyFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tv_order_amount)
    TextView mTvOrderAmount;
    @BindView(R.id.tv_recharging)
    TextView mTvRecharging;
    @BindView(R.id.tab_title_withdraw)
    TabLayout mTabTitle;
    @BindView(R.id.vp_content_withdraw)
    ViewPager mVpContent;
    /**
     * Five tab labels whose indices match the fragments added to mFragmentList in loadData.
     */
    private List<String> titles;
    private List<Fragment> mFragmentList;
    BaseTabFragmentAdapter mBaseTabFragmentAdapter;
    /**
     * Read only in loadData, so a value set through setdateType after that point does not reach
     * the existing tabs.
     */
    private int dateType;

    @Override
    protected void init() {
        titles = new ArrayList<>();
        titles.add(getString(R.string.orderlist_all));
        titles.add(getString(R.string.orderlist_accepting));
        titles.add(getString(R.string.orderlist_paying));
        titles.add(getString(R.string.orderlist_comfirming));
        titles.add(getString(R.string.orderlist_finish));
        mFragmentList = new ArrayList<>();
    }

    public void setdateType(int datetype) {
        dateType = datetype;
    }

    @Override
    protected void loadData() {

        // Tab positions 0 to 4 map to types 0, 2, 3, 4, 1, so the fourth tab,
        // orderlist_comfirming, is set up with type 4.
        MyorderReChargeItemFragment mMMyorderReChargeItemFragment1 = new MyorderReChargeItemFragment();
        mMMyorderReChargeItemFragment1.setType(0, dateType);
        MyorderReChargeItemFragment mMMyorderReChargeItemFragment2 = new MyorderReChargeItemFragment();
        mMMyorderReChargeItemFragment2.setType(2, dateType);
        MyorderReChargeItemFragment mMMyorderReChargeItemFragment3 = new MyorderReChargeItemFragment();
        mMMyorderReChargeItemFragment3.setType(3, dateType);
        MyorderReChargeItemFragment mMMyorderReChargeItemFragment4 = new MyorderReChargeItemFragment();
        mMMyorderReChargeItemFragment4.setType(4, dateType);
        MyorderReChargeItemFragment mMMyorderReChargeItemFragment5 = new MyorderReChargeItemFragment();
        mMMyorderReChargeItemFragment5.setType(1, dateType);
        mFragmentList.add(mMMyorderReChargeItemFragment1);
        mFragmentList.add(mMMyorderReChargeItemFragment2);
        mFragmentList.add(mMMyorderReChargeItemFragment3);
        mFragmentList.add(mMMyorderReChargeItemFragment4);
        mFragmentList.add(mMMyorderReChargeItemFragment5);
        mVpContent.setOnPageChangeListener(this);
        // Keeps two pages on each side of the current one loaded, so with five tabs, showing the
        // middle tab (position 2) keeps positions 0 to 4 all alive.
        mVpContent.setOffscreenPageLimit(2);
        mBaseTabFragmentAdapter = new BaseTabFragmentAdapter(getChildFragmentManager(), mFragmentList, titles);
        mVpContent.setAdapter(mBaseTabFragmentAdapter);
        // Needs the adapter set just above, so the tabs are created from it.
        mTabTitle.setupWithViewPager(mVpContent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cswithdraw;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void lifeCycleMethod() {
        super.lifeCycleMethod();
        RxBus.getInstance().toObservable(CommonRxEvent.class).
                observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).compose(this.<CommonRxEvent>bindToLifecycle()).
                subscribe(new Action1<CommonRxEvent>() {
                    @Override
                    public void call(CommonRxEvent s) {
                        // Reacts only to type 3 events, where the recharge screen uses type 2; a
                        // null or empty string is shown as 0.
                        if (s.getType()==3){
                            mTvRecharging.setText(TextUtils.isEmpty(s.getString())?"0":s.getString());
                        }
                    }
                });
    }
}
