/*
 * Shows a buy/sell order book for one symbol and currency pair: two RecyclerViews of quote rows
 * plus the buy and sell proportions as percentages. Data arrives by two paths that refill the same
 * mBuyData and mSellData lists and then notify the adapters. One path is an HTTP request through
 * HomeService.quoteSymbol, made once by loadData and then repeated on a 5-second timer depending
 * on App.sRefreshType. The other is a JSON message pushed as a QuoteSymbolEvent on RxBus. A
 * CoinSymbolChangeEvent swaps the symbol and runs loadData again, which restarts the timer.
 */
package com.garriro.tradingmarket.mvc.home.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseFragment;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.mvc.model.QuoteSymbol;
import com.garriro.tradingmarket.rxevent.CoinSymbolChangeEvent;
import com.garriro.tradingmarket.rxevent.QuoteSymbolEvent;
import com.garriro.tradingmarket.service.HomeService;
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

public class QuoteFragment extends BaseFragment {

    @BindView(R.id.quote_buy)
    TextView mQuoteBuy;
    @BindView(R.id.quote_sell)
    TextView mQuoteSell;
    @BindView(R.id.ll_quote)
    LinearLayout mLlQuote;
    @BindView(R.id.ll_deal)
    LinearLayout mLlDeal;
    @BindView(R.id.rv_buy)
    RecyclerView mRvBuy;
    @BindView(R.id.rv_sell)
    RecyclerView mRvSell;

    /**
     * Joined with mCurrency to form the request key; for example, symbol "BTC" and currency "USDT"
     * give "BTCUSDT".
     */
    private String mSymbol;
    private String mCurrency;

    /**
     * Latest snapshot from whichever path delivered last.
     */
    private QuoteSymbol mQuoteSymbol;
    /**
     * Current polling timer, kept so loadData can cancel it before starting another; null until a
     * timer is first started.
     */
    private Subscription mRefreshSubscription;
    private BaseQuickAdapter<QuoteSymbol.BuyQuoteListBean, BaseViewHolder> mBuyAdapter;
    private LinearLayoutManager mBuyManager;
    /**
     * Each adapter holds this list instance, so updates clear and refill it in place; assigning a
     * new list to the field would leave the adapter showing stale rows.
     */
    private List<QuoteSymbol.BuyQuoteListBean> mBuyData = new ArrayList<>();

    private BaseQuickAdapter<QuoteSymbol.SellQuoteListBean, BaseViewHolder> mSellAdapter;
    private LinearLayoutManager mSellManager;
    private List<QuoteSymbol.SellQuoteListBean> mSellData = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.layout_symbol;
    }

    @Override
    protected void init() {
        // The arguments must carry "currency" and "symbol"; a fragment created without an argument
        // bundle throws NullPointerException here.
        Bundle bundle = getArguments();
        mCurrency = bundle.getString("currency");
        mSymbol = bundle.getString("symbol");
        initRxBus();
        initRecyclerView();
    }

    private void initRxBus() {
        // subscribeOn moves subscription work to an IO thread, while observeOn delivers each event
        // on the main thread, so the handler can touch views; bindToLifecycle ends the
        // subscription with the fragment's lifecycle.
        RxBus.getInstance().toObservable(QuoteSymbolEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(new Action1<QuoteSymbolEvent>() {
                    @Override
                    public void call(QuoteSymbolEvent event) {
                        // The message is parsed as the same envelope the HTTP call returns; if
                        // parsing gives null or the content is null, the current rows and labels
                        // stay as they are.
                        BaseMoudle<QuoteSymbol> baseMoudle = JSON.parseObject(event.getMsg(), new TypeReference<BaseMoudle<QuoteSymbol>>(){});
                        if (baseMoudle == null || baseMoudle.getContent() == null) {
                            return;
                        }
                        mQuoteSymbol = baseMoudle.getContent();
                        List<QuoteSymbol.BuyQuoteListBean> buyQuoteList = mQuoteSymbol.getBuyQuoteList();
                        // A null list in the snapshot clears that side rather than keeping the old
                        // rows.
                        mBuyData.clear();
                        if (buyQuoteList != null) {
                            mBuyData.addAll(buyQuoteList);
                        }
                        mBuyAdapter.notifyDataSetChanged();
                        List<QuoteSymbol.SellQuoteListBean> sellQuoteList = mQuoteSymbol.getSellQuoteList();
                        mSellData.clear();
                        if (sellQuoteList != null) {
                            mSellData.addAll(sellQuoteList);
                        }
                        mSellAdapter.notifyDataSetChanged();
                        double buyProportion = mQuoteSymbol.getBuyProportion();
                        double sellProportion = mQuoteSymbol.getSellProportion();
                        // The proportion is treated as a fraction, so 0.375 becomes 37.5, is
                        // formatted by formatMoney and gets a "%" after the localized buy label.
                        mQuoteBuy.setText(getString(R.string.home_trade_buy) + StringUtils.formatMoney(buyProportion * 100) + "%");
                        mQuoteSell.setText(getString(R.string.home_trade_sale) + StringUtils.formatMoney(sellProportion * 100) + "%");
                    }
                });

        RxBus.getInstance().toObservable(CoinSymbolChangeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(new Action1<CoinSymbolChangeEvent>() {
                    @Override
                    public void call(CoinSymbolChangeEvent event) {
                        // Only the symbol changes; mCurrency stays the same, so the next request
                        // key becomes the new symbol plus the old currency.
                        mSymbol = event.getSymbol();
                        loadData();
                    }
                });
    }

    private void initRecyclerView() {
        // Both adapters share the item_symbol row: tv_in shows volume through formatMoney and
        // tv_out shows price through formatNumber.
        mBuyAdapter = new BaseQuickAdapter<QuoteSymbol.BuyQuoteListBean, BaseViewHolder>(R.layout.item_symbol, mBuyData) {
            @Override
            protected void convert(BaseViewHolder helper, QuoteSymbol.BuyQuoteListBean item) {
                helper.setText(R.id.tv_in, StringUtils.formatMoney(item.getVolume()));
                helper.setText(R.id.tv_out, StringUtils.formatNumber(item.getPrice()));
            }
        };

        mSellAdapter = new BaseQuickAdapter<QuoteSymbol.SellQuoteListBean, BaseViewHolder>(R.layout.item_symbol, mSellData) {
            @Override
            protected void convert(BaseViewHolder helper, QuoteSymbol.SellQuoteListBean item) {
                helper.setText(R.id.tv_in, StringUtils.formatMoney(item.getVolume()));
                helper.setText(R.id.tv_out, StringUtils.formatNumber(item.getPrice()));
            }
        };

        mBuyManager = new LinearLayoutManager(getActivity());
        // Auto-measure lets each list size itself to its rows instead of needing a fixed height.
        mBuyManager.setAutoMeasureEnabled(true);
        mSellManager = new LinearLayoutManager(getActivity());
        mSellManager.setAutoMeasureEnabled(true);
        mRvBuy.setLayoutManager(mBuyManager);
        mRvBuy.setAdapter(mBuyAdapter);
        mRvSell.setLayoutManager(mSellManager);
        mRvSell.setAdapter(mSellAdapter);
    }


    @Override
    protected void loadData() {
        // One immediate fetch. Any earlier timer is then cancelled, so calling this again, as a
        // coin change does, does not stack timers.
        getQuoteSymbol();
        if (mRefreshSubscription != null) {
            mRefreshSubscription.unsubscribe();
        }
        // Any value other than 1 or 2 gives only the single fetch above, with no polling.
        switch (App.sRefreshType) {
            // poll every 5 seconds
            case 1:
                // With an initial delay of 0 the first tick fires at once, so mode 1 makes two
                // fetches back to back with the call above.
                mRefreshSubscription = Observable.interval(0, 5, TimeUnit.SECONDS)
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
                            public void onNext(Long aLong) {
                                getQuoteSymbol();
                            }
                        });
                break;

            // poll every 5 seconds only while not on Wi-Fi
            case 2:
                // Wi-Fi is checked only when loadData runs; a later network change neither starts
                // nor stops polling until loadData is called again.
                if (!NetUtil.isWifiConnected(getContext())) {
                    mRefreshSubscription = Observable.interval(0, 5, TimeUnit.SECONDS)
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
                                public void onNext(Long aLong) {
                                    getQuoteSymbol();
                                }
                            });
                }
                break;
        }

    }

    /**
     * Each call starts a separate request bound to the fragment's lifecycle, so responses are
     * dropped after the fragment's lifecycle ends.
     */
    private void getQuoteSymbol() {
        RetrofitManager.getInstance(App.SERVER_HOST)
                .create(HomeService.class)
                .quoteSymbol(mSymbol + mCurrency, "ALL")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.<BaseMoudle<QuoteSymbol>>bindToLifecycle())
                .subscribe(new Subscriber<BaseMoudle<QuoteSymbol>>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Failures are ignored and the previous rows and labels remain.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseMoudle<QuoteSymbol> quoteSymbol) {
                        // Both lists are cleared before checkMoudle runs, so a response it rejects
                        // with null empties the lists while the percentage labels keep their old
                        // text.
                        mBuyData.clear();
                        mSellData.clear();
                        QuoteSymbol data = checkMoudle(quoteSymbol);
                        if (data != null) {
                            mQuoteSymbol = data;
                            if (mQuoteSymbol != null) {
                                if (mQuoteSymbol.getBuyQuoteList() != null) {
                                    mBuyData.addAll(mQuoteSymbol.getBuyQuoteList());
                                }

                                if (mQuoteSymbol.getSellQuoteList() != null) {
                                    mSellData.addAll(mQuoteSymbol.getSellQuoteList());
                                }
                            }
                            double buyProportion = mQuoteSymbol.getBuyProportion();
                            double sellProportion = mQuoteSymbol.getSellProportion();
                            mQuoteBuy.setText(getString(R.string.home_trade_buy) + StringUtils.formatMoney(buyProportion * 100) + "%");
                            mQuoteSell.setText(getString(R.string.home_trade_sale) + StringUtils.formatMoney(sellProportion * 100) + "%");
                        }
                        // The adapters are notified outside the null check so that cleared lists
                        // are redrawn as empty.
                        mBuyAdapter.notifyDataSetChanged();
                        mSellAdapter.notifyDataSetChanged();
                    }
                });
    }
}
