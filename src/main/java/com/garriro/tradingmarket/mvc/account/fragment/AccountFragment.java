/*
 * Drives the account screen. On load it fetches account totals from the server and shows them; on
 * init it masks the stored login phone and wires one click handler per menu row. Most rows just
 * open an activity through gotoActivity. Coin withdrawal and the cloud-shop row first require the
 * "is_c2_verify" preference. The cloud-shop row also queries its application status and picks one
 * of two screens, recording a first visit in the "islook" preference. mSPUtils must be injected in
 * init before any of these preference reads, and the RechargeEvent subscription is opened in
 * onResume and closed in onPause.
 */
package com.garriro.tradingmarket.mvc.account.fragment;

import android.content.Intent;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.base.LazyFragment;
import com.garriro.tradingmarket.component.DaggerSPComponent;
import com.garriro.tradingmarket.mvc.account.activity.BillActivity;
import com.garriro.tradingmarket.mvc.account.activity.CSAccountManageActivity;
import com.garriro.tradingmarket.mvc.account.activity.CloudShopStatusActivity;
import com.garriro.tradingmarket.mvc.account.activity.CommissionedActivity;
import com.garriro.tradingmarket.mvc.account.activity.CompleteRecordActivity;
import com.garriro.tradingmarket.mvc.account.activity.ContactCustomerActivity;
import com.garriro.tradingmarket.mvc.account.activity.MoneyInOutActivity;
import com.garriro.tradingmarket.mvc.account.activity.MyOrderActivity;
import com.garriro.tradingmarket.mvc.account.activity.QueryRateActivity;
import com.garriro.tradingmarket.mvc.account.activity.VirtualCoinInActivity;
import com.garriro.tradingmarket.mvc.account.activity.VirtualCoinOutActivity;
import com.garriro.tradingmarket.mvc.account.activity.WalletHouseActivity;
import com.garriro.tradingmarket.mvc.account.ui.AccountItemRelativeLayout;
import com.garriro.tradingmarket.mvc.model.AccountData;
import com.garriro.tradingmarket.mvc.model.CloudshopApplyBean;
import com.garriro.tradingmarket.rxevent.RechargeEvent;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.RxBus;
import com.garriro.tradingmarket.utils.SPUtils;
import com.garriro.tradingmarket.utils.StringUtils;
import com.garriro.tradingmarket.utils.ToastUtils;
import com.trello.rxlifecycle.android.FragmentEvent;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AccountFragment extends LazyFragment {

    /**
     * Filled by the Dagger injection at the start of init. Until then it is null, and every
     * preference read in this class depends on it.
     */
    @Inject
    SPUtils mSPUtils;
    @BindView(R.id.rl_2)
    AccountItemRelativeLayout rl2;//客服
    @BindView(R.id.tv_name)
    TextView tvName;//电话
    @BindView(R.id.progress)
    ContentLoadingProgressBar progress;
    @BindView(R.id.tv_all_assets)
    TextView tvAllAssets;//总资产
    @BindView(R.id.tv_icon_assets)
    TextView tvIconAssets;//币种资产
    @BindView(R.id.rl_money_in_out)
    AccountItemRelativeLayout rlMoneyInOut;//法币充值提现
    @BindView(R.id.rl_wallet_house)
    AccountItemRelativeLayout rlWalletHouse;//钱包地址
    @BindView(R.id.rl_order)
    AccountItemRelativeLayout mRlOrder;//订单
    @BindView(R.id.rl_virtual_coin_in)
    AccountItemRelativeLayout rlVirtualCoinIn;
    @BindView(R.id.rl_virtual_coin_out)
    AccountItemRelativeLayout rlVirtualCoinOut;
    @BindView(R.id.rl_commissioned)
    AccountItemRelativeLayout rlCommissioned;//委托订单
    @BindView(R.id.rl_complete_record)
    AccountItemRelativeLayout rlCompleteRecord;//结算订单
    @BindView(R.id.rl_bill)
    AccountItemRelativeLayout rlBill;//法币账单
    @BindView(R.id.rl_rate)
    AccountItemRelativeLayout rlRate;//实时汇率
    @BindView(R.id.rl_yunshan)
    AccountItemRelativeLayout rlYunshan;//云商
    @BindView(R.id.tv_id)
    TextView mTvId;
    /**
     * Holds the last decoded account response. It stays null if checkMoudle returned null.
     */
    private AccountData mData;

    /**
     * Replaced on each onResume and cancelled on the matching onPause, so at most one
     * RechargeEvent subscription is live while the fragment is resumed.
     */
    private Subscription mSubscribe;

    @Override
    protected void loadData() {
        queryAccountData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_account;
    }

    @Override
    protected void init() {
        // Must run first: the phone lookup below and the preference checks in the click handlers
        // all dereference mSPUtils.
        DaggerSPComponent.builder().build().inject(this);
        // Masks characters 3 to 6 of the stored phone. For example, "13812345678" gives substring
        // "1234", which shows as "138****5678". A number shorter than 7 characters, including the
        // empty default, makes substring throw, and the catch then shows a blank name.
        try {
            // 隐藏手机号中间四位
            String login_phone = mSPUtils.getString("login_phone", "");
            String phone = login_phone.replace(login_phone.substring(3, 7), "****");
            tvName.setText(phone);
        } catch (Exception e) {
            tvName.setText("");
        }

        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Events are delivered on the main thread. The Subscription is kept so that onPause can
        // cancel it.
        mSubscribe = RxBus.getInstance().toObservable(RechargeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<RechargeEvent>() {
                    @Override
                    public void call(RechargeEvent rechargeEvent) {
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Relies on onResume having run first; otherwise mSubscribe would still be null here.
        mSubscribe.unsubscribe();
    }

    /**
     * Called once from init after the views are bound. Each row opens one activity, except the two
     * rows that first check verification.
     */
    private void initListener() {
        rl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(ContactCustomerActivity.class);
            }
        });
        rlWalletHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(WalletHouseActivity.class);
            }
        });
        rlMoneyInOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(MoneyInOutActivity.class);
            }
        });
        rlVirtualCoinIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(VirtualCoinInActivity.class);
            }
        });
        rlVirtualCoinOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unverified user gets a toast from isC2Authenticated and the withdrawal screen
                // is not opened.
                if (isC2Authenticated()) {
                    gotoActivity(VirtualCoinOutActivity.class);
                }
            }
        });

        rlCommissioned.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(CommissionedActivity.class);
            }
        });

        rlCompleteRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(CompleteRecordActivity.class);
            }
        });

        rlBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(BillActivity.class);
            }
        });

        rlYunshan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isC2Authenticated()) {
                    AccountService service = RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class);
                    // The request runs on an io thread and its result is handled on the main
                    // thread. It is unsubscribed when the fragment is destroyed, so a late reply
                    // cannot start an activity from a dead fragment.
                    service.getCloudShopApplyStatus().observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .compose(AccountFragment.this.<BaseMoudle<CloudshopApplyBean>>bindUntilEvent(FragmentEvent.DESTROY))
                            .subscribe(new Subscriber<BaseMoudle<CloudshopApplyBean>>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(BaseMoudle<CloudshopApplyBean> cloudshopApplyBeanBaseMoudle) {
                                    checkMoudle(cloudshopApplyBeanBaseMoudle);
                                    // Only a status code of 0 leads to navigation. Any other code,
                                    // or an error, leaves the user on this screen.
                                    if (cloudshopApplyBeanBaseMoudle.getStatusCode() == 0) {
                                        CloudshopApplyBean bean = checkMoudle(cloudshopApplyBeanBaseMoudle);
                                        // 已通过审核且已看过状态页时直接进入账户管理
                                        if (bean.getStatus() == 2) {
                                            // For status 2, the first tap finds "islook" unset,
                                            // stores true, and falls through to
                                            // CloudShopStatusActivity. Later taps see true and
                                            // open CSAccountManageActivity instead. Any status
                                            // other than 2 always goes to the status screen.
                                            if (mSPUtils.getBoolean("islook")) {
                                                Intent intent = new Intent(getActivity(), CSAccountManageActivity.class);
                                                startActivity(intent);
                                                return;
                                            }
                                            mSPUtils.putBoolean("islook", true);
                                        }
                                        gotoActivity(CloudShopStatusActivity.class);
                                    }
                                }
                            });
                }
            }
        });
        mRlOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(MyOrderActivity.class);
            }
        });

        rlRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(QueryRateActivity.class);
            }
        });
    }

    /**
     * Reads "is_c2_verify" with a default of false, so a user with no stored flag is treated as
     * unverified and shown the toast.
     */
    private boolean isC2Authenticated() {
        if (!mSPUtils.getBoolean("is_c2_verify", false)) {
            ToastUtils.showShortToast(getString(R.string.c2_authenticated));
            return false;
        }
        return true;
    }

    private void queryAccountData() {
        AccountService service = RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class);
        // The same threading pattern as the cloud-shop request: fetch on io and update the views
        // on the main thread.
        service.queryAccountData().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.<BaseMoudle<AccountData>>bindToLifecycle())//随Fragment生命周期取消请求
                .subscribe(new Subscriber<BaseMoudle<AccountData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The progress bar is hidden on both error and success, so it never stays
                        // visible after the request ends.
                        progress.setVisibility(View.GONE);
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<AccountData> data) {
                        progress.setVisibility(View.GONE);
                        // checkMoudle may yield null, and the totals are only overwritten when it
                        // does not. Otherwise the previous text stays.
                        mData = checkMoudle(data);
                        if (mData != null) {
                            // Concatenating "" turns formatMoney's result into the String that
                            // setText receives.
                            tvAllAssets.setText(StringUtils.
                                    formatMoney(mData.getTotalAssets()) + "");
                            tvIconAssets.setText(StringUtils.
                                    formatMoney(mData.getTotalCoinAssets()) + "");
                        }
                    }

                });
    }

    /**
     * Dereferences getActivity(), so it only works while the fragment is attached to an activity.
     */
    private void gotoActivity(Class classz) {
        Intent intent = new Intent(getActivity(), classz);
        getActivity().startActivity(intent);
    }
}
