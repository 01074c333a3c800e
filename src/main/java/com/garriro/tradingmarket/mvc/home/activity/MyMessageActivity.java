/*
 * Shows the user's notices in a RecyclerView with pull-to-refresh, merging notices stored in the
 * local database (flagged as push) with pages fetched from the server into one sorted list.
 * loadData clears mData, adds the local notices and requests server page 1. Each refresh appends
 * the next server page. The right-menu action opens a confirmation dialog, but only when the list
 * is not empty. On confirm, local push notices are deleted from the database, the ids of the
 * others are sent to the server, and the list is emptied. List requests deliver results on the
 * main thread and are bound to the activity lifecycle.
 */
package com.garriro.tradingmarket.mvc.home.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.db.JNoticeDataDao;
import com.garriro.tradingmarket.mvc.home.adapter.MessageAdapter;
import com.garriro.tradingmarket.mvc.home.listener.ItemTouchHelperCallback;
import com.garriro.tradingmarket.mvc.model.JNoticeData;
import com.garriro.tradingmarket.mvc.model.NoticeData;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.utils.DialogUtil;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.ToastUtils;
import com.garriro.tradingmarket.widget.itemtouchhelperextension.ItemTouchHelperExtension;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyMessageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;

    /**
     * Built over mData, so every change below is made to mData and then shown with
     * notifyDataSetChanged.
     */
    private MessageAdapter mMessageAdapter;

    /**
     * Holds local push notices and server notices together; Collections.sort requires NoticeData
     * to be Comparable and decides their on-screen order.
     */
    private List<NoticeData> mData = new ArrayList<>();


    /**
     * Last server page requested; loadData asks for page 1, so the first pull-to-refresh asks for 2.
     */
    private int page = 1;


    /**
     * Created on the first showDialog and reused on later calls.
     */
    private NormalDialog mClearNoticeDialog;


    /**
     * Swipe helper attached to mRvList and also passed to the adapter, so rows and helper share
     * one instance.
     */
    private ItemTouchHelperExtension.Callback mCallback;
    private ItemTouchHelperExtension mItemTouchHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_msg_list;
    }

    @Override
    protected void init() {
        setTitle(R.string.home_message_my);
        setRightMenuText(getString(R.string.home_message_clean));

        initListener();

        // The helper is attached before the adapter and layout manager are set; mRvList is already
        // bound because it is used here.
        mCallback = new ItemTouchHelperCallback();
        mItemTouchHelper = new ItemTouchHelperExtension(mCallback);
        mItemTouchHelper.attachToRecyclerView(mRvList);

        mMessageAdapter = new MessageAdapter(this, mData);
        mMessageAdapter.setItemTouchHelperExtension(mItemTouchHelper);
        mRvList.setAdapter(mMessageAdapter);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mRvList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        mTitleLine.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // Loads after a 500 ms delay; the spinner is turned off when a response or an error
        // arrives.
        mSwipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshData();//adapter的数据更新
            }
        }, 500);
    }

    /**
     * Registers this activity for pull-to-refresh and routes the right menu text to clearNotice.
     */
    private void initListener() {
        mSwipeLayout.setOnRefreshListener(this);

        setRightMenuClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearNotice();
            }
        });
    }

    private void refreshData() {

        // Incremented before the request, so the first refresh asks for page 2, the next for page
        // 3, and so on, each with 20 items.
        page++;

        // Same request chain as loadData but with the incremented page. The response is observed
        // on the main thread, the call runs on the io scheduler, and bindToLifecycle ends the
        // subscription with the activity.
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class).
                getNoticeList(page, 20).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                compose(this.<BaseMoudle<List<NoticeData>>>bindToLifecycle()).
                subscribe(new Subscriber<BaseMoudle<List<NoticeData>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        // mSwipeLayout can be null once the ViewBinder's unbind has run, so it is
                        // checked before the spinner is stopped.
                        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
                            mSwipeLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onNext(BaseMoudle<List<NoticeData>> listBaseMoudle) {
                        hideProgress();
                        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
                            mSwipeLayout.setRefreshing(false);
                        }
                        // Only a non-null result from checkMoudle is merged; otherwise the list
                        // and adapter stay unchanged.
                        List<NoticeData> data = checkMoudle(listBaseMoudle);
                        if (data != null) {
                            mData.addAll(data);
                            // The page is appended and then the whole list is re-sorted, so new
                            // server notices can land between existing ones rather than at the
                            // end.
                            Collections.sort(mData);
                            if (mMessageAdapter != null) {
                                mMessageAdapter.notifyDataSetChanged();
                            }
                        }

                    }
                });
    }

    @Override
    protected void loadData() {
        // Cleared first so a reload does not duplicate entries. Local notices are added before the
        // server response arrives.
        mData.clear();

        // 加载推送过来的通知
        List<JNoticeData> list = App.getInstance().getDaoSession().getJNoticeDataDao().
                queryBuilder().list();
        if (list != null) {
            for (int i =0; i < list.size(); i++) {
                JNoticeData data = list.get(i);
                NoticeData noticeData = new NoticeData();
                noticeData.setNoticeContent(data.getNoticeContent());
                noticeData.setCreateTime(data.getCreateTime());
                noticeData.setName(data.getName());
                // The local row id becomes noticeId, and the flag marks the entry as local. The
                // clear dialog uses both to find the row to delete.
                noticeData.setNoticeId(data.getId());
                noticeData.setPush(true);
                mData.add(noticeData);
            }
        }

        // Always asks for page 1 of 20. The page field is not reset here, so a refresh after a
        // reload continues from whatever page it last reached.
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class).
                getNoticeList(1, 20).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                compose(this.<BaseMoudle<List<NoticeData>>>bindToLifecycle()).
                subscribe(new Subscriber<BaseMoudle<List<NoticeData>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the local push notices stay in the list; progress and
                        // the spinner are still turned off.
                        hideProgress();
                        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
                            mSwipeLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onNext(BaseMoudle<List<NoticeData>> listBaseMoudle) {
                        hideProgress();
                        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
                            mSwipeLayout.setRefreshing(false);
                        }
                        List<NoticeData> data = checkMoudle(listBaseMoudle);
                        if (data != null) {
                            mData.addAll(data);
                            Collections.sort(mData);
                            if (mMessageAdapter != null) {
                                mMessageAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    /**
     * Registers both button listeners each time it is shown. The first listener does the clearing
     * and the second only dismisses.
     */
    private void showDialog() {
        if (mClearNoticeDialog == null) {
            mClearNoticeDialog = DialogUtil.createDialogNoTitle(
                    this,
                    getResources().getString(R.string.common_list_clear_tips),
                    getResources().getString(R.string.layout_virtual_yes),
                    getResources().getString(R.string.layout_virtual_no)
                    );
        }

        mClearNoticeDialog.show();
        mClearNoticeDialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                mClearNoticeDialog.superDismiss();
                if (mData != null && mData.size() > 0) {



                    // Sized to the whole list, but only server notices write their slot, so push
                    // entries leave 0 at their index; for a list [push 5, server 9, server 12]
                    // this sends [0, 9, 12].
                    long [] ids = new long[mData.size()];

                    for (int i = 0; i < mData.size(); i++) {
                        if (mData.get(i).isPush()) {
                            JNoticeDataDao jNoticeDataDao = App.getInstance().getDaoSession().getJNoticeDataDao();
                            // Looks up the local row by its id with unique(); when no row matches,
                            // data is null and nothing is deleted.
                            JNoticeData data = jNoticeDataDao.queryBuilder().where(JNoticeDataDao.Properties.
                                    Id.eq(mData.get(i).getNoticeId())).build().unique();
                            if (data != null) {
                                jNoticeDataDao.delete(data);
                            }
                        } else {
                            ids[i] = mData.get(i).getNoticeId();
                        }
                    }

                    showProgress();

                    // This call is not bound to the lifecycle. An error is shown as a toast with
                    // the exception message.
                    RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class).
                            emptyNotice(ids).
                            observeOn(AndroidSchedulers.mainThread()).
                            subscribeOn(Schedulers.io()).
                            subscribe(new Subscriber<BaseMoudle<String>>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    ToastUtils.showShortToast(e.getMessage());
                                    hideProgress();
                                }

                                @Override
                                public void onNext(BaseMoudle<String> moudle) {
                                    // todo 应该对@moudle进行判断
                                    String data = checkMoudle(moudle);
                                    hideProgress();
                                }
                            });

                    // Runs right after the request is started, without waiting for its response,
                    // so the screen empties whether or not the server call succeeds.
                    mData.clear();
                    mMessageAdapter.notifyDataSetChanged();
                }
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                mClearNoticeDialog.superDismiss();
            }
        });
    }

    /**
     * Sends a delete for a single notice id; the response and any error are ignored.
     */
    private void deleteNotice(int id) {
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class).
                deleteNotice(id).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new Subscriber<BaseMoudle<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseMoudle<String> moudle) {
                    }
                });
    }

    private void clearNotice() {
        // With an empty list the menu action does nothing, so the dialog's own size check only
        // guards against the list changing while it is open.
        if (mData != null && mData.size() > 0) {
            showDialog();
        }
    }
}
