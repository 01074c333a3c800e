/*
 * Shows a list of country dialling codes, filters it as the user types, and returns the picked
 * entry to the caller. init wires the list, swipe-to-refresh, search box and clear button;
 * loadData fetches the full list from the server into mData, which the search watcher filters and
 * the adapter displays. Tapping a row sets RESULT_OK with "code" and "country" extras and finishes
 * the activity.
 */
package com.garriro.tradingmarket.mvc.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.mvc.account.utils.CountryCodeSearchUtil;
import com.garriro.tradingmarket.mvc.home.adapter.CountryCodeAdapter;
import com.garriro.tradingmarket.mvc.model.NationData;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CountryCodeActivity extends BaseActivity {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.lv_contacts)
    ListView lvContacts;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    private CountryCodeAdapter mAdapter;
    private ArrayList<NationData> mData = new ArrayList<>();
    private String code = "";

    @Override
    protected void init() {
        setTitle(getString(R.string.account_country_code_title));
        // getStringExtra returns null when the caller sent no "code" extra, replacing the empty
        // default.
        code = getIntent().getStringExtra("code");
        // The adapter is given the same mData list, so the in-place update in onNext shows up
        // after notifyDataSetChanged.
        mAdapter = new CountryCodeAdapter(this, mData);
        lvContacts.setAdapter(mAdapter);
        lvContacts.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is only allowed while the list is scrolled to its very top
                boolean enable = true;
                // With no rows laid out, enable stays true so refresh is still allowed. With the
                // first row at position 0 but its top at -12 px, it is partly scrolled off and
                // refresh is disabled.
                if (lvContacts != null && lvContacts.getChildCount() > 0) {
                    boolean firstItemVisible = lvContacts.getFirstVisiblePosition() == 0;
                    boolean topOfFirstItemVisible = lvContacts.getChildAt(0).getTop() == 0;
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                // Any scroll stops a refresh spinner that is still running.
                if (srlRefresh.isRefreshing()) {
                    srlRefresh.setRefreshing(false);
                }
                srlRefresh.setEnabled(enable);
            }
        });
        lvContacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is taken from the adapter, not from mData, which always holds the full
                // unfiltered list.
                final NationData nationData = mAdapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("code", nationData.getCode());
                // The label is the Chinese name followed by the national name in parentheses.
                intent.putExtra("country", nationData.getChineseName() + "(" + nationData.getNationalName() + ")");
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload waits 500 ms, so the refresh spinner stays visible at least that
                // long.
                srlRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                }, 500);
            }
        });
        etSearch.addTextChangedListener(searchTextWatcher);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text makes the watcher show the full mData and hide this button;
                // loadData then fetches the list again.
                etSearch.setText("");
                loadData();
            }
        });
    }

    TextWatcher searchTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An empty query restores the full list instead of running a search.
            if (s == null || s.length() <= 0) {
                mAdapter.notifyDataSetChanged(mData);
                return;
            }
            // The search result is shown even when empty, so a query with no match leaves the list
            // blank.
            ArrayList<NationData> list = CountryCodeSearchUtil.searchGroup(s, mData);
            if (list != null && list.size() > 0) {

            }
            mAdapter.notifyDataSetChanged(list);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear button is visible only while the box contains text.
            if (s.toString().length() > 0) {
                btnDelete.setVisibility(View.VISIBLE);
            } else {
                btnDelete.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void loadData() {
        updateList();
    }

    private void updateList() {
        // The progress indicator is shown only for loads not started by a swipe, which already
        // shows its own spinner.
        if (srlRefresh != null && !srlRefresh.isRefreshing()) {
            showProgress();
        }
        // The request runs on an IO thread and its callbacks run on the main thread, where views
        // may be changed.
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class)
                .queryCountryCode()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<List<NationData>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure both indicators are stopped and the error message is shown as
                        // a toast.
                        if (srlRefresh != null && srlRefresh.isRefreshing()) {
                            srlRefresh.setRefreshing(false);
                        }
                        hideProgress();
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<List<NationData>> listBaseMoudle) {
                        if (srlRefresh != null && srlRefresh.isRefreshing()) {
                            srlRefresh.setRefreshing(false);
                        }
                        hideProgress();
                        // A null or empty result leaves the previously loaded mData unchanged.
                        List<NationData> data = checkMoudle(listBaseMoudle);
                        if (data != null && data.size() > 0) {
                            // Clearing and refilling in place keeps the list reference the adapter
                            // already holds.
                            mData.clear();
                            mData.addAll(data);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_country_code;
    }
}
