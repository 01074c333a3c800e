/*
 * Shows the user's coin balances in a swipeable list and sends each row's swipe actions to deposit
 * or withdrawal screens. The list, its adapter and both network callbacks share mData, and every
 * change to it is followed by notifyDataSetChanged so the adapter redraws. loadData shows a
 * progress dialog and fetches the balances. A pull on srlRefresh empties the list and fetches
 * again. queryData's callbacks stop both indicators, replace the rows and drop the RMB entry. Menu
 * taps read the row by position and pick the target screen from its coin title.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.mvc.account.adapter.WalletHouseAdapter;
import com.garriro.tradingmarket.mvc.model.AccountWalletHouseData;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.utils.DensityUtil;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的钱包
 */

public class WalletHouseActivity extends BaseActivity {

    @BindView(R.id.lv_wallet)
    SwipeMenuListView lvWallet;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;

    /**
     * Owned by this activity and handed to the adapter, which shows whatever this list holds after
     * the next notifyDataSetChanged.
     */
    private ArrayList<AccountWalletHouseData> mData = new ArrayList<AccountWalletHouseData>();
    private WalletHouseAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_account_wallet_house;
    }

    @Override
    protected void init() {
        setTitle(R.string.account_wallet_house);

        mAdapter = new WalletHouseAdapter(this, mData);
        lvWallet.setAdapter(mAdapter);

        // Every row gets the same two actions, added in this order, so menu index 0 is recharge
        // and index 1 is withdraw in onMenuItemClick below. Both are 81 dp wide, converted to
        // pixels for this screen.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "recharge" item
                SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
                // set item background
                openItem.setBackground(getResources().getDrawable(R.drawable.layer_mywallte_rechargecoin_bg_color));
                // set item width
                openItem.setWidth(DensityUtil.dip2px(WalletHouseActivity.this, 81));
                // set item title
                openItem.setTitle(R.string.account_wallet_recharge);
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);

                // create "withdraw" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                // set item background
                deleteItem.setBackground(getResources().getDrawable(R.drawable.layer_mywallte_withdrawcoin_bg_color));
                // set item width
                deleteItem.setWidth(DensityUtil.dip2px(WalletHouseActivity.this, 81));
                // set a title
                deleteItem.setTitle(R.string.account_wallet_withdraw);
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        // set creator
        lvWallet.setMenuCreator(creator);

        lvWallet.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        lvWallet.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // A pull-to-refresh clears mData before the new data arrives, so a tap can land
                // on a row whose entry is gone; a stale position is ignored here.
                if (mData.size() == 0) return false;
                // With two rows the valid positions are 0 and 1; position 2 is rejected because 2
                // > 2 - 1.
                if (position < 0 || position > mData.size() - 1) return false;
                final AccountWalletHouseData data = mData.get(position);

                switch (index) {
                    case 0:
                        // 充币
                        if (data.getCointitle().equals("USDT")) {
                            Intent intent = new Intent(WalletHouseActivity.this, MoneyInOutActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(WalletHouseActivity.this, VirtualCoinInActivity.class);
                            intent.putExtra("coinsymbol", data.getCoinname().toUpperCase());
                            startActivity(intent);
                        }
                        break;
                    case 1:
                        // 提币
                        if (data.getCointitle().equals("USDT")) {
                            Intent intent = new Intent(WalletHouseActivity.this, MoneyInOutActivity.class);
                            intent.putExtra("jumptype", 1);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(WalletHouseActivity.this, VirtualCoinOutActivity.class);
                            intent.putExtra("coinsymbol", data.getCoinname().toUpperCase());
                            startActivity(intent);
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The old rows are dropped at once and the adapter is told. If the request then
                // fails, the list stays empty until the next successful response.
                mData.clear();
                mAdapter.notifyDataSetChanged();
                queryData();
            }
        });
    }

    @Override
    protected void loadData() {
        // The progress dialog shown here is hidden by either queryData callback, success or error.
        showProgress();
        mData.clear();
        queryData();
    }

    private void queryData() {
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // because the callbacks touch views and mData.
        AccountService service = RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class);
        service.queryWalletHouseData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<List<AccountWalletHouseData>>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        // srlRefresh is checked for null and for an active spin, so a call that
                        // came from loadData, where no pull started, leaves the layout alone.
                        if (srlRefresh != null && srlRefresh.isRefreshing()) {
                            srlRefresh.setRefreshing(false);
                        }
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<List<AccountWalletHouseData>> listBaseMoudle) {
                        hideProgress();
                        if (srlRefresh != null && srlRefresh.isRefreshing()) {
                            srlRefresh.setRefreshing(false);
                        }
                        // Rows are replaced only when checkMoudle yields a list; on null, mData
                        // keeps whatever it held, which is empty after a pull or loadData.
                        List<AccountWalletHouseData> data = checkMoudle(listBaseMoudle);
                        if (data != null) {
                            mData.clear();
                            mData.addAll(data);
                            // 去掉人民币
                            for (int i = 0; i < mData.size(); i++) {
                                if(mData.get(i).getCointitle().equals("RMB")) {
                                    mData.remove(i);
                                    break;
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
