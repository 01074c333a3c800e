/*
 * Screen for sending a chosen virtual coin to an external address. init builds label,
 * request-parameter and title arrays from the app-wide coin map and fills a bottom sheet with one
 * row per coin, and loadData fetches the balance and fee of the preselected coin; picking a row
 * refetches and only then moves the selection. The transfer button validates the form, compares
 * the amount with the displayed fee plus balance, and posts the transfer with an MD5-hashed trade
 * password and an SMS code requested through the countdown-guarded code button. Addresses come
 * from the contact list or a QR scan via onActivityResult.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.callback.LimitNumberTextWatcher;
import com.garriro.tradingmarket.component.DaggerSPComponent;
import com.garriro.tradingmarket.mvc.account.ui.BottomView;
import com.garriro.tradingmarket.mvc.account.ui.TransferResultDialog;
import com.garriro.tradingmarket.mvc.account.utils.ArithUtil;
import com.garriro.tradingmarket.mvc.account.utils.ConvertUtil;
import com.garriro.tradingmarket.mvc.account.utils.PayPwTipsUtil;
import com.garriro.tradingmarket.mvc.model.VirtualCoinBalance;
import com.garriro.tradingmarket.rxevent.RechargeEvent;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.utils.ClickUtil;
import com.garriro.tradingmarket.utils.DensityUtil;
import com.garriro.tradingmarket.utils.MD5Util;
import com.garriro.tradingmarket.utils.MyUtils;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.RxBus;
import com.garriro.tradingmarket.utils.SPUtils;
import com.garriro.tradingmarket.utils.StringUtils;
import com.garriro.tradingmarket.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * @类描述：虚拟币转出页面
 */
public class VirtualCoinOutActivity extends BaseActivity {

    /**
     * Filled by the Dagger component in inject(); read here for the login phone and the
     * pay-password flag.
     */
    @Inject
    SPUtils mSPUtils;
    @BindView(R.id.tv_coin_type)
    TextView tvCoinType;
    @BindView(R.id.rl_coin_type)
    RelativeLayout rlCoinType;
    @BindView(R.id.et_transaction_address)
    EditText etTransactionAddress;
    @BindView(R.id.btn_contact_address)
    Button btnContactAddress;
    @BindView(R.id.btn_scan)
    Button btnScan;
    @BindView(R.id.et_transaction_nums)
    EditText etTransactionNums;
    @BindView(R.id.et_transaction_password)
    EditText etTransactionPassword;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.btn_confirm_transfer)
    Button btnConfirmTransfer;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.img_pw_see_hide)
    ImageView imgPwSeeHide;
    private BottomView bottomView;
    private MenuItem menuItem;
    @BindView(R.id.rl_add_address)
    RelativeLayout rlAddAddress;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.btn_verify_code)
    Button btnVerifyCode;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    private LinearLayout llBottomMain;
    /**
     * One row per coin in the bottom sheet, indexed like coins; only allocated when the coin map
     * is non-empty.
     */
    private TextView[] tvs;
    /**
     * Filled in one pass over coinMap, so index i in each array refers to the same coin.
     */
    private String[] coins, coinParameters, titles;
    /**
     * Index into the arrays above for the coin whose balance was last loaded; the address lookup
     * and the transfer both use it.
     */
    private int coinSelectFlag = 0;
    private Map<String, String> coinMap = new HashMap<>();
    /**
     * Request code for ContactAddressActivity; its result carries the picked address under the
     * extra "address".
     */
    private static final int SELECT_ADDRESS_BACK = 0X001;
    private TransferResultDialog mTransferResultDialog;

    /**
     * Optional intent extra, used only to preselect a coin whose label contains this text.
     */
    private String coinSymbol = null;  //币种
    /**
     * Row ids are set to their array index in setBottomItems, so v.getId() directly indexes
     * coinParameters; the selection itself only changes once getBalance succeeds.
     */
    private View.OnClickListener coinSelectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getBalance(coinParameters[v.getId()], v.getId());
            bottomView.dismiss();
        }
    };

    @Override
    protected void inject() {
        // Must run before mSPUtils is read, since that field is only set by this injection.
        DaggerSPComponent.builder().build().inject(this);
    }

    @Override
    protected void init() {
        setTitle(R.string.account_virtual_sale);

        coinSymbol = getIntent().getStringExtra("coinsymbol");

        // The toolbar's setting item is given a record icon and used as a shortcut to the transfer
        // record screen.
        mToolbar.inflateMenu(R.menu.tools_menu);
        menuItem = mToolbar.getMenu().findItem(R.id.setting);
        menuItem.setIcon(R.drawable.account_currency_transfer_record);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Checks the captured menuItem rather than the clicked item, and consumes every
                // click by returning true.
                if (menuItem.getItemId() == R.id.setting) {
                    Intent intent = new Intent(VirtualCoinOutActivity.this, VirtualCoinTransferRecordActivity.class);
                    startActivity(intent);
                }
                return true;
            }
        });

        HashMap<String, String> virtualCoinMap = App.getVirtualCoinMap();
        if (virtualCoinMap != null) {
            coinMap = virtualCoinMap;
            coins = new String[coinMap.size()];
            coinParameters = new String[coinMap.size()];
            titles = new String[coinMap.size()];
            int i = 0;
            for (Map.Entry<String, String> entry : coinMap.entrySet()) {
                String key = entry.getKey();
                // Example: key "Name" with value "abc" gives parameter "abc", label "Name(ABC)"
                // and a title of that label followed by the wallet-address string. Indices follow
                // the map's iteration order.
                coinParameters[i] = entry.getValue().toLowerCase();
                coins[i] = key + "(" + entry.getValue().toUpperCase() + ")";
                titles[i] = coins[i] + getString(R.string.account_virtual_wallet_address);

                // The match is a substring test on the label and does not stop at a hit, so when
                // several labels contain coinSymbol the last one iterated wins; with no match
                // index 0 stays selected.
                if (coinSymbol != null) {
                    if (coins[i].indexOf(coinSymbol) != -1) {
                        coinSelectFlag = i;
                    }
                }
                i++;
            }
        } else {
            // Empty arrays let later length-based loops run zero times when no coin map is
            // available.
            coins = new String[0];
            coinParameters = new String[0];
            titles = new String[0];
        }

        // tvs is only created when there is at least one coin, and setBottomItems checks the same
        // condition before writing into it.
        if (coinMap != null && coinMap.size() > 0) {
            tvCoinType.setText(coins[coinSelectFlag]);
            tvs = new TextView[coinMap.size()];
        }

        bottomView = new BottomView(this, R.layout.layout_account_virtual_coin_select);//自定义一个布局文件
        bottomView.setCancelable(true);
        bottomView.setBackground(getResources().getColor(R.color.transparent));
        llBottomMain = (LinearLayout) bottomView.findViewById(R.id.ll_bottom_main);
        setBottomItems();

        etTransactionNums.addTextChangedListener(new LimitNumberTextWatcher(etTransactionNums, 6, 4));

        btnConfirmTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A 2000 ms gate on a timestamp: a tap at 1000 ms sets lastClickTime, a second at
                // 2500 ms is 1500 ms later and is ignored, one at 3100 ms goes through. Being
                // static, the timestamp is shared by every instance of this activity.
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTime;
                    transferCoin();
                }
            }
        });

        // 获取验证码
        ClickUtil.sigleClick(btnVerifyCode).compose(this.<Void>bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // bindToLifecycle delivers taps only while the activity is alive; each delivered
                // tap sends a code request and starts the countdown.
                getSms();
            }
        });
    }

    /**
     * 获取短信验证码
     */
    private void getSms() {
        // Requests a code for the phone stored under "login_phone"; a status code of 0 counts as
        // sent, and errors surface as a toast with the exception message.
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class)
                .getVeriCode("", mSPUtils.getString("login_phone", ""), 6)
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
                    public void onNext(BaseMoudle<String> stringBaseMoudle) {
                        checkMoudle(stringBaseMoudle);
                        if (stringBaseMoudle.getStatusCode() == 0) {
                            ToastUtils.showShortToast(R.string.account_code_send);
                        }

                    }
                });

        // The countdown starts at once, whether or not the request succeeds; the button stays
        // unclickable until it completes and is then relabelled for resending.
        MyUtils.countdown(60)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs on subscription, before the first tick, so further taps are blocked
                        // from the moment the countdown begins.
                        btnVerifyCode.setClickable(false);
                        btnVerifyCode.setText("60s");
                    }
                })
                .compose(this.<Integer>bindToLifecycle())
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
                        // Each tick shows the remaining seconds, e.g. a value of 59 appears as
                        // "59s".
                        btnVerifyCode.setText(integer + "s");
                    }

                });

    }

    /**
     * 设置底部选择栏
     */
    private void setBottomItems() {
        // Each coin adds a 1 dp divider and then a 40 dp row, so the sheet alternates line and
        // row, starting with a line.
        if (coinMap != null && coinMap.size() > 0) {
            for (int i = 0; i < coinMap.size(); i++) {
                TextView textView = new TextView(this);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(13f);
                textView.setText(coins[i]);
                // The row id is its array index, which coinSelectListener relies on to find the
                // coin; these are small integers, not resource ids.
                textView.setId(i);
                textView.setTextColor(getResources().getColor(R.color.common_textcolor_33black));
                textView.setBackgroundResource(R.color.list_item_bg);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 40));
                textView.setLayoutParams(layoutParams);
                textView.setOnClickListener(coinSelectListener);
                tvs[i] = textView;

                View line = new View(this);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 1));
                line.setBackgroundColor(getResources().getColor(R.color.common_listview_line_new));
                line.setLayoutParams(layoutParams2);
                llBottomMain.addView(line);

                llBottomMain.addView(textView);
            }
        }
    }

    /**
     * Static, so the 2-second transfer gate set up in init carries across activity instances.
     */
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 2000;

    /**
     * Highlights row id and resets the others, then shows the chosen label; the caller must pass
     * an index below coins.length, which getBalance does by passing back the index it was called
     * with.
     */
    private void setSelect(int id) {
        coinSelectFlag = id;
        for (int i = 0; i < coins.length; i++) {
            if (id == i) {
                tvs[i].setTextColor(getResources().getColor(R.color.common_textcolor_33black));
                tvs[i].setBackgroundColor(getResources().getColor(R.color.common_listview_line));
            } else {
                tvs[i].setTextColor(getResources().getColor(R.color.white));
                tvs[i].setBackgroundColor(getResources().getColor(R.color.list_item_bg));
            }
        }
        tvCoinType.setText(coins[id]);
    }

    @Override
    protected void loadData() {
        // Skips the request when there are no coins, since coinParameters would be empty.
        if (coinMap != null && coinMap.size() > 0) {
            getBalance(coinParameters[coinSelectFlag], coinSelectFlag);
        }
    }

    /**
     * selectFlag is carried through so the selection and label move only if the balance for that
     * coin loads; on failure the previous coin, balance and fee stay on screen.
     */
    private void getBalance(String coinType, final int selectFlag) {
        showProgress();
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class)
                .getVirtualCoinBalance(coinType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<VirtualCoinBalance>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<VirtualCoinBalance> moudle) {
                        hideProgress();
                        // A non-null payload from checkMoudle is treated as success; the formatted
                        // balance and fee written here are later read back as text by
                        // transferCoin.
                        VirtualCoinBalance balance = checkMoudle(moudle);
                        if (balance != null) {
                            setSelect(selectFlag);
                            tvBalance.setText(StringUtils.formatNumber(balance.getBalance()));
                            tvFee.setText(StringUtils.formatNumber(balance.getFee()));
                        }
                    }
                });
    }

    @OnClick({R.id.rl_coin_type, R.id.btn_contact_address, R.id.btn_scan})
    public void onClick(View view) {
        // All three ids are wired by the view binder to this one handler.
        switch (view.getId()) {
            case R.id.rl_coin_type:
                bottomView.show();
                break;
            case R.id.btn_contact_address:
                // The chosen coin's title and lowercase parameter go to the contact list, and the
                // picked address returns through onActivityResult under SELECT_ADDRESS_BACK.
                if (coinMap != null && coinMap.size() > 0) {
                    Intent intent = new Intent(VirtualCoinOutActivity.this, ContactAddressActivity.class);
                    intent.putExtra("title", titles[coinSelectFlag]);
                    intent.putExtra("coin_type", coinParameters[coinSelectFlag]);
                    startActivityForResult(intent, SELECT_ADDRESS_BACK);
                }
                break;
            case R.id.btn_scan:
                customScan();
                break;
        }
    }

    /**
     * 转账
     */
    private void transferCoin() {
        // Without the stored pay-password flag the user is prompted to set one and nothing else is
        // checked.
        if (!mSPUtils.getBoolean("is_set_pay_pw", false)) {
            PayPwTipsUtil.showDeleteDialog(VirtualCoinOutActivity.this);
            return;
        }
        final String address = etTransactionAddress.getText().toString().trim();
        final String nums = etTransactionNums.getText().toString().trim();
        final String password = etTransactionPassword.getText().toString().trim();
        String fee = tvFee.getText().toString().trim();       // 手续费
        String balance = tvBalance.getText().toString().trim();    // 余额
        final String verifyCode = etVerifyCode.getText().toString().trim();  //验证码
        // Checks run in the order address, amount, verification code, password, and the first
        // empty one stops with its own toast.
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showShortToast(R.string.account_contact_address_empty);
            return;
        }
        if (TextUtils.isEmpty(nums)) {
            ToastUtils.showShortToast(R.string.account_virtual_price_empty);
            return;
        }

        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showShortToast(R.string.account_code_empty);
            return;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShortToast(R.string.account_trade_password_empty);
            return;
        }

        // Fee and balance are parsed from the on-screen text, and the amount must not exceed their
        // sum. Example: balance 10 and fee 0.5 allow up to 10.5, so 10.2 passes and 11 is refused.
        // Any parse failure lands in the catch and asks for a valid amount.
        try {
            if (ConvertUtil.convertToDouble(nums) > ArithUtil.add(ConvertUtil.convertToDouble(fee),
                    ConvertUtil.convertToDouble(balance))) {
                ToastUtils.showLongToast(R.string.account_virtual_fee_notenough);
                return;
            }
        } catch (Exception e) {
            ToastUtils.showLongToast(R.string.account_virtual_input_price);
            return;
        }
        // The button stays disabled until the request reports back, and the password box is
        // emptied now because the password is already held in a local.
        btnConfirmTransfer.setEnabled(false);
        etTransactionPassword.setText("");
        showProgress();
        // The coin is the lowercase parameter of the current selection, the fee is the displayed
        // fee text, and the password is sent as its MD5 hash.
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class)
                .transOut(coinParameters[coinSelectFlag], address, nums, fee, verifyCode, MD5Util.encode(password))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<String>>() {
                    @Override

                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        ToastUtils.showLongToast(R.string.account_virtual_transfer_fail);
                        btnConfirmTransfer.setEnabled(true);
                    }

                    @Override
                    public void onNext(BaseMoudle<String> stringBaseMoudle) {
                        hideProgress();
                        // On success the address, amount and password fields are cleared, the
                        // balance reloads, and a RechargeEvent on RxBus lets other subscribers
                        // refresh; the button is re-enabled either way.
                        String data = checkMoudle(stringBaseMoudle);
                        if (data != null) {
                            etTransactionAddress.setText("");
                            etTransactionNums.setText("");
                            etTransactionPassword.setText("");
                            ToastUtils.showLongToast(R.string.account_virtual_transfer_success);
                            getBalance(coinParameters[coinSelectFlag], coinSelectFlag);

                            RxBus.getInstance().post(new RechargeEvent());

                        }
                        btnConfirmTransfer.setEnabled(true);
                    }
                });
    }

    /**
     * 转账结果展示
     */
    private void showTransferResultDialog(String text, boolean type) {
        // Shows the result dialog and schedules its automatic dismissal.
        mTransferResultDialog = new TransferResultDialog(this, text, type);
        mTransferResultDialog.show();
        waitToDismiss();
    }

    private void waitToDismiss() {
        // After a two-step countdown completes, the dialog closes if still showing;
        // bindToLifecycle drops the countdown if the activity ends first.
        MyUtils.countdown(2)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .compose(this.<Integer>bindToLifecycle())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        if (mTransferResultDialog != null && mTransferResultDialog.isShowing()) {
                            mTransferResultDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer integer) {

                    }
                });
    }

    /**
     * Opens the custom scanner with rotation allowed; the result comes back through
     * onActivityResult.
     */
    public void customScan() {
        new IntentIntegrator(VirtualCoinOutActivity.this)
                .setOrientationLocked(false).setCaptureActivity(CustomScanActivity.class).initiateScan();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only RESULT_OK results are handled, so a cancelled pick or scan leaves the address field
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_ADDRESS_BACK:
                    String address = intent.getExtras().getString("address");
                    etTransactionAddress.setText(address);
                    break;

                // Request code under which IntentIntegrator returns scans; null contents leave the
                // address as is, and a result it cannot parse is handed to the superclass.
                case 0x0000c0de:
                    IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
                    if (intentResult != null) {
                        if (intentResult.getContents() == null) {
                        } else {
                            String scanContent = intentResult.getContents();
                            etTransactionAddress.setText(scanContent);
                        }
                    } else {
                        super.onActivityResult(requestCode, resultCode, intent);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout resource holding every view the binder looks up.
        return R.layout.layout_account_virtual_coin_out;
    }
}
