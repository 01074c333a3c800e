/*
 * Withdrawal screen: a tab strip over a pager of five CsReChargeItemFragment pages, plus a text
 * view kept up to date from bus events. init must run before loadData, since loadData adds the
 * pages to the list that init creates. setdateType must be called before loadData, because each
 * page copies dateType when it is built. lifeCycleMethod listens for CommonRxEvent of type 3 for
 * as long as the lifecycle binding allows.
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

/**
 * 提现
 */

public class CsWithdrawFragment extends LazyFragment implements
        ViewPager.OnPageChangeListener {
    /**
     * Passed to every page in loadData; a later setdateType call does not reach pages already
     * built.
     */
    private int dateType;
    @BindView(R.id.tv_order_amount)
    TextView mTvOrderAmount;
    @BindView(R.id.tv_recharging)
    TextView mTvRecharging;
    @BindView(R.id.tab_title_withdraw)
    TabLayout mTabTitle;
    @BindView(R.id.vp_content_withdraw)
    ViewPager mVpContent;
    BaseTabFragmentAdapter mBaseTabFragmentAdapter;
    private List<String> titles;
    private List<Fragment> mFragmentList;


    @Override
    protected void init() {
        // Five titles in display order; the pages added in loadData are five as well and are
        // matched to them by list position.
        titles = new ArrayList<>();
        titles.add(getString(R.string.orderlist_all));
        titles.add(getString(R.string.orderlist_accepting));
        titles.add(getString(R.string.orderlist_paying));
        titles.add(getString(R.string.orderlist_comfirming));
        titles.add(getString(R.string.orderlist_finish));
        mFragmentList = new ArrayList<>();
    }

    @Override
    protected void loadData() {
        CsReChargeItemFragment csWithdrawItemFragment0 = new CsReChargeItemFragment();
        csWithdrawItemFragment0.setType(0, dateType);
        CsReChargeItemFragment csWithdrawItemFragment2 = new CsReChargeItemFragment();
        csWithdrawItemFragment2.setType(2, dateType);
        CsReChargeItemFragment csWithdrawItemFragment3 = new CsReChargeItemFragment();
        csWithdrawItemFragment3.setType(3, dateType);
        CsReChargeItemFragment csWithdrawItemFragment4 = new CsReChargeItemFragment();
        csWithdrawItemFragment4.setType(4, dateType);
        CsReChargeItemFragment csWithdrawItemFragment1 = new CsReChargeItemFragment();
        csWithdrawItemFragment1.setType(1, dateType);
        // Pages go in by type 0, 2, 3, 4, 1, so the type 1 page takes the fifth position, beside
        // the fifth title.
        mFragmentList.add(csWithdrawItemFragment0);
        mFragmentList.add(csWithdrawItemFragment2);
        mFragmentList.add(csWithdrawItemFragment3);
        mFragmentList.add(csWithdrawItemFragment4);
        mFragmentList.add(csWithdrawItemFragment1);
        mVpContent.setOnPageChangeListener(this);
        // Keeps up to two pages on each side of the current one alive.
        mVpContent.setOffscreenPageLimit(2);
        // The child fragment manager is used because the pages live inside this fragment.
        mBaseTabFragmentAdapter = new BaseTabFragmentAdapter(getChildFragmentManager(), mFragmentList, titles);
        mVpContent.setAdapter(mBaseTabFragmentAdapter);
        mTabTitle.setupWithViewPager(mVpContent);
    }

    @Override
    protected void lifeCycleMethod() {
        super.lifeCycleMethod();
        // Events are delivered on the main thread so setText can touch the view, and
        // bindToLifecycle ends the subscription with the fragment.
        RxBus.getInstance().toObservable(CommonRxEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).compose(this.<CommonRxEvent>bindToLifecycle()).subscribe(new Action1<CommonRxEvent>() {
            @Override
            public void call(CommonRxEvent commonRxEvent) {
                if (commonRxEvent.getType() == 3) {
                    // An empty or null string shows "0".
                    mTvRecharging.setText(TextUtils.isEmpty(commonRxEvent.getString()) ? "0" : commonRxEvent.getString());
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cswithdraw;
    }

    public void setdateType(int dateType) {
        this.dateType = dateType;
    }

    /**
     * The listener is registered in loadData, but all three page callbacks do nothing.
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {

    }
}
