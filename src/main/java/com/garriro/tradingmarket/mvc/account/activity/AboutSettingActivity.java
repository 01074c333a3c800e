/*
 * Shows the about screen: sets the title and fills two note TextViews from string resources, each
 * prefixed with two full-width spaces as a paragraph indent, while loadData does nothing.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;

public class AboutSettingActivity extends BaseActivity {


    /**
     * These fields are package-visible so the view binder in this package can assign and clear
     * them.
     */
    @BindView(R.id.tv_notes_second)
    TextView tvNotesSecond;
    @BindView(R.id.tv_notes_third)
    TextView tvNotesThird;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_account_about_setting;
    }

    @Override
    protected void init() {
        setTitle(R.string.web_title_about_us);
        tvNotesSecond.setText("　　"+getString(R.string.account_about_newton2));
        tvNotesThird.setText("　　"+getString(R.string.account_about_newton3));

    }

    @Override
    protected void loadData() {

    }
}
