/*
 * Shows one withdrawal order, fetched by the id passed in the starting intent, as a header of
 * order facts plus a five-step progress track with step texts. init reads the intent extras and
 * looks up every view. It also subscribes to the RxBus so that a ReFlashOrderEvent with child type
 * 3 recreates the screen. loadData requests the order detail and, on a zero status code, fills the
 * header and the track. It also wires the upload and view-evidence buttons at once, before the
 * response arrives. withdrawtype, set once in init, chooses the step wording and which evidence
 * button may appear.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.mvc.account.utils.PhoneCallUtils;
import com.garriro.tradingmarket.mvc.model.OrderDetailBean;
import com.garriro.tradingmarket.rxevent.ReFlashOrderEvent;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.utils.ClickUtil;
import com.garriro.tradingmarket.utils.DateUtils;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.RxBus;
import com.garriro.tradingmarket.utils.ToastUtils;
import com.trello.rxlifecycle.android.ActivityEvent;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class WithDrawOrderDetailActivity extends BaseActivity {

    /**
     * 订单id
     */
    private int mOrderid;
    /**
     * 2代表api提现，1代表的是云店提现
     */
    private int withdrawtype;
    /**
     * Row index from the intent, forwarded untouched to UploadEvidenceImgActivity.
     */
    private int position;
    private String phone;
    private TextView mTvName; //云店的名字
    private TextView order_statusdetail; // 订单状态
    private TextView mTvContact;
    private TextView mTvTime;
    private TextView mTvOrdernumber;
    private TextView mTvIdnumber;
    private TextView mTvMoney;
    private TextView mTvExpectedtoaccount;
    private ImageView mIvOrderprocessOne;
    private View mLineOrderprocessOne;
    private ImageView mIvOrderprocessTwo;
    private View mLineOrderprocessTwo;
    private ImageView mIvOrderprocessThree;
    private View mLineOrderprocessThree;
    private ImageView mIvOrderprocessFour;
    private View mLineOrderprocessFour;
    private ImageView mIvOrderprocessFive;
    private View mLineOrderprocessFive;
    private ImageView mIvOrderprocessLast;
    /**
     * 下面另一套布局
     */
    private TextView mTvFirstTips; //创建订单成功
    private TextView mTvReceiver; //收款人
    private TextView mTvBankname;
    private TextView mTvBankaccount;
    private TextView mTvWaitting;//等待云店接单
    private TextView mTvReceived;//等待买家打款
    private TextView mTvWaittingforexchange;//等待兑换
    private TextView mTvConfirmreceived;//确认收款
    private TextView mTvCheckOrdernumber; //查看订单
    private TextView mTvSuccess;//交易成功
    private TextView mTvCopy;
    private TextView mTvUpload; //上传凭证
    private TextView mTvCheckimge; //查看凭证


    @Override
    protected void init() {
        setTitle(getString(R.string.orderprocess_withdraw_title));
        Intent intent = getIntent();
        // Missing extras fall back to 0 for the order id and position, and to 1, the cloud shop
        // case, for withdrawtype.
        mOrderid = intent.getIntExtra("mOrderid", 0);
        withdrawtype = intent.getIntExtra("withdrawtype", 1);
        position = intent.getIntExtra("position", 0);
        phone = intent.getStringExtra("phone");
        //头部
        mTvName = (TextView) findViewById(R.id.tv_name);
        order_statusdetail = (TextView) findViewById(R.id.tv_order_statusdetail_title);
        mTvContact = (TextView) findViewById(R.id.tv_contact);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvOrdernumber = (TextView) findViewById(R.id.tv_ordernumber);
        mTvIdnumber = (TextView) findViewById(R.id.tv_idnumber);
        mTvMoney = (TextView) findViewById(R.id.tv_money);
        mTvExpectedtoaccount = (TextView) findViewById(R.id.tv_expectedtoaccount);
        mIvOrderprocessOne = (ImageView) findViewById(R.id.iv_orderprocess_one);
        mLineOrderprocessOne = (View) findViewById(R.id.line_orderprocess_one);
        mIvOrderprocessTwo = (ImageView) findViewById(R.id.iv_orderprocess_two);
        mLineOrderprocessTwo = (View) findViewById(R.id.line_orderprocess_two);
        mIvOrderprocessThree = (ImageView) findViewById(R.id.iv_orderprocess_three);
        mLineOrderprocessThree = (View) findViewById(R.id.line_orderprocess_three);
        mIvOrderprocessFour = (ImageView) findViewById(R.id.iv_orderprocess_four);
        mLineOrderprocessFour = (View) findViewById(R.id.line_orderprocess_four);
        mIvOrderprocessFive = (ImageView) findViewById(R.id.iv_orderprocess_five);
        mLineOrderprocessFive = (View) findViewById(R.id.line_orderprocess_five);
        mIvOrderprocessLast = (ImageView) findViewById(R.id.iv_orderprocess_last);
//下面
        mTvFirstTips = (TextView) findViewById(R.id.tv_first_tips); //创建订单成功
        mTvReceiver = (TextView) findViewById(R.id.tv_receiver); //收款人
        mTvBankname = (TextView) findViewById(R.id.tv_bankname);
        mTvBankaccount = (TextView) findViewById(R.id.tv_bankaccount);
        mTvWaitting = (TextView) findViewById(R.id.tv_waitting);//等待云店接单
        mTvReceived = (TextView) findViewById(R.id.tv_received);//等待买家打款
        mTvWaittingforexchange = (TextView) findViewById(R.id.tv_waittingforexchange);//等待兑换
        mTvConfirmreceived = (TextView) findViewById(R.id.tv_confirmreceived);//确认收款
        mTvCheckOrdernumber = (TextView) findViewById(R.id.tv_check_ordernumber); //查看订单
        mTvSuccess = (TextView) findViewById(R.id.tv_success);//交易成功
        mTvCopy = (TextView) findViewById(R.id.tv_copy);
        mTvUpload = (TextView) findViewById(R.id.tv_upload); //上传凭证
        mTvCheckimge = (TextView) findViewById(R.id.tv_checkimge); //查看凭证
        // The subscription is cut when the activity is destroyed. recreate() rebuilds the activity
        // from its intent, so the extras and views above are read again.
        RxBus.getInstance().toObservable(ReFlashOrderEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.<ReFlashOrderEvent>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<ReFlashOrderEvent>() {
                    @Override
                    public void call(ReFlashOrderEvent reFlashOrderEvent) {
                        if (reFlashOrderEvent.getChildtype() == 3) {
                            recreate();
                        }
                    }
                });


    }

    @Override
    protected void loadData() {
        //从服务器获取数据
        AccountService service = RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class);
        // mOrderid is 0 when the intent had no "mOrderid", and that value is still sent.
        service.getOrderDetail(mOrderid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<OrderDetailBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<OrderDetailBean> t) {
                        // A non-zero status code leaves every view as laid out; on error only a
                        // toast is shown.
                        if (t.getStatusCode() != 0) return;
                        final OrderDetailBean orderDetailBean = checkMoudle(t);
                        initHeadData(orderDetailBean);
                        initBottomData(orderDetailBean);
                    }
                });
        // Runs as soon as the request is made, not from onNext. The two buttons it wires are shown
        // or left hidden later by showColorBystatus.
        initListener();
    }

    private void initBottomData(OrderDetailBean orderDetailBean) {
        int status = orderDetailBean.getStatus();
        mTvFirstTips.setText(getString(R.string.orderprocess_recharge_createwithdraworder));
        mTvReceiver.setText(orderDetailBean.getPayee());
        // payType 1 is shown as a bank transfer with bank name and bank number. Any other payType
        // shows a fixed Alipay label and the account instead.
        mTvBankname.setText(orderDetailBean.getPayType() == 1 ? orderDetailBean.getBankName() : "支付宝（Alipay）");
        mTvBankaccount.setText(orderDetailBean.getPayType() == 1 ? orderDetailBean.getBankNo() : orderDetailBean.getAccount());
        showTextByWithdrawType(orderDetailBean);
        showColorBystatus(status);
    }

    private void showTextByWithdrawType(OrderDetailBean orderDetailBean) {
        // withdrawtype 2 names the order's user in the payment and confirm steps. Any other value
        // names the merchant in the waiting and payment steps. The final step reads the same
        // either way.
        if (withdrawtype == 2) {
            mTvWaitting.setText(getString(R.string.orderprocess_recharge_waittingforaccept));
            mTvReceived.setText(getString(R.string.orderprocess_recharge_waittingforpaymentone) + orderDetailBean.getUserName() + getString(R.string.orderprocess_recharge_waittingforpaymenttwo));
            mTvWaittingforexchange.setText(getString(R.string.orderprocess_recharge_waittingforconfirmone) + orderDetailBean.getUserName() + getString(R.string.orderprocess_recharge_waittingforconfirmtwo));
            mTvConfirmreceived.setText(getString(R.string.orderprocess_recharge_success));
        } else {
            mTvWaitting.setText(getString(R.string.orderprocess_cloudshopnameone) + orderDetailBean.getMerchantName() + getString(R.string.orderprocess_cloudshopnametwo));
            mTvReceived.setText(getString(R.string.orderprocess_mwithdraw_waittingforpaymentone) + orderDetailBean.getMerchantName() + getString(R.string.orderprocess_mwithdraw_waittingforpaymenttwo));
            mTvWaittingforexchange.setText(getString(R.string.orderprocess_mwithdraw_hasepay));
            mTvConfirmreceived.setText(getString(R.string.orderprocess_recharge_success));
        }
    }

    /**
     * Marks progress by setting selected on each step's text, icon and following line. Status 1
     * selects steps three to five, status 3 selects step three, status 4 selects three and four,
     * and any other status selects nothing here. For example, status 4 with withdrawtype 1 selects
     * the received and exchange texts and icons and lines three and four, and shows the
     * view-evidence button, while step five stays unselected.
     */
    private void showColorBystatus(int status) {
        if (status == 1) {
            mTvReceived.setSelected(true);
            mTvWaittingforexchange.setSelected(true);
            mTvConfirmreceived.setSelected(true);
            mIvOrderprocessThree.setSelected(true);
            mLineOrderprocessThree.setSelected(true);
            mIvOrderprocessFour.setSelected(true);
            mLineOrderprocessFour.setSelected(true);
            mIvOrderprocessFive.setSelected(true);
            // View-evidence appears only for withdrawtype 1, at status 1 or 4; upload appears only
            // for withdrawtype 2 at status 3.
            if (withdrawtype == 1) mTvCheckimge.setVisibility(View.VISIBLE);
        } else {
            switch (status) {
                case 3:
                    mTvReceived.setSelected(true);
                    mIvOrderprocessThree.setSelected(true);
                    mLineOrderprocessThree.setSelected(true);
                    if (withdrawtype == 2) mTvUpload.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    mTvReceived.setSelected(true);
                    mTvWaittingforexchange.setSelected(true);
                    mIvOrderprocessThree.setSelected(true);
                    mLineOrderprocessThree.setSelected(true);
                    mIvOrderprocessFour.setSelected(true);
                    mLineOrderprocessFour.setSelected(true);
                    if (withdrawtype == 1) mTvCheckimge.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    private void initHeadData(final OrderDetailBean orderDetailBean) {
        mTvName.setText(orderDetailBean.getMerchantName());
        // Only status 1 counts as completed in the header; every other status reads as ongoing.
        order_statusdetail.setText(getString(orderDetailBean.getStatus() == 1 ? R.string.orderprocess_completed : R.string.orderprocess_ongoing));
        mTvIdnumber.setText(orderDetailBean.getOrderNo());
        // The same order number fills both the id field and the order number field.
        mTvOrdernumber.setText(orderDetailBean.getOrderNo());
        mTvMoney.setText(orderDetailBean.getAmount());
        mTvExpectedtoaccount.setText(orderDetailBean.getAccountAmount());
        // Long.valueOf converts the create time into a long before it is formatted as
        // year-month-day hour:minute, so the value must be numeric or a NumberFormatException is
        // thrown.
        mTvTime.setText(DateUtils.formatByStyle(Long.valueOf(orderDetailBean.getCreateTime()), "yyyy-MM-dd HH:mm"));
        mTvContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dials the number from the fetched order, not the phone extra read in init.
                PhoneCallUtils.callPhone(WithDrawOrderDetailActivity.this, orderDetailBean.getPhone());
            }
        });
        // The copy action copies the displayed account: getBankNo() for payType 1, otherwise
        // getAccount(). The subscription ends with the activity lifecycle.
        ClickUtil.sigleClick(mTvCopy)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        ClipboardManager clipboardManager = (ClipboardManager) WithDrawOrderDetailActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboardManager.setText(orderDetailBean.getPayType() == 1 ? orderDetailBean.getBankNo() : orderDetailBean.getAccount());
                        ToastUtils.showShortToast(getString(R.string.orderprocess_toast_tips_copy));
                    }
                });
    }


    private void initListener() {
        // Opens the upload screen with this order's id as "orderId" and passes the row position
        // through.
        ClickUtil.sigleClick(mTvUpload).compose(this.<Void>bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent(WithDrawOrderDetailActivity.this, UploadEvidenceImgActivity.class);
                intent.putExtra("orderId", mOrderid);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        ClickUtil.sigleClick(mTvCheckimge).compose(this.<Void>bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // checkType carries withdrawtype, 1 for a cloud shop withdrawal and 2 for an API
                // one, so the evidence screen can tell the two apart.
                Intent intent = new Intent(WithDrawOrderDetailActivity.this, CheckEvidenceActivity.class);
                intent.putExtra("orderId", mOrderid);
                intent.putExtra("checkType", withdrawtype);
                startActivity(intent);
            }
        });

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraworderdetail;
    }
}
