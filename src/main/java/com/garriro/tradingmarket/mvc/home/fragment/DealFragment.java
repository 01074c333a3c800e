/*
 * Lists the latest trades for one symbol–currency pair and keeps the list fresh. init reads the
 * pair from the arguments, subscribes to two RxBus events and builds the RecyclerView over
 * mBuyData, the single list that every update clears and refills. Trades arrive in three ways:
 * pushed DealSymbolEvent JSON, a coin change that triggers loadData, and getDealSymbol requests.
 * loadData makes one such request and then, depending on App.sRefreshType, repeats it on a
 * 5-second timer. All subscriptions are bound to the fragment lifecycle.
 */
package com.garriro.tradingmarket.mvc.home.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseFragment;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.mvc.model.DealSymbol;
import com.garriro.tradingmarket.rxevent.CoinSymbolChangeEvent;
import com.garriro.tradingmarket.rxevent.DealSymbolEvent;
import com.garriro.tradingmarket.service.HomeService;
import com.garriro.tradingmarket.utils.DateUtils;
import com.garriro.tradingmarket.utils.NetUtil;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.RxBus;
import com.garriro.tradingmarket.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DealFragment extends BaseFragment {

    @BindView(R.id.rv_buy)
    RecyclerView mRvBuy;
    @BindView(R.id.ll_deal)
    LinearLayout mLlDeal;
    private BaseQuickAdapter<DealSymbol, BaseViewHolder> mBuyAdapter;
    private LinearLayoutManager mSellManager;
    private String mSymbol;
    /**
     * This is the adapter's backing list. It is cleared and refilled rather than replaced, so the
     * adapter keeps seeing the same object.
     */
    private List<DealSymbol> mBuyData = new ArrayList<>();
    private String mCurrency;
    /**
     * Handle of the current polling timer, kept so loadData can stop the previous timer before
     * starting another.
     */
    private Subscription mRefreshSubscription;

    @Override
    protected void init() {
        Bundle arguments = getArguments();
        mCurrency = arguments.getString("currency");
        mSymbol = arguments.getString("symbol");

        initRxBus();
        initRecyclerView();
    }

    private void initRxBus() {
        RxBus.getInstance().toObservable(DealSymbolEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.<DealSymbolEvent>bindToLifecycle())
                .subscribe(new Action1<DealSymbolEvent>() {
                    @Override
                    public void call(DealSymbolEvent dealSymbolEvent) {
                        // The event message holds a JSON envelope of the same shape as the
                        // dealSymbol response. Its content list replaces the shown trades without
                        // passing through checkMoudle.
                        List<DealSymbol> content = JSON.parseObject(dealSymbolEvent.getMsg(), new TypeReference<BaseMoudle<List<DealSymbol>>>() {
                        }).getContent();

                        mBuyData.clear();
                        mBuyData.addAll(content);
                        mBuyAdapter.notifyDataSetChanged();
                    }
                });

        //交易币变化时重新加载
        RxBus.getInstance().toObservable(CoinSymbolChangeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.<CoinSymbolChangeEvent>bindToLifecycle())
                .subscribe(new Action1<CoinSymbolChangeEvent>() {
                    @Override
                    public void call(CoinSymbolChangeEvent coinSymbolChangeEvent) {
                        // Only the coin part of the pair changes; mCurrency stays as given in the
                        // arguments.
                        mSymbol = coinSymbolChangeEvent.getSymbol();
                        loadData();
                    }
                });
    }

    private void initRecyclerView() {
        mBuyAdapter = new BaseQuickAdapter<DealSymbol, BaseViewHolder>(R.layout.item_deal_symbol, mBuyData) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, DealSymbol dealSymbol) {
                // dealTime is in seconds, so it is multiplied by 1000L to get milliseconds in long
                // arithmetic before being formatted as hours, minutes and seconds.
                baseViewHolder.setText(R.id.tv_time, DateUtils.formatByStyle(dealSymbol.getDealTime() * 1000L, "HH:mm:ss"));
                baseViewHolder.setText(R.id.tv_price, StringUtils.formatNumber(dealSymbol.getPrice()));
                // Only the exact type SELL is marked S and every other type gets B, so a sell
                // whose volume formats as 2.5 shows 2.5S.
                String s = dealSymbol.getType().equals("SELL") ? "S" : "B";
                baseViewHolder.setText(R.id.tv_num, StringUtils.formatMoney(dealSymbol.getVolume()) + s);
            }
        };
        mSellManager = new LinearLayoutManager(getActivity());
        // Auto-measure makes the layout manager measure its rows, so a wrap-content RecyclerView
        // gets a real height.
        mSellManager.setAutoMeasureEnabled(true);
        mRvBuy.setLayoutManager(mSellManager);
        mRvBuy.setAdapter(mBuyAdapter);
    }

    @Override
    protected void loadData() {
        getDealSymbol();
        // Stopping the previous timer keeps repeated loadData calls, such as one per coin change,
        // from stacking several 5-second polls.
        if (mRefreshSubscription != null) {
            mRefreshSubscription.unsubscribe();
        }
        // sRefreshType 0 means no polling, 1 polls every 5 seconds on any network, and 2 polls
        // only when Wi-Fi is not connected at the moment loadData runs. The network is checked
        // only once here, so changing networks later does not start or stop the timer.
        switch (App.sRefreshType) {
            case 0:
                break;
            case 1:
                // interval starts with a zero delay, so its first tick requests the trades again
                // right after the direct call above.
                mRefreshSubscription = Observable
                        .interval(0, 5, TimeUnit.SECONDS)
                        .compose(this.<Long>bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Observer<Long>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Long tick) {
                                getDealSymbol();
                            }
                        });
                break;
            case 2:
                if (!NetUtil.isWifiConnected(getContext())) {
                    mRefreshSubscription = Observable
                            .interval(0, 5, TimeUnit.SECONDS)
                            .compose(this.<Long>bindToLifecycle())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Observer<Long>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                }

                                @Override
                                public void onNext(Long tick) {
                                    getDealSymbol();
                                }
                            });
                }
                break;
        }

    }

    private void getDealSymbol() {
        // The pair is sent as the two strings joined with no separator; for example, ltc and cny
        // give ltccny.
        RetrofitManager.getInstance(App.SERVER_HOST)
                .create(HomeService.class)
                .dealSymbol(mSymbol + mCurrency)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.<BaseMoudle<List<DealSymbol>>>bindToLifecycle())
                .subscribe(new Subscriber<BaseMoudle<List<DealSymbol>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Failed requests are ignored, and the list keeps its previous rows until the
                    // next request.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseMoudle<List<DealSymbol>> listBaseMoudle) {
                        // The list is cleared before checkMoudle runs, so a response that fails
                        // the check empties the shown trades.
                        mBuyData.clear();
                        List<DealSymbol> moudle = checkMoudle(listBaseMoudle);
                        if (moudle != null) {
                            mBuyData.addAll(moudle);
                        }

                        mBuyAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_deal_symbol;
    }
}
