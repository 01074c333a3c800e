/*
 * Lists the user's deposit and withdrawal bills page by page through ListPager, with no filter.
 * Tapping a row opens a detail screen only for type 1 bills; taps on any other row do nothing.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.base.ListPager;
import com.garriro.tradingmarket.mvc.account.adapter.MoneyInOutRecordNewAdapter;
import com.garriro.tradingmarket.mvc.model.UserBillBean;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.utils.RetrofitManager;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 充提记录: the user's fiat deposit and withdrawal bills (merchant/user-bill, both types) in one
 * list by MoneyInOutRecordNewAdapter. A deposit row opens
 * MoneyInDetailActivity with its id. Pull down reloads, the footer loads the next 15.
 */
public class MoneyInOutRecordNewActivity extends BaseActivity {

    /**
     * Page size: a full page of 15 keeps the footer visible for loading the next one.
     */
    private static final int SIZE = 15;

    /**
     * Shared with the adapter and filled by the pager, which clears it whenever page 1 loads.
     */
    private final ArrayList<UserBillBean> mBills = new ArrayList<>();
    private ListPager<UserBillBean> mPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_money_in_out_record_new;
    }

    @Override
    protected void init() {
        setTitle(R.string.scr_record_new_title);
        ListView lv = (ListView) findViewById(R.id.lv_record_new);
        mPager = new ListPager<UserBillBean>(this, lv, (SwipeRefreshLayout) findViewById(R.id.srl_record_new),
                mBills, new MoneyInOutRecordNewAdapter(this, mBills), SIZE) {
            @Override
            protected Observable<BaseMoudle<List<UserBillBean>>> request(int page, int size) {
                // The first three arguments are null, so no filter is sent; only page and size
                // vary.
                return RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class)
                        .getCashRecordlList(null, null, null, page, size);
            }
        };
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition skips the no-data header that ListViewUtil may add.
                Object item = parent.getItemAtPosition(position);
                // Type 1 is the deposit kind. The footer was added as not selectable, and any item
                // that is not a bill fails the instanceof test, so only real deposit rows open a
                // screen.
                if (item instanceof UserBillBean && ((UserBillBean) item).getType() == 1) {
                    Intent intent = new Intent(MoneyInOutRecordNewActivity.this, MoneyInDetailActivity.class);
                    // The id travels as a string extra, so 42 becomes "42".
                    intent.putExtra("id", String.valueOf(((UserBillBean) item).getId()));
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // Page 1 replaces whatever rows are already shown.
        mPager.query(1);
    }
}
