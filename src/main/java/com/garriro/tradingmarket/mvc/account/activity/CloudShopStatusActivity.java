/*
 * Shows the state of the user's cloud shop application as one of three panels: apply, under
 * review, or approved. loadData fetches the status from AccountService, and pageViewSelete picks
 * the panel and the title. A ReflashApplyViewEvent with status 2 sent over RxBus switches straight
 * to the under-review panel and fills it with the event's name, phone and email. The two panel
 * buttons go through onViewClick, and the right-hand title text opens the customer service contact
 * screen.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.component.DaggerSPComponent;
import com.garriro.tradingmarket.mvc.model.CloudshopApplyBean;
import com.garriro.tradingmarket.rxevent.ReflashApplyViewEvent;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.utils.ClickUtil;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.RxBus;
import com.garriro.tradingmarket.utils.SPUtils;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CloudShopStatusActivity extends BaseActivity {
    @BindView(R.id.tv_toapply_submit)
    TextView mTvToapplySubmit;
    @BindView(R.id.ll_toapply)
    LinearLayout mLlToapply;
    @BindView(R.id.tv_manageorder)
    TextView mTvManageorder;
    @BindView(R.id.ll_applyed)
    LinearLayout mLlApplyed;
    @BindView(R.id.ll_applying)
    LinearLayout mLlApplying;
    @BindView(R.id.name_applying)
    TextView mNameApplying;
    @BindView(R.id.tv_phone_applying)
    TextView mTvPhoneApplying;
    @BindView(R.id.tv_email_applying)
    TextView mTvEmailApplying;

    /**
     * Filled in by inject() through DaggerSPComponent.
     */
    @Inject
    SPUtils mSPUtils;

    @Override
    protected void inject() {
        DaggerSPComponent.builder().build().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloudshopstatus;
    }

    @Override
    protected void init() {
        // Lets another screen update this one without a new request. Here status 2 means under
        // review and fills in the contact fields; any other status is ignored. The handler runs on
        // the main thread because of observeOn.
        RxBus.getInstance().toObservable(ReflashApplyViewEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).compose(bindToLifecycle())
                .subscribe(new Action1<ReflashApplyViewEvent>() {
                    @Override
                    public void call(ReflashApplyViewEvent reflashApplyViewEvent) {
                        if (reflashApplyViewEvent.getStatus() == 2) {
                            mLlToapply.setVisibility(View.GONE);
                            mLlApplying.setVisibility(View.VISIBLE);
                            mLlApplyed.setVisibility(View.GONE);
                            mNameApplying.setText(reflashApplyViewEvent.getName());
                            mTvPhoneApplying.setText(reflashApplyViewEvent.getPhone());
                            mTvEmailApplying.setText(reflashApplyViewEvent.getEmail());
                        }
                    }
                });
        // Clicks on mTv_right_text, emitted through ClickUtil.sigleClick, open
        // ContactCustomerServiceActivity. pageViewSelete sets that text only for status 1.
        ClickUtil.sigleClick(mTv_right_text).compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Intent intent = new Intent(CloudShopStatusActivity.this, ContactCustomerServiceActivity.class);
                        startActivity(intent);
                    }
                });
    }

    @Override
    protected void loadData() {
        // Fetches the application status once; the request runs on an IO thread and the result is
        // handled on the main thread.
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class)
                .getCloudShopApplyStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<CloudshopApplyBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    // A failed request leaves every panel and the title unchanged.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseMoudle<CloudshopApplyBean> baseMoudle) {
                        checkMoudle(baseMoudle);
                        // A non-zero status code also leaves the screen as it is.
                        if (0 != baseMoudle.getStatusCode()) {
                            return;
                        }
                        CloudshopApplyBean applyBean = checkMoudle(baseMoudle);
                        pageViewSelete(applyBean);
                    }
                });
    }

    /**
     * The apply button opens the application form and keeps this screen. The manage-orders button
     * opens the account manage screen and closes this one.
     */
    @OnClick({R.id.tv_toapply_submit, R.id.tv_manageorder})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_toapply_submit:
                startActivity(new Intent(CloudShopStatusActivity.this, ApllyTobecameCSActivity.class));
                break;
            case R.id.tv_manageorder:
                startActivity(new Intent(CloudShopStatusActivity.this, CSAccountManageActivity.class));
                finish();
                break;
        }
    }

    /**
     * Makes exactly one of the three panels visible for each known status and sets the matching
     * title; any other status leaves the views and the title untouched. For example, status 10
     * shows only the apply panel.
     */
    private void pageViewSelete(CloudshopApplyBean applyBean) {
        switch (applyBean.getStatus()) {
            case 1:// 1审核中2审核通过10待申请
                mLlToapply.setVisibility(View.GONE);
                mLlApplying.setVisibility(View.VISIBLE);
                mLlApplyed.setVisibility(View.GONE);
                mNameApplying.setText(applyBean.getName());
                mTvPhoneApplying.setText(applyBean.getPhone());
                mTvEmailApplying.setText(applyBean.getEmail());
                setTitle(getString(R.string.mycs_account_csaudit));
                // Only the under-review case shows the contact-service text, which the click
                // handler in init listens on.
                setRightMenuText(getString(R.string.account_contact_service));
                break;
            case 2:// 1审核中2审核通过10待申请
                mLlToapply.setVisibility(View.GONE);
                mLlApplying.setVisibility(View.GONE);
                mLlApplyed.setVisibility(View.VISIBLE);
                setTitle(getString(R.string.mycs_account_csauditsuccess));
                break;
            case 10:// 1审核中2审核通过10待申请
                mLlToapply.setVisibility(View.VISIBLE);
                mLlApplying.setVisibility(View.GONE);
                mLlApplyed.setVisibility(View.GONE);
                setTitle(getString(R.string.mycs_account_uploadappliment));
                break;
        }
    }
}
