/*
 * Lets the user set three alerts for one coin: an upper price, a lower price and a percentage
 * change, each with an on/off switch and a numeric field. init reads the coin and its symbol from
 * the launching Intent, fills the header with icon, name, last price and a coloured change rate,
 * and wires the right menu item to checkData and then saveNotify. loadData fetches the saved alert
 * and copies its flags and values into the switches and fields; saveNotify posts them back and
 * closes the screen once a response arrives. Both requests run on an IO thread, deliver on the
 * main thread, and key the coin by its converted symbol.
 */
package com.garriro.tradingmarket.mvc.home.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.kyleduo.switchbutton.SwitchButton;
import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.callback.LimitNumberTextWatcher;
import com.garriro.tradingmarket.mvc.model.HomeMarket;
import com.garriro.tradingmarket.mvc.model.NotifySettingData;
import com.garriro.tradingmarket.service.HomeService;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.StringUtils;
import com.garriro.tradingmarket.utils.ToastUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 价格预警Activity
 */

public class NotifySettingActivity extends BaseActivity {
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.et_price_up)
    EditText mEtPriceUp;
    @BindView(R.id.tg_price_up)
    SwitchButton mTgPriceUp;
    @BindView(R.id.et_price_down)
    EditText mEtPriceDown;
    @BindView(R.id.tg_price_down)
    SwitchButton mTgPriceDown;
    @BindView(R.id.et_percent)
    EditText mEtPercent;
    @BindView(R.id.tg_percent)
    SwitchButton mTgPercent;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_rate)
    TextView mTvRate;

    /**
     * Coin shown in the header; when the Intent has no "coin" extra it stays null and the header
     * views are left untouched.
     */
    private HomeMarket mCoin;
    private String mCoinName;
    /**
     * Source of the request key for loadData and saveNotify. Each lowercases it and replaces "/"
     * with "_", so "BTC/USDT" becomes "btc_usdt".
     */
    private String mCoinSymbol;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_notify_setting;
    }

    @Override
    protected void init() {
        setTitle(R.string.home_setting_remind);
        setRightMenuText(getString(R.string.home_setting_finish));
        setRightMenuClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation gates saving: nothing is posted unless every enabled alert has a
                // value in range.
                if(checkData()) {
                    saveNotify();
                }
            }
        });
        Intent intent = getIntent();
        mCoin = (HomeMarket) intent.getSerializableExtra("coin");
        mCoinName = intent.getStringExtra("coinname");
        mCoinSymbol = intent.getStringExtra("coinsymbol");

        if (mCoin != null) {
            Glide.with(this).load(mCoin.getCoinIcon()).into(mIvIcon);
            mTvName.setText(mCoin.getCoinName());
            mTvTotal.setText(StringUtils.formatNumber(mCoin.getLastPrice()) + "");
            String up = "";
            double change_rate = mCoin.getChangeRate();
            // Colour and sign follow the rate: red below zero (formatMoney keeps the "-"), white
            // with no sign at exactly zero, green with "+" above zero.
            if (change_rate < 0) {
                mTvRate.setTextColor(getResources().getColor(R.color.home_red));
            } else if (change_rate == 0) {
                mTvRate.setTextColor(getResources().getColor(R.color.white));
            } else {
                mTvRate.setTextColor(getResources().getColor(R.color.home_green));
                up = "+";
            }
            mTvRate.setText(up + StringUtils.formatMoney(change_rate) + "%");
        }

        initListener();
    }

    /**
     * Each switch recolours itself when toggled: a white thumb on a line-coloured track when on, a
     * line-coloured thumb on a dark track when off. The three listeners differ only in the switch
     * they refer to, so a colour change must be made in all three.
     */
    private void initListener() {
        mTgPriceUp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mTgPriceUp.setThumbColorRes(R.color.white);
                    mTgPriceUp.setBackColorRes(R.color.common_listview_line);
                } else {
                    mTgPriceUp.setThumbColorRes(R.color.common_listview_line);
                    mTgPriceUp.setBackColorRes(R.color.common_3A3A3A);
                }
            }
        });
        mTgPriceDown.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mTgPriceDown.setThumbColorRes(R.color.white);
                    mTgPriceDown.setBackColorRes(R.color.common_listview_line);
                } else {
                    mTgPriceDown.setThumbColorRes(R.color.common_listview_line);
                    mTgPriceDown.setBackColorRes(R.color.common_3A3A3A);
                }
            }
        });
        mTgPercent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mTgPercent.setThumbColorRes(R.color.white);
                    mTgPercent.setBackColorRes(R.color.common_listview_line);
                } else {
                    mTgPercent.setThumbColorRes(R.color.common_listview_line);
                    mTgPercent.setBackColorRes(R.color.common_3A3A3A);
                }
            }
        });

        // All three fields share the same LimitNumberTextWatcher arguments (10, 5), so a change to
        // the input rule for one field needs the same edit here for the others.
        mEtPriceUp.addTextChangedListener(new LimitNumberTextWatcher(mEtPriceUp,10,5));
        mEtPriceDown.addTextChangedListener(new LimitNumberTextWatcher(mEtPriceDown,10,5));
        mEtPercent.addTextChangedListener(new LimitNumberTextWatcher(mEtPercent,10,5));
    }

    @Override
    protected void loadData() {
        // onCompleted does nothing, so both onNext and onError call hideProgress to end this
        // progress display.
        showProgress();
        RetrofitManager.getInstance(App.SERVER_HOST)
                .create(HomeService.class)
                .searchAlert(mCoinSymbol.replace("/","_").toLowerCase())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<NotifySettingData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortToast(e.getMessage());
                        hideProgress();
                    }

                    @Override
                    public void onNext(BaseMoudle<NotifySettingData> moudle) {
                        hideProgress();
                        // When checkMoudle yields null, the switches and fields keep whatever they
                        // showed before.
                        NotifySettingData notifySettingData = checkMoudle(moudle);
                        if (notifySettingData != null) {
                            // Only a flag of exactly 1 turns a switch on; every other value turns
                            // it off.
                            if (notifySettingData.getTopFlag() == 1) {
                                mTgPriceUp.setChecked(true);
                            } else {
                                mTgPriceUp.setChecked(false);
                            }
                            double topPrice = notifySettingData.getTopPrice();
                            // The value is shown even when its flag is off, so a saved threshold
                            // stays visible and saveNotify sends it back unchanged.
                            mEtPriceUp.setText(StringUtils.formatNumber(topPrice));
                            if (notifySettingData.getBottomFlag() == 1) {
                                mTgPriceDown.setChecked(true);
                            } else {
                                mTgPriceDown.setChecked(false);
                            }
                            double bottomPrice = notifySettingData.getBottomPrice();
                            mEtPriceDown.setText(StringUtils.formatNumber(bottomPrice));
                            if (notifySettingData.getChangeFlag() == 1) {
                                mTgPercent.setChecked(true);
                            } else {
                                mTgPercent.setChecked(false);
                            }
                            double changeRate = notifySettingData.getChangeRate();
                            mEtPercent.setText(StringUtils.formatNumber(changeRate));
                        }
                    }
                });
    }

    /**
     * Only alerts whose switch is on are checked, so a disabled alert may have an empty or
     * out-of-range field. Both prices must lie in 0 to 100000 inclusive and the percentage in 0 to
     * 200 inclusive. For example, "150000" in the upper field fails with the switch on and passes
     * with it off. The method returns at the first failure, so only one message is shown.
     */
    private boolean checkData() {
        if (mTgPriceUp.isChecked()) {
            if (TextUtils.isEmpty(mEtPriceUp.getText())) {
                ToastUtils.showShortToast(R.string.deal_notify_up_price);
                return false;
            } else {
                String s = mEtPriceUp.getText().toString().trim();
                double priceUp = Double.parseDouble(s);
                if ((priceUp < 0) || (priceUp > 100000)) {
                    ToastUtils.showShortToast("请输入0-100000之内的价格");
                    return false;
                }
            }
        }
        if (mTgPriceDown.isChecked()) {
            if (TextUtils.isEmpty(mEtPriceDown.getText())) {
                ToastUtils.showShortToast(R.string.deal_notify_down_price);
                return false;
            } else {
                String s = mEtPriceDown.getText().toString().trim();
                double priceDown = Double.parseDouble(s);
                if ((priceDown < 0) || (priceDown > 100000)) {
                    ToastUtils.showShortToast("请输入0-100000之内的价格");
                    return false;
                }
            }
        }
        if (mTgPercent.isChecked()) {
            if (TextUtils.isEmpty(mEtPercent.getText())) {
                ToastUtils.showShortToast(R.string.deal_notify_up_down);
                return false;
            } else {
                String s = mEtPercent.getText().toString().trim();
                double per = Double.parseDouble(s);
                if ((per < 0) || (per > 200)) {
                    ToastUtils.showShortToast("请输入0-200之内的涨幅");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Sends all three values whatever the switch states, with the switches deciding only the
     * flags. An empty field is sent as 0, and a flag is 1 only when its switch is on. For example,
     * the upper switch off with "12.5" typed sends topFlag 0 and topPrice 12.5.
     */
    private void saveNotify(){
        double topPrice = 0.00000000;
        int topFlag = 0;
        double bottomPrice = 0.00000000;
        int bottomFlag = 0;
        double changeRate = 0.00000000;
        int changeFlag = 0;

        if (!TextUtils.isEmpty(mEtPriceUp.getText())) {
            String s = mEtPriceUp.getText().toString().trim();
            topPrice = Double.parseDouble(s);
        }
        if (mTgPriceUp.isChecked()) {
            topFlag = 1;
        }
        if (!TextUtils.isEmpty(mEtPriceDown.getText())) {
            String s = mEtPriceDown.getText().toString().trim();
            bottomPrice = Double.parseDouble(s);
        }
        if (mTgPriceDown.isChecked()) {
            bottomFlag = 1;
        }
        if (!TextUtils.isEmpty(mEtPercent.getText())) {
            String s = mEtPercent.getText().toString().trim();
            changeRate = Double.parseDouble(s);
        }
        if (mTgPercent.isChecked()) {
            changeFlag = 1;
        }

        // Unlike loadData this shows no progress indicator. On error only a toast appears and the
        // screen stays open, so the user can press the menu item again.
        RetrofitManager.getInstance(App.SERVER_HOST)
                .create(HomeService.class)
                .postAlert(mCoinSymbol.replace("/","_").toLowerCase(),topFlag,topPrice,bottomFlag,bottomPrice,changeFlag,changeRate)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<NotifySettingData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<NotifySettingData> moudle) {
                        NotifySettingData notifySettingData = checkMoudle(moudle);
                        if (notifySettingData != null) {
                            ToastUtils.showShortToast(R.string.deal_save_success);
                        }
                        // finish runs for any delivered response, including one where checkMoudle
                        // yields null and no success toast is shown.
                        finish();
                    }
                });

    }
}
