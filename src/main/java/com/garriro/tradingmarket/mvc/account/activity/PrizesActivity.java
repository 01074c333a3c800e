/*
 * Lists the user's prizes in a ListView under pull-to-refresh, using plain Object items built in
 * memory. loadData shows progress and, after 500 ms, appends fifty items and hides progress; each
 * pull waits 1000 ms, then replaces the list with twenty items and stops the spinner. mData is the
 * one list shared with the adapter, so every change goes through it followed by a notify call.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.mvc.account.adapter.AccountPrizesAdapter;

import java.util.ArrayList;

//我的奖品
public class PrizesActivity extends BaseActivity {

    @BindView(R.id.lv_prizes)
    ListView lvPrizes;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;

    /**
     * The same list instance is handed to the adapter and changed in place, so it must not be
     * reassigned.
     */
    private ArrayList<Object> mData = new ArrayList<>();

    private AccountPrizesAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.layout_account_prizes;
    }

    @Override
    protected void init() {
        setTitle(R.string.account_prize_text);

        // An empty header view takes list position 0, so adapter item i appears at list position i
        // + 1 in item-click positions.
        View headerView = new View(this);
        lvPrizes.addHeaderView(headerView);

        mAdapter = new AccountPrizesAdapter(this, mData);
        lvPrizes.setAdapter(mAdapter);
        lvPrizes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The handler posts to the main thread after 1000 ms, so refreshData may touch the
                // views and its setRefreshing(false) ends the spinner the pull started.
                srlRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshData();
                    }
                }, 1000);
            }
        });

    }

    @Override
    protected void loadData() {

        showProgress();

        // Posted through the refresh layout so initList runs on the main thread 500 ms later;
        // hideProgress at the end of initList closes the progress shown just above.
        srlRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                initList();
            }
        }, 500);

    }

    private void initList() {
        ArrayList<Object> list = new ArrayList<>();

        // initList appends, so a second call would grow the list from 50 to 100 items.
        for (int i = 0; i < 50; i++) {
            list.add(new Object());
        }

        if (list != null) {
            mData.addAll(list);
        }

        // This notifyDataSetChanged is the adapter's own overload that receives the list.
        mAdapter.notifyDataSetChanged(mData);

        hideProgress();
    }

    private void refreshData() {
        ArrayList<Object> list = new ArrayList<>();

        for (int i = 0; i < 20; i++) {
            list.add(new Object());
        }

        if (list != null) {
            // Refresh replaces rather than appends: after the initial 50 items, one pull leaves
            // exactly 20.
            mData.clear();
            mData.addAll(list);
        }
        mAdapter.notifyDataSetChanged(mData);
        srlRefresh.setRefreshing(false);
    }
}
