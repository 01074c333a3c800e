/*
 * Shows the user's favourite market summaries in a list fetched from the server and held in mData,
 * which is handed to the adapter once and afterwards only edited in place, each edit followed by
 * notifyDataSetChanged. Tapping a row opens MarketActivity for that coin, while a long press asks
 * for confirmation and then deletes the favourite on the server and locally. The list loads from
 * loadData and reloads whenever a CoinSummaryEvent whose message matches this fragment's coin
 * arrives on RxBus, subscribed from onResume until onDestroy. Each load or delete also passes the
 * row count to the shared StickyNavLayout1.
 */
package com.garriro.tradingmarket.mvc.home.fragment;

import android.app.Activity;
import android.content.Intent;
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

public class HomeFavFragment extends LazyFragment {
    @BindView(R.id.id_bottomview)
    ListView idBottomview;
    /**
     * This list is never reassigned, only cleared, refilled or trimmed, so the instance given to
     * the adapter in init stays the one being edited.
     */
    private ArrayList<HomeMarket> mData=new ArrayList<>();
    private HomeChildAdapter mAdapter;
    private Subscription mRefreshSubscribe;
    private BuySellDialog mDeleteDialog;
    private StickyNavLayout1 mSticky;
    /**
     * Set from the "coin" argument in onAttach; refresh events are matched against it ignoring
     * case.
     */
    private String coin="";

    @Override
    protected void init() {
        mAdapter=new HomeChildAdapter(getContext(),mData);
        idBottomview.setAdapter(mAdapter);
        // The sticky layout can arrive before init through setStickNav or later from a refresh
        // event, so both paths attach the list view.
        if (mSticky!=null) {
            mSticky.setListView(idBottomview);
        }

    }
    public void setStickNav(StickyNavLayout1 stickNav) {
        mSticky=stickNav;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        coin=getArguments().getString("coin");
    }

    @Override
    protected void loadData() {
        // The favourites request takes no coin, so coin only decides whether this first load runs.
        if (!"".equals(coin)) {
            initFavList();
        }
        idBottomview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored while the list is empty; otherwise the row position is used
                // directly as an index into mData.
                if (mData!=null&&mData.size()>0) {
                    HomeMarket market=mData.get(position);
                    Intent intent=new Intent(getActivity(), MarketActivity.class);
                    intent.putExtra("coinname",market.getCoinName());
                    intent.putExtra("coinsymbol",market.getCoinSymbol());
                    getActivity().startActivity(intent);
                }
            }
        });
        //长按删除
        idBottomview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (mData!=null&&mData.size()>0) {
                    showDeleteDialog(position);
                }
                // Returning true consumes the long press so no ordinary click follows it.
                return true;
            }
        });

    }
    private void initFavList(){
        RetrofitManager.getInstance(App.SERVER_HOST)
                .create(HomeService.class)
                .getFavSummary()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(new Subscriber<BaseMoudle<List<HomeMarket>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<List<HomeMarket>> moudle) {
                        // A null from checkMoudle empties the list rather than leaving stale rows.
                        List<HomeMarket> list = checkMoudle(moudle);
                        if (list!=null) {
                            mData.clear();
                            mData.addAll(list);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            mData.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                        if (mSticky!=null) {
                            // The sticky layout is told the current row count so it can size its
                            // content.
                            mSticky.setContentHeight(mData.size());
                        }
                    }
                });
    }

    private void showDeleteDialog(final int pos){
        // The symbol is kept rather than the position because a refresh can replace mData while
        // the dialog is open. On confirm the list is searched again by symbol, the first match is
        // deleted, and nothing happens if it is gone.
        final String symbol = mData.get(pos).getCoinSymbol();
        mDeleteDialog = new BuySellDialog(getActivity(), getActivity().getString(R.string.market_delete_fav_title), getActivity().getString(R.string.market_delete_fav_tips));
        mDeleteDialog.setOnClickListener(new BuySellDialog.OnClickListener() {
            @Override
            public void onLeftClick() {
                mDeleteDialog.superDismiss();
            }
            @Override
            public void onRightClick() {
                mDeleteDialog.superDismiss();
                for (int i = 0; i < mData.size(); i++) {
                    if (symbol.equals(mData.get(i).getCoinSymbol())) {
                        deleteCommission(i);
                        break;
                    }
                }
            }
        });
        mDeleteDialog.show();
    }
    private void deleteCommission(final int pos) {
        final HomeMarket market = mData.get(pos);
        RetrofitManager.getInstance(App.SERVER_HOST)
                .create(HomeService.class)
                .deleteFav(market.getCoinSymbol().replace("/","_").toLowerCase())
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
                    public void onNext(BaseMoudle<String> account) {
                        // Status code 0 means success: the captured row is removed locally and the
                        // sticky height updated. Otherwise the server's error message is shown and
                        // the list is left as is.
                        if(account.getStatusCode() == 0){
                            mData.remove(market);
                            mAdapter.notifyDataSetChanged();
                            if (mSticky!=null) {
                                mSticky.setContentHeight(mData.size());
                            }
                            ToastUtils.showLongToast(R.string.account_contact_delete_success);
                        } else {
                            ToastUtils.showShortToast(account.getErrorMessage());
                        }
                    }
                });
    }

    private void initRefresh(){
        // The null check stops repeated onResume calls from adding extra subscriptions. The
        // subscription lives until onDestroy, so events also arrive while the fragment is paused.
        if (mRefreshSubscribe==null) {
            mRefreshSubscribe=RxBus.getInstance()
                    .toObservable(CoinSummaryEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<CoinSummaryEvent>() {
                        @Override
                        public void call(CoinSummaryEvent event) {
                            // Only events naming this fragment's coin, in any letter case, trigger
                            // a reload; HomeFragment builds them from the lowercased tab title.
                            if (event.getMsg().equalsIgnoreCase(coin)) {
                                if (mSticky==null) {
                                    mSticky=event.getmStickyNavLayout1();
                                    if (mSticky!=null) {
                                        mSticky.setListView(idBottomview);
                                    }
                                }
                                // The reload waits until init has built the adapter and a sticky
                                // layout is known.
                                if (mData!=null&&mAdapter!=null&&mSticky!=null) {
                                    initFavList();
                                }
                            }
                        }
                    });
        }
    }
    private void finishRefresh(){
        if (mRefreshSubscribe!=null) {
            mRefreshSubscribe.unsubscribe();
            // Reset to null so a later initRefresh can subscribe again.
            mRefreshSubscribe=null;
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
