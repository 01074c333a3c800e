package com.garriro.tradingmarket.mvc.account.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;

/**
 * One help topic from HelpActivity: Bundle extras "title" (the topic) and "content" (the topic
 * key, "1" recharge arrival time, "2" recharge fee). Any other key is shown as text.
 */
public class HelpItemActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_item;
    }

    @Override
    protected void init() {
        Bundle extras = getIntent().getExtras();
        String title = extras == null ? null : extras.getString("title");
        String content = extras == null ? null : extras.getString("content");
        setTitle(title == null ? getString(R.string.account_help_center) : title);
        TextView tvContent = (TextView) findViewById(R.id.tv_help_item_content);
        if ("1".equals(content)) {
            tvContent.setText(R.string.scr_help_content_1);
        } else if ("2".equals(content)) {
            tvContent.setText(R.string.scr_help_content_2);
        } else {
            tvContent.setText(content);
        }
    }

    @Override
    protected void loadData() {
    }
}
