package com.garriro.tradingmarket.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.mvc.account.utils.ListViewUtil;
import com.garriro.tradingmarket.utils.ToastUtils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The paging of a record list: pull down asks for page 1, the footer for the next page. Page 1
 * replaces the rows, later pages add to them; the footer shows while a full page came back and
 * the no-data header while there are no rows. The screen gives the request in {@link #request}.
 */
public abstract class ListPager<T> {
    private final BaseActivity mActivity;
    private final ListView mLv;
    private final SwipeRefreshLayout mSrl;
    private final List<T> mRows;
    private final BaseAdapter mAdapter;
    private final int mSize;
    private final View mFooter;
    private int mPage = 1;

    public ListPager(BaseActivity activity, ListView lv, SwipeRefreshLayout srl, List<T> rows,
                     BaseAdapter adapter, int size) {
        mActivity = activity;
        mLv = lv;
        mSrl = srl;
        mRows = rows;
        mAdapter = adapter;
        mSize = size;
        View footerParent = LayoutInflater.from(activity).inflate(R.layout.layout_footer, null);
        mFooter = footerParent.findViewById(R.id.mFooter);
        lv.addFooterView(footerParent, null, false);
        footerParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                query(mPage + 1);
            }
        });
        lv.setAdapter(adapter);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                query(1);
            }
        });
    }

    /** The server call for one page of the given size. */
    protected abstract Observable<BaseMoudle<List<T>>> request(int page, int size);

    public void query(final int toPage) {
        if (!mSrl.isRefreshing()) {
            mActivity.showProgress();
        }
        request(toPage, mSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mActivity.<BaseMoudle<List<T>>>bindToLifecycle())
                .subscribe(new Subscriber<BaseMoudle<List<T>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<List<T>> moudle) {
                        stopLoading();
                        List<T> list = mActivity.checkMoudle(moudle);
                        if (list == null) return;
                        if (toPage == 1) mRows.clear();
                        mRows.addAll(list);
                        mPage = toPage;
                        mAdapter.notifyDataSetChanged();
                        // Hidden, the footer takes no height.
                        mFooter.setVisibility(list.size() >= mSize ? View.VISIBLE : View.GONE);
                        ListViewUtil.setNoDataView(mActivity, mLv);
                    }
                });
    }

    private void stopLoading() {
        mActivity.hideProgress();
        mSrl.setRefreshing(false);
    }
}
