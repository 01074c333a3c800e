/*
 * Lists today's commission records in a ListView, with pull-to-refresh and a tap-to-load-more
 * footer, fetched in pages of 20 between two fixed day-bound timestamps. init builds the header,
 * footer and adapter. loadData and onRefresh ask for page 0, and loadMore asks for the next page.
 * queryData sends the request and merges the result into mData. All requests share the page field,
 * so each callback compares it with the page it asked for, to drop stale results and to roll back
 * a failed load-more.
 */
package com.garriro.tradingmarket.mvc.account.fragment;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseFragment;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.mvc.account.activity.CommissionedActivity;
import com.garriro.tradingmarket.mvc.account.adapter.SingleDayCommissionAdapter;
import com.garriro.tradingmarket.mvc.model.CommissionData;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.utils.DateUtils;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SingleDayCommissionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{


    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.progress)
    ContentLoadingProgressBar progress;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    Unbinder unbinder;
    private CommissionedActivity mActivity;
    private ArrayList<CommissionData> mData=new ArrayList<>();
    private SingleDayCommissionAdapter mAdapter;
    private View mFooter;
    /**
     * Pages start at 0 here; page 0 replaces mData and higher pages append to it.
     */
    private int page=0;
    private int size=20;

    private View mFooterParent;

    /**
     * Both bounds are the DateUtils values divided by 1000 and narrowed to int. They are taken
     * once, when the fragment object is created, so the query range stays the same for the
     * object's whole life.
     */
    private int startTime=(int)(DateUtils.getStartOfToday()/1000);
    private int endTime=(int)(DateUtils.getEndOfToday()/1000);

    @Override
    protected void init() {
        mActivity = (CommissionedActivity) getActivity();
        // An empty header is added before setAdapter, since older ListView versions need headers
        // and footers added first; it also shifts list positions by one.
        View v=new View(mActivity);
        lv.addHeaderView(v);
        setFooter();
        mAdapter=new SingleDayCommissionAdapter(mActivity,mData);
        lv.setAdapter(mAdapter);
        mSwipeLayout.setOnRefreshListener(this);
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //设置SwipeRefreshLayout
                boolean enable = true;
                // Pull-to-refresh is allowed only when the first row is visible and its top is at
                // the list's top edge, so scrolling up inside the list is not taken for a refresh.
                if(lv != null && lv.getChildCount() > 0){
                    // check if the first item of the list is visible
                    boolean firstItemVisible = lv.getFirstVisiblePosition() == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = lv.getChildAt(0).getTop() == 0;
                    // enabling or disabling the refresh layout
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                // Any scroll also stops a running refresh spinner.
                if (mSwipeLayout.isRefreshing()){
                    mSwipeLayout.setRefreshing(false);
                }
                mSwipeLayout.setEnabled(enable);
            }
        });
    }

    /**
     * 显示尾部 点击加载更多
     */
    private void setFooter() {
        mFooterParent = LayoutInflater.from(mActivity).inflate(R.layout.layout_footer, null);
        mFooter=mFooterParent.findViewById(R.id.mFooter);
        lv.addFooterView(mFooterParent,null,false);
        mFooterParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                loadMore();
            }
        });
        hideFooter();
    }

    private void showFooter(){
        mFooter.setVisibility(View.VISIBLE);
    }

    private void hideFooter(){
        // Hides only when there is no data, so once rows exist the footer stays visible even after
        // an empty or failed next page.
        if (mData==null||mData.size()==0){
            mFooter.setVisibility(View.GONE);
        }
    }

    private void loadMore(){
        page++;
        queryData();
    }

    @Override
    protected void loadData() {
        page=0;
        queryData();

    }

    private void queryData(){
        // Snapshot of the page this call asks for, checked against the shared field in the
        // callbacks.
        final int requestPage=page;
        // The progress bar is shown only when the swipe spinner is not already running, so a
        // pull-to-refresh does not show two indicators.
        if (mSwipeLayout!=null&&!mSwipeLayout.isRefreshing()){
            if (progress!=null){
                progress.setVisibility(View.VISIBLE);
            }
        }
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class)
                .queryCommissionData(page+"",size+"",startTime,endTime)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<List<CommissionData>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (progress!=null){
                            progress.setVisibility(View.GONE);
                        }
                        if (mSwipeLayout!=null&&mSwipeLayout.isRefreshing()){
                            mSwipeLayout.setRefreshing(false);
                        }
                        // Rolls back only a failed load-more that is still the latest request. If
                        // page 3 fails while page is 3, page goes back to 2; if a refresh has
                        // already reset page to 0, nothing changes.
                        if (requestPage>0&&requestPage==page){
                            page--;
                        }
                        hideFooter();
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<List<CommissionData>> commissionDataBaseMoudle) {
                        // A load-more answered after a refresh has reset page is dropped. For
                        // example, a response for page 1 arriving when page is 0 has 1 > 0, so its
                        // rows are not added to the new list.
                        if (requestPage>page){
                            return;
                        }
                        if (progress!=null){
                            progress.setVisibility(View.GONE);
                        }
                        if (mSwipeLayout!=null&&mSwipeLayout.isRefreshing()){
                            mSwipeLayout.setRefreshing(false);
                        }
                        List<CommissionData> data= checkMoudle(commissionDataBaseMoudle);
                        // An empty page leaves mData unchanged, so a refresh that returns nothing
                        // keeps the old rows on screen.
                        if (data!=null&&data.size()>0){
                            if (requestPage==0){
                                mData.clear();
                                mData.addAll(data);
                            }else{
                                mData.addAll(data);
                            }
                            mAdapter.notifyDataSetChanged();
                            showFooter();
                        }else{
                            hideFooter();
                        }
                    }
                });
    }



    @Override
    public int getLayoutId() {
        return R.layout.layout_account_single_day_commission;
    }

    @Override
    public void onRefresh() {

        loadData();
    }

}
