/*
 * Lists the cloud shops that can handle a recharge or a withdrawal of a given symbol and amount,
 * then submits the order to the chosen shop. The intent values read by getIntentData feed both the
 * paged shop list request and the final recharge or withdraw call. Pull-to-refresh and scrolling
 * to the end both run getDataFromWeb, and they share the page and isLoadMore state. Tapping a shop
 * opens a confirm dialog; confirming calls recharge or withDraw, which on success posts
 * CommonRxEvent type 4, opens the matching order detail screen and finishes. The same type 4
 * event, received through initListener, also finishes this screen.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.mvc.account.adapter.ChooseCloudShopAdapter;
import com.garriro.tradingmarket.mvc.model.CloudshopListBean;
import com.garriro.tradingmarket.rxevent.CommonRxEvent;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.service.CloudBusinessService;
import com.garriro.tradingmarket.utils.MD5Util;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.RxBus;
import com.garriro.tradingmarket.utils.ToastUtils;
import com.garriro.tradingmarket.widget.BuySellDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChooseCloudShopActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private SwipeRefreshLayout mSrlReflashChoosecloudshop;
    private RecyclerView mRlvContentChoosecloudshop;
    //1-充值，2-提现
    private int mstartType;
    /**
     * Confirm dialog for the last tapped shop. showDeleteDialog replaces it on every tap.
     */
    private BuySellDialog mBuySellDialog;
    private String mSymbol;
    /**
     * The amount is kept as the intent string and parsed with Double.valueOf for each request, so
     * it must hold a number. A null value throws NullPointerException and a non-numeric one throws
     * NumberFormatException, both before any request is sent.
     */
    private String mAmount;
    /**
     * Read only for a recharge. During a withdrawal it stays 0, and that 0 is still passed to
     * getCloudshopList.
     */
    private int mPayType;
    private String mRemake;
    private String mValidCode;
    /**
     * Set only for a withdrawal, and it reaches the server only after MD5Util.encode.
     */
    private String mPaypassword;
    /**
     * Withdrawal type from the intent, default 0, passed unchanged to withdraw.
     */
    private int mType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choosecloudshop;
    }

    @Override
    protected void init() {
        // The intent data is read first so that the list request and the dialog actions have their
        // parameters.
        getIntentData();
        setTitle(getString(R.string.choose_cloudshop));
        mSrlReflashChoosecloudshop = (SwipeRefreshLayout) findViewById(R.id.srl_reflash_choosecloudshop);
        mRlvContentChoosecloudshop = (RecyclerView) findViewById(R.id.rlv_content_choosecloudshop);
        // Only the refresh listener is set here. The adapter and its load-more listener are
        // attached after the first successful response.
        mSrlReflashChoosecloudshop.setOnRefreshListener(this);
        mRlvContentChoosecloudshop.setLayoutManager(new LinearLayoutManager(this));
    }

    private void getIntentData() {
        // A missing startType counts as 1, the recharge path; any other value takes the withdrawal
        // branch.
        mstartType = getIntent().getIntExtra("startType", 1);
        if (mstartType == 1) { //充值
            mSymbol = getIntent().getStringExtra("symbol");
            mAmount = getIntent().getStringExtra("amount");
            // paytype defaults to 1 when it is absent.
            mPayType = getIntent().getIntExtra("paytype", 1);
            mRemake = getIntent().getStringExtra("remake");
        } else {//提现
            mSymbol = getIntent().getStringExtra("symbol");
            mAmount = getIntent().getStringExtra("amount");
            mValidCode = getIntent().getStringExtra("validCode");
            mPaypassword = getIntent().getStringExtra("paypassword");
            mType = getIntent().getIntExtra("type", 0);
            mRemake = getIntent().getStringExtra("remake");
        }
    }


    private ChooseCloudShopAdapter mChooseCloudShopAdapter;
    /**
     * Backing list for the adapter. A refresh response clears it, and a load-more response appends
     * to it.
     */
    List<CloudshopListBean> cloudShopListDatas;
    /**
     * Stays true until the first successful response builds the adapter; after that, responses
     * only notify it.
     */
    private boolean isFirstLoad = true;
    /**
     * Tells the response handlers whether the current request is the next page (append, and roll
     * page back on failure) or a refresh (replace the list).
     */
    private boolean isLoadMore = false;
    /**
     * Page index starting at 1, sent with each request; limit is the page size requested.
     */
    private int page = 1;
    private int limit = 15;

    @Override
    protected void loadData() {
        // The list must exist before getDataFromWeb runs, because the first response appends to
        // it.
        cloudShopListDatas = new ArrayList<>();
        getDataFromWeb();
        initListener();
    }

    private void initListener() {
        // Finishes this screen when a CommonRxEvent of type 4 arrives, which recharge and withDraw
        // post after an order succeeds. Because of observeOn, finish runs on the main thread.
        RxBus.getInstance()
                .toObservable(CommonRxEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(new Action1<CommonRxEvent>() {
                    @Override
                    public void call(CommonRxEvent commonRxEvent) {
                        if (commonRxEvent.getType() == 4) {
                            finish();
                        }
                    }
                });
    }

    /**
     * Requests one page of shops for the current amount, symbol, page, pay type and limit. The
     * request runs on an IO thread and every callback runs on the main thread, so the callbacks
     * can touch the views directly; init must already have found them.
     */
    private void getDataFromWeb() {
        RetrofitManager.getInstance(App.SERVER_HOST).create(CloudBusinessService.class)
                .getCloudshopList(Double.valueOf(mAmount), mSymbol, page, mPayType, limit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<List<CloudshopListBean>>>() {
                    @Override
                    public void onCompleted() {
                        mSrlReflashChoosecloudshop.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport failure stops the spinner. For a load-more, it also undoes
                        // the page increment so the next scroll asks for the same page: if page 2
                        // fails, page drops back to 1, and the next request asks for 2 again.
                        ToastUtils.showShortToast(e.getMessage());
                        mSrlReflashChoosecloudshop.setRefreshing(false);
                        if (isLoadMore) {
                            page--;
                            mChooseCloudShopAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onNext(BaseMoudle<List<CloudshopListBean>> listBaseMoudle) {
                        // A non-zero status code leaves the list untouched, and the server's
                        // message is shown.
                        if (0 != listBaseMoudle.getStatusCode()) {
                            ToastUtils.showShortToast(listBaseMoudle.getErrorMessage());
                            if (isLoadMore) {
                                page--;
                                mChooseCloudShopAdapter.loadMoreFail();
                            }
                            return;
                        }
                        // Reached only with status 0; the shop list is taken from the response
                        // through checkMoudle.
                        List<CloudshopListBean> cloudshopListBeen = checkMoudle(listBaseMoudle);
                        // A refresh replaces the list; a load-more appends to it.
                        if (!isLoadMore) {
                            cloudShopListDatas.clear();
                            mSrlReflashChoosecloudshop.setRefreshing(false);
                        }
                        cloudShopListDatas.addAll(cloudshopListBeen);
                        // The adapter, empty view, load-more listener and click listener are set
                        // up once, on the first successful response. Because the load-more
                        // listener only exists from then on, page 2 cannot be requested before
                        // page 1 arrives.
                        if (isFirstLoad) {
                            mChooseCloudShopAdapter = new ChooseCloudShopAdapter(R.layout.item_cloudshop, cloudShopListDatas);
                            mChooseCloudShopAdapter.setEmptyView(View.inflate(ChooseCloudShopActivity.this, R.layout.nodata_view, null));
                            mRlvContentChoosecloudshop.setAdapter(mChooseCloudShopAdapter);
                            mChooseCloudShopAdapter.setOnLoadMoreListener(ChooseCloudShopActivity.this, mRlvContentChoosecloudshop);
                            mChooseCloudShopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                                    // Checks the tapped position against the current list size
                                    // before reading the shop's name and id. The name goes into
                                    // the dialog message and the id into the order call.
                                    if (cloudShopListDatas.size() > 0 && i >= 0 && i <= cloudShopListDatas.size() - 1) {
                                        showDeleteDialog(getString(R.string.dialog_title_chooseshop), getString(R.string.dialog_chooseshop_tipsone) + cloudShopListDatas.get(i).getName() + getString(R.string.dialog_chooseshop_tipstwo), cloudShopListDatas.get(i).getId());
                                    }
                                }
                            });
                            isFirstLoad = false;
                        } else {
                            // Later responses change cloudShopListDatas in place and refresh the
                            // existing adapter instead of building a new one.
                            mChooseCloudShopAdapter.notifyDataSetChanged();
                        }
                        // Ends the load-more spinner after both refresh and load-more responses.
                        mChooseCloudShopAdapter.loadMoreComplete();
                        // A page shorter than 15 is treated as the last one. A page of 15 shops
                        // keeps load-more on; a page of 9 turns it off until a refresh brings a
                        // full page again.
                        if (cloudshopListBeen.size() < 15) {
                            mChooseCloudShopAdapter.setEnableLoadMore(false);
                        } else {
                            mChooseCloudShopAdapter.setEnableLoadMore(true);
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at page 1 in replace mode and clears the append mode left by an
        // earlier load-more.
        isLoadMore = false;
        page = 1;
        mSrlReflashChoosecloudshop.setRefreshing(true);
        getDataFromWeb();
    }

    @Override
    public void onLoadMoreRequested() {
        // Moves to the next page in append mode. Both error paths decrement page if this request
        // fails.
        isLoadMore = true;
        page++;
        getDataFromWeb();
    }


    /**
     * Confirm dialog for a tapped shop. The left button only closes it. The right button closes it
     * and submits the order with that shop's id: as a recharge when mstartType is 1, otherwise as
     * a withdrawal.
     */
    private void showDeleteDialog(String title, String message, final int cloudShopId) {
        mBuySellDialog = new BuySellDialog(this, title, message);
        mBuySellDialog.setOnClickListener(new BuySellDialog.OnClickListener() {
            @Override
            public void onLeftClick() {
                mBuySellDialog.superDismiss();
            }

            @Override
            public void onRightClick() {
                mBuySellDialog.superDismiss();
                if (mstartType == 1) {//充值
                    recharge(cloudShopId);
                } else {//提现
                    withDraw(cloudShopId);
                }
            }
        });

        mBuySellDialog.show();
    }

    /**
     * Submits the withdrawal with the stored intent values and the chosen shop id; the pay
     * password is passed through MD5Util.encode before sending.
     */
    private void withDraw(int cloudShopId) {
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class)
                .withdraw(mSymbol, mType, mValidCode, Double.valueOf(mAmount), MD5Util.encode(mPaypassword), cloudShopId, mRemake)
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
                        // On status 0 the response holds the new order id as a string, which
                        // gotoOrderDetail parses.
                        if (0 == stringBaseMoudle.getStatusCode()) {
                            String orderId = checkMoudle(stringBaseMoudle);
                            // Type 4 reaches this activity's own initListener and any other type 4
                            // subscriber; finish is also called directly just after.
                            RxBus.getInstance().post(new CommonRxEvent(4));
                            gotoOrderDetail(orderId);
                            finish();
                        } else {
                            ToastUtils.showShortToast(stringBaseMoudle.getErrorMessage());
                        }
                    }
                });
    }

    /**
     * Same flow as withDraw, but it sends the recharge fields, including mPayType; no pay password
     * or valid code is involved.
     */
    private void recharge(int cloudShopId) {
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class)
                .recharge(mSymbol, Double.valueOf(mAmount), mPayType, cloudShopId, mRemake)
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
                        if (0 == stringBaseMoudle.getStatusCode()) {
                            String orderId = checkMoudle(stringBaseMoudle);
                            RxBus.getInstance().post(new CommonRxEvent(4));
                            gotoOrderDetail(orderId);
                            finish();

                        } else {
                            ToastUtils.showShortToast(stringBaseMoudle.getErrorMessage());
                        }
                    }
                });
    }

    /**
     * Opens the recharge or withdrawal order detail screen for the new order. The id string must
     * hold an integer, since Integer.valueOf throws NumberFormatException otherwise; it is passed
     * as an int extra named mOrderid.
     */
    private void gotoOrderDetail(String orderId) {
        if (mstartType == 1) {//充值
            Intent intent = new Intent(this, RechargeOrderDetailActivity.class);
            intent.putExtra("mOrderid", Integer.valueOf(orderId));
            intent.putExtra("withdrawtype", 1);
            intent.putExtra("phone", "12345684");
            startActivity(intent);
        } else {//提现
            Intent intent = new Intent(this, WithDrawOrderDetailActivity.class);
            intent.putExtra("mOrderid", Integer.valueOf(orderId));
            intent.putExtra("withdrawtype", 1);
            intent.putExtra("phone", "12345684");
            startActivity(intent);
        }
    }

}
