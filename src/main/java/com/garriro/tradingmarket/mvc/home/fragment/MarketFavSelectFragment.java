/*
 * Shows the user's favourite markets, lets them pick one, and lets them remove one. onAttach reads
 * coin and the current market from the arguments, init builds the adapter on mData, and loadData
 * fetches the favourite summary and wires the row and favourite taps. A row tap returns the chosen
 * HomeMarket as the host activity's result. A favourite tap deletes that favourite on the server
 * and drops it from the list. From onResume to onDestroy an RxBus listener reloads the list when a
 * matching CoinSummaryEvent arrives.
 */
package com.garriro.tradingmarket.mvc.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.base.LazyFragment;
import com.garriro.tradingmarket.mvc.home.adapter.MarketSelectListAdapter;
import com.garriro.tradingmarket.mvc.model.HomeMarket;
import com.garriro.tradingmarket.rxevent.CoinSummaryEvent;
import com.garriro.tradingmarket.service.HomeService;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.RxBus;
import com.garriro.tradingmarket.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MarketFavSelectFragment extends LazyFragment {
    /**
     * Shared list object: the adapter is built on it in init, and reloads and deletions change it
     * in place, so that reference stays valid.
     */
    private ArrayList<HomeMarket> mData = new ArrayList<>();
    @BindView(R.id.id_bottomview)
    ListView idBottomview;
    private MarketSelectListAdapter mAdapter;
    private Subscription mRefreshSubscribe;
    private String coin = "";
    private String curCoinMarket = "";

    @Override
    protected void init() {
        mAdapter = new MarketSelectListAdapter(getContext(), mData);
        idBottomview.setAdapter(mAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_home_child;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // getArguments() is dereferenced directly, so the fragment must be given an arguments
        // bundle before it attaches.
        coin = getArguments().getString("coin");
        curCoinMarket = getArguments().getString("market");
    }

    @Override
    protected void loadData() {
        // The favourite list is fetched only when coin differs from the empty string, although the
        // request itself does not use coin.
        if (!"".equals(coin))
            initFavList();
        idBottomview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes straight into mData, the list the adapter shows, so the guard
                // only skips taps while the list is empty.
                if (mData != null && mData.size() > 0) {
                    HomeMarket homeMarket = mData.get(position);
                    Intent intent = new Intent();
                    //把返回数据存入Intent
                    Bundle bundle = new Bundle();
                    // The host activity receives the tapped market under the key "homemarket" with
                    // RESULT_OK, and finish closes it right after.
                    bundle.putSerializable("homemarket", homeMarket);
                    intent.putExtras(bundle);
                    //设置返回数据
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        });
        mAdapter.setOnFavClickListener(new MarketSelectListAdapter.onFavClickListener() {
            @Override
            public void onFavClick(int pos) {
                deleteFav(pos);
            }
        });
    }

    private void initFavList() {
        // The request runs on the io scheduler and delivers on the main thread. bindToLifecycle
        // ties it to the fragment's lifecycle, so results stop arriving once that lifecycle ends.
        RetrofitManager.getInstance(App.SERVER_HOST).create(HomeService.class)
                .getFavSummary()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.<BaseMoudle<List<HomeMarket>>>bindToLifecycle())
                .subscribe(new Subscriber<BaseMoudle<List<HomeMarket>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<List<HomeMarket>> listBaseMoudle) {
                        // When checkMoudle returns null the list is emptied rather than left with
                        // stale rows; otherwise the new rows replace the old ones in the same list
                        // object.
                        List<HomeMarket> data = checkMoudle(listBaseMoudle);
                        if (data != null) {
                            mData.clear();
                            mData.addAll(data);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            mData.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Removes one favourite on the server, then from the list. The symbol is sent lower-cased with
     * slashes turned into underscores, so "BTC/USDT" becomes "btc_usdt".
     */
    private void deleteFav(final int pos) {//取消添加自选
        final HomeMarket market = mData.get(pos);
        RetrofitManager.getInstance(App.SERVER_HOST).create(HomeService.class)
                .deleteFav(mData.get(pos).getCoinSymbol().replace("/", "_").toLowerCase())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<String> listBaseMoudle) {
                        // A status code of 0 is treated as success; any other code shows the
                        // server's error message and leaves the list untouched.
                        if (listBaseMoudle.getStatusCode() == 0) {
                            // The market is captured when the request is made, because a refresh
                            // may replace mData while the request is in flight.
                            if (curCoinMarket.equalsIgnoreCase(market.getCoinSymbol())) {
                                // fav_refresh with selected false is posted only when the removed
                                // market equals, ignoring case, the market this screen was opened
                                // with.
                                CoinSummaryEvent coinSummaryEvent = new CoinSummaryEvent("fav_refresh");
                                coinSummaryEvent.setSelected(false);
                                RxBus.getInstance().post(coinSummaryEvent);
                            }
                            // remove(Object) matches by equals rather than by index, and it does
                            // nothing if that item is no longer in mData.
                            mData.remove(market);
                            mAdapter.notifyDataSetChanged();
                            ToastUtils.showLongToast(R.string.account_contact_delete_success);
                        } else {
                            ToastUtils.showShortToast(listBaseMoudle.getErrorMessage());
                        }
                    }
                });
    }

    /**
     * Subscribes at most once, because the null check stops repeated onResume calls from adding
     * listeners. The subscription lives until finishRefresh runs in onDestroy, so events also
     * arrive while the fragment is paused.
     */
    private void initRefresh() {
        if (mRefreshSubscribe == null) {
            mRefreshSubscribe = RxBus.getInstance().toObservable(CoinSummaryEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<CoinSummaryEvent>() {
                        @Override
                        public void call(CoinSummaryEvent event) {
                            // Reloads only for a message equal, ignoring case, to
                            // "marketselectactivity" plus coin; for example, coin "btc" matches
                            // "MarketSelectActivityBTC". The adapter check skips events that
                            // arrive before init.
                            if (event.getMsg().equalsIgnoreCase("marketselectactivity" + coin) && mData != null && mAdapter != null) {
                                initFavList();
                            }
                        }
                    });
        }
    }

    private void finishRefresh() {
        if (mRefreshSubscribe != null) {
            // Nulling the field after unsubscribing lets a later initRefresh subscribe again.
            mRefreshSubscribe.unsubscribe();
            mRefreshSubscribe = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finishRefresh();
    }
}
