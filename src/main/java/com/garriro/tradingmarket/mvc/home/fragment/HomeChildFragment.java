/*
 * Shows the market summaries for one coin tab in a ListView and lets the user open a market or add
 * one to favourites. The coin comes from the arguments in onAttach, and init attaches
 * HomeChildAdapter to mData and, if a StickyNavLayout1 was supplied, hands it the list. loadData
 * fetches the summaries through initList and installs two handlers: a tap opens MarketActivity for
 * the row, and a long press asks for confirmation and then calls addFav. Between onResume and
 * onDestroy, a CoinSummaryEvent subscription reloads the list whenever an event names this tab's
 * coin.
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
import com.garriro.tradingmarket.mvc.home.activity.MarketActivity;
import com.garriro.tradingmarket.mvc.home.adapter.HomeChildAdapter;
import com.garriro.tradingmarket.mvc.model.HomeMarket;
import com.garriro.tradingmarket.rxevent.CoinSummaryEvent;
import com.garriro.tradingmarket.service.HomeService;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.RxBus;
import com.garriro.tradingmarket.utils.ToastUtils;
import com.garriro.tradingmarket.widget.BuySellDialog;
import com.garriro.tradingmarket.widget.StickyNavLayout1;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HomeChildFragment extends LazyFragment {

    @BindView(R.id.id_bottomview)
    ListView idBottomview;
    private HomeChildAdapter mAdapter;
    private ArrayList<HomeMarket> mData = new ArrayList<>();
    /**
     * Coin key of this tab. It is sent to summaryByCoin and compared with CoinSummaryEvent
     * messages.
     */
    private String coin = "";
    /**
     * Sticky header layout that needs this list view and its row count. It can arrive through
     * setStickNav or later from a CoinSummaryEvent.
     */
    private StickyNavLayout1 mSticky;
    private Subscription mRefreshSubscribe;
    private BuySellDialog mAddDialog;

    @Override
    protected void init() {
        mAdapter = new HomeChildAdapter(getContext(), mData);
        idBottomview.setAdapter(mAdapter);
        // If setStickNav ran before init, the list view is linked to the sticky layout here, once
        // the view exists.
        if (mSticky!=null) {
            mSticky.setListView(idBottomview);
        }
    }

    public void setStickNav(StickyNavLayout1 stickyNavLayout1) {
        mSticky=stickyNavLayout1;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle arguments = getArguments();
        // Without a coin argument, getString returns null and replaces the empty-string default.
        coin = arguments.getString("coin");
    }

    @Override
    protected void loadData() {
        initList();
        idBottomview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is used directly as the index into mData, and the guard ignores
                // taps while the list is empty.
                if (mData != null && mData.size() > 0) {
                    HomeMarket homeMarket = mData.get(position);
                    Intent intent = new Intent(getActivity(), MarketActivity.class);
                    intent.putExtra("coinname", homeMarket.getCoinName());
                    intent.putExtra("coinsymbol", homeMarket.getCoinSymbol());
                    getActivity().startActivity(intent);
                }
            }
        });
        idBottomview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                if (mData != null && mData.size() > 0) {
                    showAddDialog(position);
                }
                // Returning true consumes the long press, so the ordinary click handler does not
                // also open the market.
                return true;
            }
        });
    }

    private void showAddDialog(final int pos) {
        mAddDialog = new BuySellDialog(getActivity(), getActivity().getString(R.string.market_add_fav_title), getActivity().getString(R.string.market_add_fav_tips));
        mAddDialog.setOnClickListener(new BuySellDialog.OnClickListener() {
            @Override
            public void onLeftClick() {
                // The left button only closes the dialog; the right one closes it and then sends
                // the favourite request.
                mAddDialog.superDismiss();
            }

            @Override
            public void onRightClick() {
                mAddDialog.superDismiss();
                addCommission(pos);
            }
        });
        mAddDialog.show();
    }

    private void addCommission(final int pos) {
        // The market symbol becomes the server key by swapping / for _ and lowering the case; for
        // example, BTC/CNY becomes btc_cny.
        RetrofitManager.getInstance(App.SERVER_HOST)
                .create(HomeService.class)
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
                    public void onNext(BaseMoudle<String> stringBaseMoudle) {
                        // A statusCode of 0 means success: the row is flagged as selected and
                        // redrawn. Any other code shows the server's error message.
                        if (stringBaseMoudle.getStatusCode() == 0) {
                            ToastUtils.showShortToast(R.string.account_add_success);
                            mData.get(pos).setSelected(true);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShortToast(stringBaseMoudle.getErrorMessage());
                        }
                    }
                });
    }

    private void initList() {
        RetrofitManager.getInstance(App.SERVER_HOST)
                .create(HomeService.class)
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
                    public void onNext(BaseMoudle<List<HomeMarket>> stringBaseMoudle) {
                        // In both branches the old rows are dropped, so a null result from
                        // checkMoudle leaves the list empty rather than stale.
                        List<HomeMarket> moudle = checkMoudle(stringBaseMoudle);
                        if (moudle != null) {
                            mData.clear();
                            mData.addAll(moudle);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            mData.clear();
                            mAdapter.notifyDataSetChanged();
                        }

                        if (mSticky != null) {
                            // The sticky layout gets the new row count after each load, including
                            // 0 when the response is rejected.
                            mSticky.setContentHeight(mData.size());
                        }
                    }
                });
    }

    private void initRefresh() {
        // The null check keeps repeated onResume calls from adding a second subscription, and the
        // handle is kept until onDestroy.
        if (mRefreshSubscribe == null) {
            mRefreshSubscribe = RxBus.getInstance()
                    .toObservable(CoinSummaryEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<CoinSummaryEvent>() {
                        @Override
                        public void call(CoinSummaryEvent coinSummaryEvent) {
                            // Events carry a coin key, and only the tab whose coin matches reacts.
                            if (coinSummaryEvent.getMsg().equals(coin)) {
                                // A layout taken from the event is used only when none was set
                                // yet, and it is linked to this list view at once.
                                if (mSticky == null) {
                                    mSticky = coinSummaryEvent.getmStickyNavLayout1();
                                    if (mSticky != null) {
                                        mSticky.setListView(idBottomview);
                                    }
                                }

                                // Reloading waits until init has built the adapter and a sticky
                                // layout is known, since initList reports the row count to that
                                // layout.
                                if ((mData != null) && (mAdapter != null) && (mSticky != null)) {
                                    initList();
                                }
                            }
                        }
                    });
        }
    }

    private void finishRefresh() {
        if (mRefreshSubscribe != null) {
            mRefreshSubscribe.unsubscribe();
            // Resetting the handle to null lets a later initRefresh subscribe again.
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

    @Override
    public int getLayoutId() {
        return R.layout.layout_home_child;
    }
}
