/*
 * Lets the user filter the market summary list by typing, pick a market, or toggle a market's
 * favorite flag. updateList fetches all markets into mData and copies them into list, which is
 * what the adapter shows. The text watcher rebuilds list from mData on each change. Picking a row
 * sets the result on the open selector screen and finishes both screens. A favorite toggle calls
 * the server, then updates the row and the matching mData entry, and for the current market
 * notifies RxBus listeners.
 */
package com.garriro.tradingmarket.mvc.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.mvc.home.adapter.MarketSelectListAdapter;
import com.garriro.tradingmarket.mvc.model.HomeMarket;
import com.garriro.tradingmarket.rxevent.CoinSummaryEvent;
import com.garriro.tradingmarket.service.HomeService;
import com.garriro.tradingmarket.utils.MarketSearchUtil;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.RxBus;
import com.garriro.tradingmarket.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 市场--搜索
 */
public class MarketSearchActivity extends BaseActivity {

    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.lv)
    ListView lv;

    /**
     * The adapter is bound to list, not mData, so every change must mutate list in place and then
     * call notifyDataSetChanged.
     */
    private MarketSelectListAdapter mAdapter;
    /**
     * Holds the full unfiltered summary from the last successful fetch; the search filter always
     * reads from it, so clearing the query restores every market.
     */
    private ArrayList<HomeMarket> mData = new ArrayList<>();
    ArrayList<HomeMarket> list = new ArrayList<>();
    private int type = 0;
    /**
     * Symbol of the market currently chosen on the selector screen, read from the intent; it is
     * compared against toggled markets to decide whether to broadcast a refresh.
     */
    private String name = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_market_search;
    }

    @Override
     protected void init() {
        // The base toolbar is hidden because this layout carries its own search bar, which is laid
        // out under a transparent status bar.
        mRlToolbarContainer.setVisibility(View.GONE);
        StatusBarUtil.setTransparentForImageView(this, rlSearch);
        type = getIntent().getIntExtra("type", 0);
        name = getIntent().getStringExtra("name");
        mAdapter = new MarketSelectListAdapter(MarketSearchActivity.this, list);
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes into list, the filtered view, so the chosen market is the
                // one shown on screen even after filtering.
                HomeMarket market = list.get(i);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("homemarket", market);
                intent.putExtras(bundle);
                // The result is set on the selector activity rather than on this one, so it
                // reaches whatever screen opened the selector; this screen closes first, then the
                // selector.
                MarketSelectActivity.instance.setResult(RESULT_OK, intent);
                finish();
                MarketSelectActivity.instance.finish();
            }
        });
        mAdapter.setOnFavClickListener(new MarketSelectListAdapter.onFavClickListener() {
            @Override
            public void onFavClick(int pos) {
                // The row's current flag decides the request: a selected market is removed from
                // favorites, and any other market is added.
                if (list.get(pos).isSelected()) {
                    deleteFav(pos);
                } else {
                    addFav(pos);
                }
            }
        });
        etSearch.addTextChangedListener(searchTextWatcher);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text triggers onTextChanged with an empty sequence, which restores
                // list from mData; loadData then refetches so the full list is current.
                etSearch.setText("");
                loadData();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    TextWatcher searchTextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable editable) {
            // Only shows or hides the clear button; the filtering itself happens in onTextChanged.
            if (editable.toString().length() > 0) {
                btnDelete.setVisibility(View.VISIBLE);
            } else {
                btnDelete.setVisibility(View.GONE);
            }
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Each non-empty change filters from the full mData rather than from the current list,
            // so deleting characters widens the results again. For example, typing "bt" and then
            // deleting "t" searches "b" over every market.
            if (charSequence != null && charSequence.length() > 0) {
                list.clear();
                list.addAll(MarketSearchUtil.searchGroup(charSequence, mData));
                if (list != null) {
                    int length = list.size();
                }
                mAdapter.notifyDataSetChanged();
            } else {
                list.clear();
                list.addAll(mData);
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void loadData() {
        // Base activity hook; here it refetches the complete summary.
        updateList();
    }

    private void updateList() {
        showProgress();
        // The request runs on an io thread and its callbacks run on the main thread, so they can
        // touch views and the adapter directly.
        RetrofitManager.getInstance(App.SERVER_HOST).create(HomeService.class)
                .summary()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<List<HomeMarket>>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Progress is hidden on both the error path and the data path, because
                        // onCompleted does nothing.
                        hideProgress();
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<List<HomeMarket>> moudle) {
                        hideProgress();
                        List<HomeMarket> list_data = checkMoudle(moudle);
                        // A null or empty response leaves the previous data and the current filter
                        // untouched. Otherwise both lists are replaced with the new data, which
                        // shows every market even if query text is still present, until the text
                        // changes again.
                        if (list_data != null && list_data.size() > 0) {
                            mData.clear();
                            mData.addAll(list_data);
                            list.clear();
                            list.addAll(list_data);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void deleteFav(int pos) {
        // The market object is captured before the request, so the callback updates this object
        // even if list has been refiltered in the meantime.
        final HomeMarket market = list.get(pos);
        // The symbol is sent lowercased with the slash replaced, e.g. "BTC/USDT" becomes
        // "btc_usdt".
        RetrofitManager.getInstance(App.SERVER_HOST).create(HomeService.class)
                .deleteFav(market.getCoinSymbol().replace("/", "_").toLowerCase())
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
                    public void onNext(BaseMoudle<String> moudle) {
                        // A status code of 0 marks success; any other code shows the server's
                        // error message and leaves the flag unchanged.
                        if (moudle.getStatusCode() == 0) {
                            // The "fav_refresh" event is posted only when the unfavored market is
                            // the one chosen on the selector, and it carries the new selected
                            // state for subscribers to apply.
                            if (name.equalsIgnoreCase(market.getCoinSymbol())) {
                                //发送消息更新筛选列表
                                CoinSummaryEvent CoinSummaryEvent = new CoinSummaryEvent("fav_refresh");
                                CoinSummaryEvent.setSelected(false);
                                RxBus.getInstance().post(CoinSummaryEvent);
                            }
                            market.setSelected(false);
                            mAdapter.notifyDataSetChanged();
                            // Also clears the flag on the matching mData entry, so a later filter
                            // rebuilt from mData shows the same state.
                            updateSelect(market.getCoinSymbol(), false);
                            ToastUtils.showLongToast(R.string.account_contact_delete_success);
                        } else {
                            ToastUtils.showShortToast(moudle.getErrorMessage());
                        }
                    }
                });
    }

    private void addFav(int pos) {
        final HomeMarket market = list.get(pos);
        RetrofitManager.getInstance(App.SERVER_HOST).create(HomeService.class)
                .addFav(market.getCoinSymbol().replace("/", "_").toLowerCase())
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
                    public void onNext(BaseMoudle<String> moudle) {
                        // Mirrors deleteFav, with the flag set to true and a different success
                        // message.
                        if (moudle.getStatusCode() == 0) {
                            if (name.equalsIgnoreCase(market.getCoinSymbol())) {
                                //发送消息更新筛选列表
                                CoinSummaryEvent CoinSummaryEvent = new CoinSummaryEvent("fav_refresh");
                                CoinSummaryEvent.setSelected(true);
                                RxBus.getInstance().post(CoinSummaryEvent);
                            }
                            market.setSelected(true);
                            mAdapter.notifyDataSetChanged();
                            updateSelect(market.getCoinSymbol(), true);
                            ToastUtils.showShortToast(R.string.account_add_success);
                        } else {
                            ToastUtils.showShortToast(moudle.getErrorMessage());
                        }
                    }
                });
    }

    /**
     * Scans mData in order for the first entry whose symbol is exactly equal, updates it and stops
     * there; it does nothing when no entry matches.
     */
    private void updateSelect(String coinSymbol, boolean isCol) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getCoinSymbol().equals(coinSymbol)) {
                mData.get(i).setSelected(isCol);
                return;
            }
        }
    }
}
