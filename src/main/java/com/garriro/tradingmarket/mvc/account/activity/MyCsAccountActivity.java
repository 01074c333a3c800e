/*
 * Shows the merchant's cash deposit and credit deposit balances and merchant name, and opens
 * related screens from the rows on the page. init sets the title, makes the right-hand menu open
 * the customer-service screen, and listens on the shared RxBus for type-1 events that carry a new
 * name. loadData fetches the balances once through AccountService and wires single-click streams
 * on the three rows and the edit icon to their target screens. Each subscription is composed with
 * bindToLifecycle, so it is tied to this activity's lifecycle.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.mvc.model.MyCsAccountBean;
import com.garriro.tradingmarket.rxevent.CommonRxEvent;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.utils.ClickUtil;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.RxBus;
import com.garriro.tradingmarket.utils.StringUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 我的充值账户
 */
public class MyCsAccountActivity extends BaseActivity {
    /**
     * These fields are package-private because the generated binder in this package assigns them
     * directly; they stay null until binding has run.
     */
    @BindView(R.id.rl_cashdeposit_detail)
    RelativeLayout mRlCashdepositDetail;
    @BindView(R.id.rl_creditdeposit_detail)
    RelativeLayout mRlCreditdepositDetail;
    @BindView(R.id.rl_change_received_paymethod)
    RelativeLayout mRlChangeReceivedPaymethod;
    @BindView(R.id.tv_cashdeposit_amount)
    TextView mTvCashdepositAmount;
    @BindView(R.id.tv_creditdeposit_amount)
    TextView mTvCreditdepositAmount;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_modify)
    ImageView mIvModify;

    @Override
    protected void init() {
        setTitle(getString(R.string.mycs_title));

        //联系客服
        setRightMenuText(getString(R.string.call_service));
        // mTv_right_text is the right-hand menu text view inherited from BaseActivity, whose label
        // was set on the line above.
        mTv_right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MyCsAccountActivity.this,ContactCustomerServiceActivity.class);
                startActivity(intent);
            }
        });
        //类型为1的事件携带新名字，刷新显示
        RxBus.getInstance().toObservable(CommonRxEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.<CommonRxEvent>bindToLifecycle())
                .subscribe(new Action1<CommonRxEvent>() {
                    @Override
                    public void call(CommonRxEvent commonRxEvent) {
                        // The bus is shared by other screens, so every other type, such as the
                        // type-6 event MyOrderActivity posts each second, is ignored;
                        // observeOn(mainThread) above makes this setText run on the UI thread.
                        if (commonRxEvent.getType() == 1) {
                            mTvName.setText(commonRxEvent.getString());
                        }
                    }
                });
    }

    @Override
    protected void loadData() {
        // The request runs asynchronously, so the click handlers below are wired right away and
        // the amounts fill in whenever the response arrives.
        getDataFromweb();
        //现金充值账户
        ClickUtil.sigleClick(mRlCashdepositDetail)
                .compose(MyCsAccountActivity.this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Intent intent=new Intent(MyCsAccountActivity.this,CashdepositRecordActivity.class);
                        startActivity(intent);
                    }
                });
        //信用账户
        ClickUtil.sigleClick(mRlCreditdepositDetail)
                .compose(MyCsAccountActivity.this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Intent intent=new Intent(MyCsAccountActivity.this,CreditDeposiRecordActivity.class);
                        startActivity(intent);
                    }
                });
        //更改收款方式
        ClickUtil.sigleClick(mRlChangeReceivedPaymethod)
                .compose(MyCsAccountActivity.this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Intent intent=new Intent(MyCsAccountActivity.this,ChangePaymentMethodActivity.class);
                        startActivity(intent);
                    }
                });
        //修改名字
        ClickUtil.sigleClick(mIvModify)
                .compose(MyCsAccountActivity.this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Intent intent=new Intent(MyCsAccountActivity.this,ChangeNameActivity.class);
                        // The extra is the CharSequence currently shown in the name view, so the
                        // rename screen starts from the displayed name, including one already
                        // changed by a type-1 event.
                        intent.putExtra("name",mTvName.getText());
                        startActivity(intent);
                    }
                });
    }

    private void getDataFromweb() {
        // A service instance is built from RetrofitManager for App.SERVER_HOST on each call to
        // this method.
        AccountService accountService = RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class);
        // The request is subscribed on the IO scheduler and observed on the main thread, so onNext
        // can write to the views directly.
        accountService.getMyCsAccountBean()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.<BaseMoudle<MyCsAccountBean>>bindToLifecycle())
                .subscribe(new Subscriber<BaseMoudle<MyCsAccountBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseMoudle<MyCsAccountBean> myCsAccountBeanBaseMoudle) {
                        // checkMoudle turns the wrapper into its payload; when it yields null,
                        // none of the three views change.
                        MyCsAccountBean mMyCsAccountBean = checkMoudle(myCsAccountBeanBaseMoudle);
                        if (null != mMyCsAccountBean) {
                            // Both amounts go through StringUtils.formatMoney and then get a "$"
                            // prefix added here.
                            mTvCashdepositAmount.setText("$" + StringUtils.formatMoney(mMyCsAccountBean.getDepositamount()));
                            mTvCreditdepositAmount.setText("$" + StringUtils.formatMoney(mMyCsAccountBean.getCreditamount()));
                            mTvName.setText(mMyCsAccountBean.getMerchantName());
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        // Read by BaseActivity to inflate this screen before the bound views are used.
        return R.layout.activity_mycsaccount;
    }
}
