/*
 * A withdrawal screen: it loads the usable balance and a list of rate entries, lets the user pick
 * a currency from a bottom sheet and a payout account from MoneyOutTypeActivity, and shows the
 * typed amount converted at the chosen rate. loadData starts two independent requests; their
 * results fill tvUsableNums and moneyTypes. Later checks parse the balance back out of
 * tvUsableNums. moneyTypeFlag and paytype both index moneyTypes, and mBankCardInfo is set only
 * through onActivityResult. withDraw and getSms repeat the same input checks before their server
 * calls. withDraw then verifies the trade password and SMS code and, on status 0, opens
 * ChooseCloudShopActivity with the request.
 */
package com.garriro.tradingmarket.mvc.account.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.base.LazyFragment;
import com.garriro.tradingmarket.callback.LimitNumberTextWatcher;
import com.garriro.tradingmarket.component.DaggerSPComponent;
import com.garriro.tradingmarket.mvc.account.activity.ChooseCloudShopActivity;
import com.garriro.tradingmarket.mvc.account.activity.MoneyOutTypeActivity;
import com.garriro.tradingmarket.mvc.account.ui.BottomView;
import com.garriro.tradingmarket.mvc.account.ui.TransferResultDialog;
import com.garriro.tradingmarket.mvc.account.utils.PayPwTipsUtil;
import com.garriro.tradingmarket.mvc.model.BankCardData;
import com.garriro.tradingmarket.mvc.model.NewtonRateData;
import com.garriro.tradingmarket.mvc.model.VirtualCoinBalance;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.utils.ClickUtil;
import com.garriro.tradingmarket.utils.DensityUtil;
import com.garriro.tradingmarket.utils.MD5Util;
import com.garriro.tradingmarket.utils.MyUtils;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.SPUtils;
import com.garriro.tradingmarket.utils.StringUtils;
import com.garriro.tradingmarket.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 提币
 */
public class MoneyOutFragment extends LazyFragment {

    /**
     * These fields are assigned by MoneyOutFragment$$ViewBinder and nulled by its unbinder, so
     * they must stay non-private and in this package.
     */
    @BindView(R.id.tv_usable_nums)
    TextView tvUsableNums;
    @BindView(R.id.et_out_nums)
    EditText etOutNums;
    @BindView(R.id.et_t_pw)
    EditText etTPw;
    @BindView(R.id.tv_out_account)
    TextView tvOutAccount;
    @BindView(R.id.rl_out_account)
    RelativeLayout rlOutAccount;
    @BindView(R.id.btn_verify_code)
    Button btnVerifyCode;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.tv_verify_code_tips)
    TextView tvVerifyCodeTips;
    @BindView(R.id.btn_out_ok)
    Button btnOutOk;
    @BindView(R.id.progress)
    ContentLoadingProgressBar progress;
    @BindView(R.id.tv_money_select)
    TextView tvMoneySelect;
    @BindView(R.id.ll_money_select)
    LinearLayout llMoneySelect;
    @BindView(R.id.tv_withdraw_estimate_money)
    TextView tvWithdrawEstimateMoney;

    private TransferResultDialog mTransferResultDialog;
    private Subscription subscribe;
    //资金账户选择对应控件
    private TextView[] tvs;
    /**
     * Built fresh in setMoneyType; coinSelectListener and the llMoneySelect click both use it, and
     * both are only attached once that method has run.
     */
    private BottomView bottomView;
    private LinearLayout llBottomMain;

    /**
     * Request code that onActivityResult matches to read back the chosen payout account.
     */
    private static final int MONEY_OUT_TYPE_SELECT = 1;

    /**
     * Filled by the injection in init; the C2 flag, the pay-password flag and the login phone are
     * all read from it.
     */
    @Inject
    SPUtils mSPUtils;

    @Override
    public int getLayoutId() {
        return R.layout.layout_account_money_out;
    }

    /**
     * Stays null until a BankCardData comes back from MoneyOutTypeActivity. withDraw and getSms
     * stop with a toast while it is null, and its id is sent to that activity as "card_id" once
     * one is chosen.
     */
    private BankCardData mBankCardInfo = null;
    /**
     * Refilled by setMoneyType; entry i matches the sheet TextView whose id is i.
     */
    private ArrayList<NewtonRateData> moneyTypes = new ArrayList<>();
    /**
     * -1 until the first setSelect. Afterwards it holds the chosen view id, which equals the
     * entry's index in moneyTypes. With -1, calculateExchangeMoney's lookup throws and the
     * estimate falls back to 0.
     */
    private int moneyTypeFlag = -1;
    /**
     * Last computed estimate, amount × newtonBuy of the chosen entry; it is 0 when either value
     * does not parse or no currency is chosen.
     */
    private double exchangeNum = 0d;

    /**
     * Index into moneyTypes, kept equal to moneyTypeFlag by setSelect.
     */
    private int paytype = 0;

    @Override
    protected void init() {
        // Injection must precede any click handling, since every handler that checks a flag reads
        // mSPUtils.
        DaggerSPComponent.builder().build().inject(this);
        initListener();
    }

    @Override
    protected void lifeCycleMethod() {
        super.lifeCycleMethod();
        // The click stream is bound to the fragment's lifecycle so the subscription ends with it.
        // A code is requested only when the C2 flag is set.
        ClickUtil.sigleClick(btnVerifyCode).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (isC2Authenticated())
                    getSms();
            }
        });
    }

    private void initListener() {

        // The chosen account returns through onActivityResult under MONEY_OUT_TYPE_SELECT. The
        // current card id is passed along only when one was already chosen.
        rlOutAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), MoneyOutTypeActivity.class);
                if (mBankCardInfo != null) {
                    intent.putExtra("card_id", mBankCardInfo.getId());
                }
                startActivityForResult(intent, MONEY_OUT_TYPE_SELECT);
            }
        });
        // The estimate is recomputed on every edit of at most 9 characters; longer text leaves the
        // previous estimate shown. Because calculateExchangeMoney calls validateBalance, typing
        // past the balance also shows a toast.
        etOutNums.addTextChangedListener(new LimitNumberTextWatcher(etOutNums, 9, 9) {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() <= 9) {
                    calculateExchangeMoney(s.toString());
                }
            }
        });
        btnOutOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isC2Authenticated())
                    withDraw();
            }
        });
    }

    private boolean isC2Authenticated() {
        // A missing flag defaults to false, so an unknown state blocks the action and shows the C2
        // notice.
        boolean isAuthenticated = mSPUtils.getBoolean("is_c2_verify", false);
        if (!isAuthenticated) {
            ToastUtils.showShortToast(getString(R.string.c2_authenticated));
        }
        return isAuthenticated;
    }

    private void chooseCloudShop(int cardId, String number, String verifyCode, String paypsd, String remake) {
        Intent intent = new Intent(getActivity(), ChooseCloudShopActivity.class);
        // The currency code comes from the selected rate entry, the amount is passed as typed, and
        // startType is 2.
        intent.putExtra("symbol", moneyTypes.get(paytype).getSymbol());
        intent.putExtra("amount", number);
        intent.putExtra("validCode", verifyCode);
        intent.putExtra("paypassword", paypsd);
        // "type" carries the payout card id. "remake" is the amount text again, since withDraw
        // passes the same field for both.
        intent.putExtra("type", cardId);
        intent.putExtra("remake", remake);
        intent.putExtra("startType", 2);
        startActivity(intent);
    }

    /**
     * 校验输入后验证交易密码和验证码，通过后选择云商
     */
    private void withDraw() {
        // Trimmed first so blank input counts as empty.
        final String strNumber = etOutNums.getText().toString().trim();
        if (TextUtils.isEmpty(strNumber)) {
            ToastUtils.showShortToast(R.string.account_money_empty);
            return;
        }
        Double number = Double.valueOf(strNumber);
        // validateBalance shows its own toast and returns false when the amount exceeds the
        // balance. In that case nothing else happens. Example: with a balance of 500, 250 passes
        // this check but fails the multiple-of-100 rule (250 % 100 = 50); 300 passes both rules.
        if (validateBalance(number)) {
            if (number < 100) {
                ToastUtils.showShortToast(getString(R.string.withdraw_moneyinput_error1));
                return;
            }
            if (number % 100 != 0) {
                ToastUtils.showShortToast(getString(R.string.withdraw_moneyinput_error1));
                return;
            }
            // Without a stored pay password the user gets the PayPwTipsUtil dialog instead of a
            // request.
            boolean isSetPayPw = mSPUtils.getBoolean("is_set_pay_pw", false);
            if (!isSetPayPw) {
                PayPwTipsUtil.showDeleteDialog(getActivity());
                return;
            }
            if (mBankCardInfo == null) {
                ToastUtils.showShortToast(R.string.account_select_withdraw_mothod);
                return;
            }
            // moneyTypeFlag stays -1 until the rate list has arrived and setSelect ran, so
            // withdrawing before that silently does nothing.
            if (moneyTypeFlag == -1 || null == moneyTypes || moneyTypes.size() < 0) {
                return;
            }
            final int id = mBankCardInfo.getId();//银行卡id
            String moneyName = tvWithdrawEstimateMoney.getText().toString();
            if (moneyName.startsWith("¥") || moneyName.startsWith("$")) {
                moneyName = moneyName.substring(1);
            }
            // These values are captured now, so the callback uses what was entered at tap time
            // even if the fields change before the response.
            final String payPsw = etTPw.getText().toString().trim();
            final String verifyCode = etVerifyCode.getText().toString().trim();
            final String remake = etOutNums.getText().toString().trim();
            if (TextUtils.isEmpty(strNumber)) {
                ToastUtils.showShortToast(R.string.account_money_empty);
                return;
            }
            if (TextUtils.isEmpty(payPsw)) {
                ToastUtils.showShortToast(R.string.account_trade_password_empty);
                return;
            }
            if (TextUtils.isEmpty(verifyCode)) {
                ToastUtils.showShortToast(R.string.account_code_empty);
                return;
            }
            // The password is sent as its MD5 hash and the code as typed. The request runs on the
            // io scheduler and the callback on the main thread, where a failure toasts the error
            // message.
            RetrofitManager.getInstance(App.SERVER_HOST)
                    .create(AccountService.class)
                    .checkPwAndCode(verifyCode, MD5Util.encode(payPsw))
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
                            String checkMoudle = checkMoudle(moudle);
                            // Only status code 0 continues to the shop selection; any other status
                            // ends here.
                            if (moudle.getStatusCode() == 0) {
                                chooseCloudShop(id, strNumber, verifyCode, payPsw, remake);
                            }
                        }
                    });
        }
    }

    @Override
    protected void loadData() {
        // The two requests run independently, and either response may arrive first.
        getBalance();
        getRateDatas();
    }

    /**
     * 获取可提币余额
     */
    private void getBalance() {
        // Both requests share this progress bar, so the first response to arrive hides it while
        // the other may still be running.
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
        RetrofitManager.getInstance(App.SERVER_HOST)
                .create(AccountService.class)
                .getUsdtBalance("KC")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<VirtualCoinBalance>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (progress != null) {
                            progress.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onNext(BaseMoudle<VirtualCoinBalance> moudle) {
                        if (progress != null) {
                            progress.setVisibility(View.GONE);
                        }
                        VirtualCoinBalance data = checkMoudle(moudle);
                        if (data != null) {
                            // This formatted text is the balance that validateBalance later
                            // parses; if it does not parse as a double, the balance counts as 0.
                            tvUsableNums.setText(StringUtils.formatNumber(data.getBalance()));
                        }
                    }
                });
    }

    /**
     * 获取牛顿汇率
     */
    private void getRateDatas() {
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
        RetrofitManager.getInstance(App.SERVER_HOST).
                create(AccountService.class).queryNewtonRateDatas()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<List<NewtonRateData>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (progress != null) {
                            progress.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onNext(BaseMoudle<List<NewtonRateData>> moudle) {
                        if (progress != null) {
                            progress.setVisibility(View.GONE);
                        }
                        List<NewtonRateData> data = checkMoudle(moudle);
                        // A null or empty list leaves moneyTypes, the sheet and moneyTypeFlag
                        // unchanged, so withdrawals stay blocked.
                        if (data != null && data.size() > 0)
                            setMoneyType(data);
                    }
                });
    }

    /**
     * @param rateDatas 填充可选货币类型
     */
    private void setMoneyType(List<NewtonRateData> rateDatas) {
        // The list is replaced wholesale, and tvs is resized to match it before the items are
        // built.
        moneyTypes.clear();
        moneyTypes.addAll(rateDatas);
        if (moneyTypes != null && moneyTypes.size() > 0) {
            tvs = new TextView[moneyTypes.size()];
        }

        // A new sheet is made on each call and its items go into ll_bottom_main; the llMoneySelect
        // click is re-pointed at this newest sheet.
        bottomView = new BottomView(getActivity(), R.layout.view_account_money_select);
        bottomView.setCancelable(true);// 设置外部是否可以点击关闭
        bottomView.setBackground(getResources().getColor(R.color.transparent));
        llBottomMain = (LinearLayout) bottomView.findViewById(R.id.ll_bottom_main);
        // The "choose currency" row opens the sheet.
        llMoneySelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomView.show();
            }
        });

        setBottomItems();
        // tvs[0] has id 0, so the first entry becomes the default currency. Selecting it also
        // clears the amount.
        setSelect(tvs[0].getId());
    }

    /**
     * 设置可选type
     */
    private void setBottomItems() {
        if (moneyTypes != null && moneyTypes.size() > 0) {
            // Each entry becomes a centred TextView with its symbol as text and id i; the first
            // item uses its own background. A 1px separator follows every item but the last, e.g.
            // 3 entries give 3 items and 2 lines.
            for (int i = 0; i < moneyTypes.size(); i++) {
                TextView textView = new TextView(getActivity());
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(13);
                textView.setText(moneyTypes.get(i).getSymbol());
                textView.setId(i);
                textView.setTextColor(getResources().getColor(R.color.common_textcolor_33black));
                if (i == 0) {
                    textView.setBackgroundResource(R.drawable.selector_dialog_moneyin_firstitem);
                } else {
                    textView.setBackgroundResource(R.drawable.selector_dialog_moneyin);
                }
                // Each item's height is 40 dp, converted to pixels for the current screen density.
                textView.setLayoutParams(
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                DensityUtil.dip2px(getActivity(), 40)));
                textView.setOnClickListener(coinSelectListener);
                tvs[i] = textView;
                llBottomMain.addView(textView);
                if (i != moneyTypes.size() - 1) {
                    View lineView = new View(getActivity());
                    lineView.setBackgroundResource(R.color.common_listview_line_new);
                    lineView.setLayoutParams(
                            new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    1));
                    llBottomMain.addView(lineView);
                }
            }
        }
    }

    private void setSelect(int id) {
        // moneyTypes.get(id) below relies on the item ids equalling their indexes, as
        // setBottomItems assigns them.
        moneyTypeFlag = id;
        // paytype ends equal to id. It picks both the currency code passed on from moneyTypes
        // and the ¥ or $ prefix of the estimate.
        for (int i = 0; i < moneyTypes.size(); i++) {
            if (id == tvs[i].getId()) {
                paytype = i;
            }
        }
        tvMoneySelect.setText(moneyTypes.get(id).getSymbol());
        // Clearing the field fires the watcher with "": the amount parses to 0, the estimate
        // becomes 0, and its prefix follows the new paytype.
        etOutNums.setText("");
    }

    //币种选择底部弹窗listener
    private View.OnClickListener coinSelectListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Tapping the currency already chosen just closes the sheet without clearing the
            // amount.
            if (moneyTypeFlag != v.getId()) {
                setSelect(v.getId());
            }
            bottomView.dismiss();
        }
    };

    /**
     * @param s 输入金额，按选中货币的牛顿收款牌价换算
     */
    private void calculateExchangeMoney(String s) {
        double num = 0;
        try {
            // Empty or non-numeric text leaves num at 0.
            num = Double.parseDouble(s);
        } catch (Exception e) {

        }
        // Called only for its toast when the amount exceeds the balance; the result is ignored
        // here.
        validateBalance(num);
        try {
            NewtonRateData data = moneyTypes.get(moneyTypeFlag);
            // Example: amount 200 with newtonBuy "6.5" gives 1300. A rate that does not parse, or
            // moneyTypeFlag -1, throws and is caught below as 0.
            exchangeNum = num * Double.parseDouble(data.getNewtonBuy());
        } catch (Exception e) {
            exchangeNum = 0d;
        }
        setExchangeMoneyText(exchangeNum);
    }

    /*验证余额是否足够
    * */
    private boolean validateBalance(double num) {
        double balance = 0d;
        try {
            // A balance text that fails to parse counts as 0, so any positive amount is then
            // reported as too large.
            balance = Double.parseDouble(tvUsableNums.getText().toString());
        } catch (Exception e) {
        }
        if (num > balance) {
            ToastUtils.showShortToast(R.string.account_withdraw_num_notenough);
            return false;
        }

        return true;
    }

    private void setExchangeMoneyText(double money) {
        // The prefix depends only on the index: ¥ for the first entry and $ for every other,
        // whatever its symbol.
        tvWithdrawEstimateMoney.setText(
                (paytype == 0 ? "¥" : "$") + StringUtils.formatNumber(money));
    }

    /*获取验证码
    * */
    private void getSms() {
        // Runs the same checks as withDraw except that no verification code is needed yet.
        String strNumber = etOutNums.getText().toString().trim();
        if (TextUtils.isEmpty(strNumber)) {
            ToastUtils.showShortToast(R.string.account_money_empty);
            return;
        }
        Double number = Double.valueOf(strNumber);
        if (validateBalance(number)) {
            if (number < 100) {
                ToastUtils.showShortToast(getString(R.string.withdraw_moneyinput_error1));
                return;
            }
            if (number % 100 != 0) {
                ToastUtils.showShortToast(getString(R.string.withdraw_moneyinput_error1));
                return;
            }
            boolean isSetPayPw = mSPUtils.getBoolean("is_set_pay_pw", false);
            if (!isSetPayPw) {
                PayPwTipsUtil.showDeleteDialog(getActivity());
                return;
            }
            if (mBankCardInfo == null) {
                ToastUtils.showShortToast(R.string.account_select_withdraw_mothod);
                return;
            }
            if (moneyTypeFlag == -1 || null == moneyTypes || moneyTypes.size() < 0) {
                return;
            }
            final int id = mBankCardInfo.getId();//银行卡id
            String moneyName = tvWithdrawEstimateMoney.getText().toString();
            if (moneyName.startsWith("¥") || moneyName.startsWith("$")) {
                moneyName = moneyName.substring(1);
            }
            String payPsw = etTPw.getText().toString().trim();
            final String verifyCode = etVerifyCode.getText().toString().trim();
            final String remake = etOutNums.getText().toString().trim();
            if (TextUtils.isEmpty(strNumber)) {
                ToastUtils.showShortToast(R.string.account_money_empty);
                return;
            }
            if (TextUtils.isEmpty(payPsw)) {
                ToastUtils.showShortToast(R.string.account_trade_password_empty);
                return;
            }

            // The code is sent to the stored "login_phone" number. A status of 0 shows a toast
            // that the code was sent; request errors are ignored.
            RetrofitManager
                    .getInstance(App.SERVER_HOST)
                    .create(AccountService.class)
                    .getVeriCode("", mSPUtils.getString("login_phone", ""), 5)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<BaseMoudle<String>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(BaseMoudle<String> moudle) {
                            String checkMoudle = checkMoudle(moudle);
                            if (moudle.getStatusCode() == 0) {
                                ToastUtils.showShortToast(R.string.account_code_send);
                            }
                        }
                    });

            // The countdown starts as soon as the request is sent, not on its success. The button
            // is disabled and set to "60s" at subscription, and shows each emitted value. It is
            // re-enabled with the resend text on completion, and bindToLifecycle stops it with the
            // fragment.
            MyUtils.countdown(60)
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            btnVerifyCode.setClickable(false);
                            btnVerifyCode.setText("60s");
                        }
                    })
                    .compose(bindToLifecycle())
                    .subscribe(new Subscriber<Integer>() {
                        @Override
                        public void onCompleted() {

                            btnVerifyCode.setText(R.string.account_code_re_send);
                            btnVerifyCode.setClickable(true);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Integer integer) {
                            btnVerifyCode.setText(integer + "s");
                        }
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for MONEY_OUT_TYPE_SELECT carrying a "BankCardData" extra
        // changes the account.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case MONEY_OUT_TYPE_SELECT:
                    if (data != null) {
                        if (data.getExtras().get("BankCardData") != null) {
                            // This local shadows the field; refreshCardInfo is what stores it.
                            BankCardData mBankCardInfo = (BankCardData) data.getExtras().get("BankCardData");
                            refreshCardInfo(mBankCardInfo);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 刷新银行卡信息
     */
    private void refreshCardInfo(BankCardData mBankCardInfo) {
        this.mBankCardInfo = mBankCardInfo;
        String bankName = this.mBankCardInfo.getBank();
        String number = this.mBankCardInfo.getBankcard();
        // An entry whose bank equals the account_pay_alipay string shows the full number in
        // parentheses. Other banks show only the last four digits, e.g. "6222000012345678" gives
        // "5678".
        if (bankName.equals(getString(R.string.account_pay_alipay))) {
            tvOutAccount.setText(getString(R.string.account_pay_alipay) + "(" + number + ")");
        } else {
            String tail = "";
            try {
                // A number shorter than four characters throws here and leaves the tail empty.
                tail = number.substring(number.length() - 4, number.length());
            } catch (Exception e) {

            }
            tvOutAccount.setText(bankName + getString(R.string.account_tail_number) + tail + ")");
        }
    }

    /**
     * 转账结果对话框
     */
    private void showTransferResultDialog(String str, final boolean isSuccess) {
        // Each call creates a new dialog and keeps it in mTransferResultDialog.
        mTransferResultDialog = new TransferResultDialog(getActivity(), str, isSuccess);
        mTransferResultDialog.show();
    }

}
