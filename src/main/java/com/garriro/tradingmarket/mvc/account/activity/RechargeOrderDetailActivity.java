/*
 * Shows one recharge order and offers the action that fits its status. init reads the extras,
 * binds the views and subscribes to ReFlashOrderEvent. loadData fetches the order and keeps it in
 * mOrder, and showOrder fills the texts and shows or hides the upload, check and cancel buttons.
 * Cancelling asks for confirmation and calls the server; on success it posts a ReFlashOrderEvent
 * carrying the old status and the list position, then closes.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.mvc.account.utils.PhoneCallUtils;
import com.garriro.tradingmarket.mvc.model.OrderDetailBean;
import com.garriro.tradingmarket.rxevent.ReFlashOrderEvent;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.utils.DateUtils;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.RxBus;
import com.garriro.tradingmarket.utils.ToastUtils;
import com.trello.rxlifecycle.android.ActivityEvent;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * One recharge (deposit through a merchant) order: merchant, amounts, the account to pay into and
 * the current step. Status 2 waits for the merchant to accept, 3 for the user's payment (upload
 * the voucher), 4 for the merchant to confirm receipt, 1 is done and 100 cancelled. Reads the same
 * extras as WithDrawOrderDetailActivity: mOrderid, withdrawtype, phone.
 */
public class RechargeOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 0 when the extra is missing. The same id drives the detail query, the cancel call and the
     * upload and voucher screens.
     */
    private int mOrderid;
    /**
     * The row index in the calling list. It is forwarded unchanged to the upload screen and put in
     * the refresh event.
     */
    private int position;
    /**
     * The fallback number for the contact button when the loaded order has no phone of its own.
     */
    private String phone;
    /**
     * Null until the first accepted load. cancelOrder and the contact button both read it and cope
     * with null.
     */
    private OrderDetailBean mOrder;

    private TextView mTvName;
    private TextView mTvStatus;
    private TextView mTvStep;
    private TextView mTvOrderNo;
    private TextView mTvAmount;
    private TextView mTvAccountAmount;
    private TextView mTvTime;
    private TextView mTvPayee;
    private TextView mTvBank;
    private TextView mTvBankNo;
    private TextView mTvUpload;
    private TextView mTvCheck;
    private TextView mTvCancel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_order_detail;
    }

    @Override
    protected void init() {
        setTitle(R.string.account_money_recharge_detail);
        Intent intent = getIntent();
        mOrderid = intent.getIntExtra("mOrderid", 0);
        position = intent.getIntExtra("position", 0);
        phone = intent.getStringExtra("phone");
        mTvName = (TextView) findViewById(R.id.tv_rod_name);
        mTvStatus = (TextView) findViewById(R.id.tv_rod_status);
        mTvStep = (TextView) findViewById(R.id.tv_rod_step);
        mTvOrderNo = (TextView) findViewById(R.id.tv_rod_orderno);
        mTvAmount = (TextView) findViewById(R.id.tv_rod_amount);
        mTvAccountAmount = (TextView) findViewById(R.id.tv_rod_account_amount);
        mTvTime = (TextView) findViewById(R.id.tv_rod_time);
        mTvPayee = (TextView) findViewById(R.id.tv_rod_payee);
        mTvBank = (TextView) findViewById(R.id.tv_rod_bank);
        mTvBankNo = (TextView) findViewById(R.id.tv_rod_bankno);
        mTvUpload = (TextView) findViewById(R.id.tv_rod_upload);
        mTvCheck = (TextView) findViewById(R.id.tv_rod_check);
        mTvCancel = (TextView) findViewById(R.id.tv_rod_cancel);
        // The copy and contact buttons are never hidden here; the other three change visibility
        // with the status, so they are kept as fields.
        findViewById(R.id.tv_rod_copy).setOnClickListener(this);
        findViewById(R.id.tv_rod_contact).setOnClickListener(this);
        mTvUpload.setOnClickListener(this);
        mTvCheck.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        // An uploaded voucher (child type 3, the paying tab) moves the order on, so reload.
        RxBus.getInstance().toObservable(ReFlashOrderEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ReFlashOrderEvent>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<ReFlashOrderEvent>() {
                    @Override
                    public void call(ReFlashOrderEvent event) {
                        // Events of any other child type are ignored. bindUntilEvent(DESTROY)
                        // stops this listener when the screen is destroyed.
                        if (event.getChildtype() == 3) {
                            loadData();
                        }
                    }
                });
    }

    @Override
    protected void loadData() {
        showProgress();
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class)
                .getOrderDetail(mOrderid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseMoudle<OrderDetailBean>>bindToLifecycle())
                .subscribe(new Subscriber<BaseMoudle<OrderDetailBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<OrderDetailBean> moudle) {
                        hideProgress();
                        // A rejected reply leaves the previous mOrder and the views unchanged.
                        OrderDetailBean order = checkMoudle(moudle);
                        if (order != null) {
                            mOrder = order;
                            showOrder(order);
                        }
                    }
                });
    }

    private void showOrder(OrderDetailBean order) {
        int status = order.getStatus();
        mTvName.setText(order.getMerchantName());
        // Status 1 reads as completed, 100 as cancelled, and every other value as in progress.
        mTvStatus.setText(status == 1 ? R.string.orderprocess_completed
                : status == 100 ? R.string.myorder_title_hascancleorder : R.string.orderprocess_ongoing);
        mTvOrderNo.setText(order.getOrderNo());
        mTvAmount.setText(order.getAmount());
        mTvAccountAmount.setText(order.getAccountAmount());
        // createTime is parsed as a long and formatted to the minute. If it is empty, the time
        // view keeps its old text.
        if (!TextUtils.isEmpty(order.getCreateTime())) {
            mTvTime.setText(DateUtils.formatByStyle(Long.valueOf(order.getCreateTime()), "yyyy-MM-dd HH:mm"));
        }
        // payType 1 is a bank card; anything else is Alipay, as on the withdrawal screen.
        mTvPayee.setText(order.getPayee());
        // The same payType test picks both the bank line and the number line. For Alipay the
        // number line shows the account.
        mTvBank.setText(order.getPayType() == 1 ? order.getBankName() : getString(R.string.account_pay_alipay));
        mTvBankNo.setText(order.getPayType() == 1 ? order.getBankNo() : order.getAccount());
        // A status other than 1, 2, 3, 4 or 100 leaves the step text as it was. For 100 the step
        // line shows the server's cancel reason.
        switch (status) {
            case 2:
                mTvStep.setText(R.string.orderprocess_recharge_waittingforaccept);
                break;
            case 3:
                mTvStep.setText(R.string.scr_rod_waiting_pay);
                break;
            case 4:
                // The step text puts the merchant's name between two string resources.
                mTvStep.setText(getString(R.string.orderprocess_recharge_waittingforconfirmone) + order.getMerchantName()
                        + getString(R.string.orderprocess_recharge_waittingforconfirmtwo));
                break;
            case 1:
                mTvStep.setText(R.string.orderprocess_recharge_success);
                break;
            case 100:
                mTvStep.setText(order.getCancelReason());
                break;
        }
        // Upload appears only in status 3, check in 4 and 1, and cancel in 2 and 3, so at most two
        // of these buttons show at once.
        mTvUpload.setVisibility(status == 3 ? View.VISIBLE : View.GONE);
        mTvCheck.setVisibility(status == 4 || status == 1 ? View.VISIBLE : View.GONE);
        mTvCancel.setVisibility(status == 2 || status == 3 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_rod_copy:
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the number line exactly as shown, which for Alipay orders is the account
                // rather than a card number.
                cm.setText(mTvBankNo.getText().toString());
                ToastUtils.showShortToast(R.string.orderprocess_toast_tips_copy);
                break;
            case R.id.tv_rod_contact:
                // Prefers the loaded order's phone. Before a load, or when that phone is empty,
                // the phone extra is dialed instead.
                PhoneCallUtils.callPhone(this, mOrder != null && !TextUtils.isEmpty(mOrder.getPhone()) ? mOrder.getPhone() : phone);
                break;
            case R.id.tv_rod_upload:
                Intent upload = new Intent(this, UploadEvidenceImgActivity.class);
                // The upload screen gets the same order id and row position that this screen
                // received.
                upload.putExtra("orderId", mOrderid);
                upload.putExtra("position", position);
                startActivity(upload);
                break;
            case R.id.tv_rod_check:
                // checkType 2 names the user, who uploaded the voucher of a recharge.
                Intent check = new Intent(this, CheckEvidenceActivity.class);
                check.putExtra("orderId", mOrderid);
                check.putExtra("checkType", 2);
                startActivity(check);
                break;
            case R.id.tv_rod_cancel:
                // Cancelling needs a confirmation. The No button has no listener, so it only
                // closes the dialog.
                new AlertDialog.Builder(this)
                        .setMessage(R.string.scr_rod_cancel_confirm)
                        .setNegativeButton(R.string.layout_virtual_no, null)
                        .setPositiveButton(R.string.layout_virtual_yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cancelOrder();
                            }
                        })
                        .show();
                break;
        }
    }

    private void cancelOrder() {
        // The status is read before the call, so the event names the status the order had when
        // cancelled; it is 0 if the order never loaded.
        final int status = mOrder == null ? 0 : mOrder.getStatus();
        showProgress();
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class)
                .cancleOrder(mOrderid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseMoudle<String>>bindToLifecycle())
                .subscribe(new Subscriber<BaseMoudle<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<String> moudle) {
                        hideProgress();
                        // A non-zero status goes to checkMoudle for its handling and the screen
                        // stays open.
                        if (moudle.getStatusCode() != 0) {
                            checkMoudle(moudle);
                            return;
                        }
                        ToastUtils.showShortToast(R.string.scr_rod_cancel_success);
                        // The order leaves its status tab (and the "all" tab reloads too).
                        RxBus.getInstance().post(new ReFlashOrderEvent(status, position));
                        // The screen closes only after a successful cancel.
                        finish();
                    }
                });
    }
}
