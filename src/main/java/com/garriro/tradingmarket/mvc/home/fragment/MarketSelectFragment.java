/*
 * Lists every market for one coin, lets the user pick one, and toggles each market's favourite
 * status. onAttach reads the coin and current market from the arguments, init hands mData to a new
 * adapter, and loadData fetches summaryByCoin(coin) into mData and wires the taps. A row tap
 * returns the chosen HomeMarket as the host activity's result. A favourite tap calls addFav or
 * deleteFav according to the row's selected flag, and on success updates that flag in place and
 * posts RxBus events. From onResume to onDestroy an RxBus listener reloads the list when a
 * matching event arrives.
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

public class MarketSelectFragment extends LazyFragment {
    /**
     * This is the same list object given to the adapter in init. initList refills it in place, and
     * addFav and deleteFav only change an item's selected flag, so the adapter's reference never
     * goes stale.
     */
    private ArrayList<HomeMarket> mData = new ArrayList<>();
    @BindView(R.id.id_bottomview)
    ListView idBottomview;
    private MarketSelectListAdapter mAdapter;
    private Subscription mRefreshSubscribe;
    private String coin="";
    private String curCoinMarket="";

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
        // getArguments() is read without a null check, so the fragment needs an arguments bundle
        // before it attaches.
        coin=getArguments().getString("coin");
        curCoinMarket=getArguments().getString("market");
    }

    @Override
    protected void loadData() {
        // Loading is skipped only when coin is exactly the empty string; coin is the parameter
        // passed to summaryByCoin.
        if(!"".equals(coin))
        initList();
        idBottomview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The guard ignores taps while mData is empty; otherwise position indexes mData
                // directly.
                if(mData!=null&&mData.size()>0) {
                    HomeMarket homeMarket=mData.get(position);
                    Intent intent=new Intent();
                    //把返回数据存入Intent
                    Bundle bundle=new Bundle();
                    // The picked market goes back under "homemarket" with RESULT_OK, and then
                    // finish closes the host activity.
                    bundle.putSerializable("homemarket",homeMarket);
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
                // The row's current selected flag picks the action, so each tap toggles: a
                // favourite is removed, and any other row is added.
                if(mData.get(pos).isSelected()){
                    deleteFav(pos);
                }else{
                    addFav(pos);
                }
            }
        });
    }

    private void initList() {
        // The list is fetched on the io scheduler, delivered on the main thread, and bound to the
        // fragment lifecycle through bindToLifecycle.
        RetrofitManager.getInstance(App.SERVER_HOST).create(HomeService.class)
                .summaryByCoin(coin)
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
                        // A null from checkMoudle empties the list; otherwise the new rows replace
                        // the old ones in the same list object.
                        List<HomeMarket> data=checkMoudle(listBaseMoudle);
                        if(data!=null){
                            mData.clear();
                            mData.addAll(data);
                            mAdapter.notifyDataSetChanged();
                        }else{
                            mData.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void deleteFav(final int pos) {//取消添加自选
        // The title string is resolved when the request starts, while the fragment is attached,
        // and the callback posts it as the message of a CoinSummaryEvent.
        final String favTitle = getString(R.string.home_fav_title);
        // The symbol is sent lower-cased with slashes replaced by underscores, so "ETH/BTC"
        // becomes "eth_btc".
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
                        // Status code 0 counts as success; otherwise the server's error message is
                        // shown and the flag is left as it was.
                        if (listBaseMoudle.getStatusCode() == 0) {
                            // fav_refresh carrying selected=false goes out only when the row's
                            // symbol equals the opening market, ignoring case.
                            if (curCoinMarket.equalsIgnoreCase(mData.get(pos).getCoinSymbol())) {
                                CoinSummaryEvent coinSummaryEvent = new CoinSummaryEvent("fav_refresh");
                                coinSummaryEvent.setSelected(false);
                                RxBus.getInstance().post(coinSummaryEvent);
                            }
                            mData.get(pos).setSelected(false);
                            mAdapter.notifyDataSetChanged();
                            ToastUtils.showLongToast(R.string.account_contact_delete_success);
                            // After the local update, a CoinSummaryEvent whose message is the fav
                            // title string is broadcast on RxBus.
                            RxBus.getInstance().post(new CoinSummaryEvent(favTitle));
                        } else {
                            ToastUtils.showShortToast(listBaseMoudle.getErrorMessage());
                        }
                    }
                });
    }

    private void addFav(final int pos) {//添加自选
        // Like deleteFav, this resolves the title up front and sends the symbol in the same
        // lower-case, underscore form.
        final String favTitle = getString(R.string.home_fav_title);
        RetrofitManager.getInstance(App.SERVER_HOST).create(HomeService.class)
                .addFav(mData.get(pos).getCoinSymbol().replace("/", "_").toLowerCase())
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
                        if (listBaseMoudle.getStatusCode() == 0) {
                            // This mirrors deleteFav with selected=true. The fav_refresh event is
                            // posted only for the opening market, then the row is marked as a
                            // favourite and the title event follows.
                            if (curCoinMarket.equalsIgnoreCase(mData.get(pos).getCoinSymbol())) {
                                CoinSummaryEvent coinSummaryEvent = new CoinSummaryEvent("fav_refresh");
                                coinSummaryEvent.setSelected(true);
                                RxBus.getInstance().post(coinSummaryEvent);
                            }
                            mData.get(pos).setSelected(true);
                            mAdapter.notifyDataSetChanged();
                            ToastUtils.showShortToast(R.string.account_add_success);
                            RxBus.getInstance().post(new CoinSummaryEvent(favTitle));
                        } else {
                            ToastUtils.showShortToast(listBaseMoudle.getErrorMessage());
                        }
                    }
                });
    }

    private void initRefresh() {
        // The null check makes repeated onResume calls reuse one subscription, which stays active
        // until onDestroy calls finishRefresh.
        if (mRefreshSubscribe == null) {
            mRefreshSubscribe = RxBus.getInstance().toObservable(CoinSummaryEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<CoinSummaryEvent>() {
                        @Override
                        public void call(CoinSummaryEvent event) {
                            // Unlike the favourites screen, this match is case-sensitive: coin
                            // "btc" reloads on "marketselectactivitybtc" but not on
                            // "MarketSelectActivityBTC". The adapter check ignores events that
                            // arrive before init.
                            if (event.getMsg().equals("marketselectactivity"+coin) && mData != null && mAdapter != null) {
                                initList();
                            }
                        }
                    });
        }
    }

    private void finishRefresh() {
        if (mRefreshSubscribe != null) {
            mRefreshSubscribe.unsubscribe();
            // Cleared so that a later initRefresh can subscribe again.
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
