/*
 * Help centre list. init builds two titles from string resources and shows them through
 * AccountHelpAdapter. A tap opens HelpItemActivity with the tapped title as "title" and the
 * helpItems entry at the same position as "content".
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.mvc.account.adapter.AccountHelpAdapter;

/**
 * 帮助中心
 */
public class HelpActivity extends BaseActivity {
    @BindView(R.id.lv_help)
    ListView lvHelp;

    /**
     * Holds the "content" extras, matched to helpStrs position for position.
     */
    private String[] helpItems = {"1","2"};
    private String[] helpStrs ;
    private AccountHelpAdapter mAdapter;

    @Override
    protected void init() {
        setTitle(R.string.account_help_center);
        helpStrs = new String[]{getString(R.string.account_help_recharge_time),
                getString(R.string.account_help_recharge_fee)};

        // On click, both arrays are read with the same index. If their lengths differ, the list is
        // not set up at all, which keeps pos in range for both. With two entries each, a tap at
        // pos 1 sends the recharge-fee title and "2".
        if (helpStrs.length != helpItems.length) return;
        mAdapter = new AccountHelpAdapter(HelpActivity.this,helpStrs);
        lvHelp.setAdapter(mAdapter);
        lvHelp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                Intent intent = new Intent(HelpActivity.this,HelpItemActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title",helpStrs[pos]);
                bundle.putString("content",helpItems[pos]);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_account_help;
    }

    @Override
    protected void loadData() {

    }
}
