/*
 * Shows a paged news list under a rotating banner header, with pull-to-refresh and a footer that
 * loads more items when tapped. init adds the header and footer, attaches a NewsAdapter that
 * shares the mData list, and sets up handlers for item taps, scrolling and refresh; it needs
 * lvNews and srlRefresh to be bound already. loadData restarts at page 0, and loadMore moves to
 * the next page. Both go through getNewInfo, which fetches a page off the main thread and replaces
 * mData for page 0 or appends to it otherwise. currentPage is stepped back when a later page
 * fails.
 */
package com.garriro.tradingmarket.mvc.infomation.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.base.LazyFragment;
import com.garriro.tradingmarket.mvc.home.adapter.RollingVpAdapter;
import com.garriro.tradingmarket.mvc.infomation.activity.NewsContentActivity;
import com.garriro.tradingmarket.mvc.infomation.adapter.NewsAdapter;
import com.garriro.tradingmarket.mvc.model.NewsData;
import com.garriro.tradingmarket.service.InfoService;
import com.garriro.tradingmarket.utils.DensityUtil;
import com.garriro.tradingmarket.utils.RetrofitManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewsFragment extends LazyFragment {

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.progress)
    ContentLoadingProgressBar progress;
    @BindView(R.id.lv_news)
    ListView lvNews;

    /**
     * The whole inflated footer, which receives the clicks; mFooter is the inner view whose
     * visibility is switched.
     */
    private View mFooterParent;
    private View mFooter;

    /**
     * The same list object the adapter reads, so changes made here show up after
     * mAdapter.notifyDataSetChanged().
     */
    private ArrayList<NewsData> mData = new ArrayList<>();
    private NewsAdapter mAdapter;
    /**
     * Zero-based index of the most recently requested page.
     */
    private int currentPage = 0;
    /**
     * Page size sent with every request.
     */
    private final int rows = 20;

    @Override
    protected void init() {
        setHead();
        setFooter();
        // The header and footer are added before setAdapter; older platform versions accept
        // ListView headers only before an adapter is set.
        mAdapter = new NewsAdapter(getActivity(), mData);
        lvNews.setAdapter(mAdapter);
        lvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), NewsContentActivity.class);
                // position 0 is the banner header
                if (position >= 1 && mData.size() > (position - 1)) {
                    intent.putExtra("news", (Serializable) mData.get(position - 1));
                }
                getActivity().startActivity(intent);
            }
        });

        /**当ListView的第0条目可见且滑动到顶部时，才允许SwipeRefreshLayout拦截事件*/
        lvNews.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                boolean enable = false;
                if (lvNews != null && lvNews.getChildCount() > 0) {
                    // check if the first item of the list is visible
                    boolean firstItemVisible = lvNews.getFirstVisiblePosition() == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = lvNews.getChildAt(0).getTop() == 0;
                    // enabling or disabling the refresh layout
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                srlRefresh.setEnabled(enable);
            }
        });

        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Waits 500 ms after the pull before reloading. Posting through the view runs
                // loadData on the main thread.
                srlRefresh.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        loadData();
                    }
                }, 500);
            }
        });
    }

    private void setHead() {
        LinearLayout linearLayout = new LinearLayout(getActivity());
        // The header height is fixed at 186 dp, converted to pixels for this screen by
        // DensityUtil; the banner inside it wraps its content.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(), 186));
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        RollPagerView rollPagerView = new RollPagerView(getActivity());
        rollPagerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //设置轮播图片
        ArrayList<Integer> bannerPics = new ArrayList<>();
        bannerPics.add(R.drawable.account_banner);
        bannerPics.add(R.drawable.account_banner2);
        bannerPics.add(R.drawable.account_banner3);
        rollPagerView.setAdapter(new RollingVpAdapter(getActivity(), bannerPics));
        //设置播放时间间隔
        rollPagerView.setPlayDelay(2000);
        //设置动画播放时间
        rollPagerView.setAnimationDurtion(1000);
        //设置圆点指示器颜色
        rollPagerView.setHintView(new ColorPointHintView(getActivity(), getResources().getColor(R.color.account_money_out_text_num), Color.WHITE));
        linearLayout.addView(rollPagerView);
        lvNews.addHeaderView(linearLayout);
    }

    private void setFooter() {
        mFooterParent = LayoutInflater.from(getActivity()).inflate(R.layout.layout_footer, null);
        mFooter = mFooterParent.findViewById(R.id.mFooter);
        // Passing false for isSelectable keeps the footer out of onItemClick, so its own click
        // listener is the only thing that triggers loadMore.
        lvNews.addFooterView(mFooterParent, null, false);
        mFooterParent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        // mData is still empty at this point, so this hides the load-more view at startup.
        hideFooter();
    }

    /**
     * 显示加载更多布局
     */
    private void showFooter() {
        mFooter.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏加载更多布局
     */
    private void hideFooter() {
        // Hides the footer only while no data is loaded. Once items exist, an empty or failed page
        // leaves it visible.
        if (mData == null || mData.size() == 0) {
            mFooter.setVisibility(View.GONE);
        }
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // The page number goes up before the request; an empty result leaves it that way and an
        // error steps it back.
        currentPage++;
        getNewInfo(currentPage, rows);
    }

    @Override
    protected void loadData() {
        // Resets paging so that the response replaces mData instead of appending to it.
        currentPage = 0;
        getNewInfo(currentPage, rows);
    }

    private void getNewInfo(final int page, int rows) {
        // The central progress bar is shown only when the swipe layout is not already showing its
        // own spinner.
        if (srlRefresh != null && !srlRefresh.isRefreshing() && progress != null)
            progress.setVisibility(View.VISIBLE);
        // The request is subscribed on the IO scheduler and delivers results on the main thread.
        // bindToLifecycle ends the subscription with the fragment's lifecycle, and the null checks
        // on views below cover callbacks that arrive after the views are unbound.
        RetrofitManager.getInstance(App.SERVER_HOST)
                .create(InfoService.class)
                .getInfoList(page, rows)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.<BaseMoudle<List<NewsData>>>bindToLifecycle())
                .subscribe(new Subscriber<BaseMoudle<List<NewsData>>>() {
                    @Override
                    public void onError(Throwable e) {
                        if (progress != null) {
                            progress.setVisibility(View.GONE);
                        }
                        if (srlRefresh != null && srlRefresh.isRefreshing()) {
                            srlRefresh.setRefreshing(false);
                        }
                        // Rolls back only the page that failed, and only if no newer request has
                        // moved currentPage since. For example, loadMore goes from 2 to 3, the
                        // request fails, and currentPage returns to 2; a failed page 0 leaves it
                        // at 0.
                        if (page > 0 && currentPage == page) {
                            currentPage--;
                        }
                        hideFooter();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseMoudle<List<NewsData>> listBaseMoudle) {
                        if (progress != null) {
                            progress.setVisibility(View.GONE);
                        }
                        if (srlRefresh != null && srlRefresh.isRefreshing()) {
                            srlRefresh.setRefreshing(false);
                        }
                        // A null or empty result counts as "no data" and only affects the footer,
                        // so mData and the page counter stay as they were.
                        List<NewsData> list = checkMoudle(listBaseMoudle);
                        if (list != null && list.size() > 0) {
                            // Uses the page captured for this request rather than currentPage, so
                            // a page-0 response always replaces the list, even if a load-more
                            // started in between.
                            if (page == 0) {
                                mData.clear();
                                mData.addAll(list);
                            } else {
                                mData.addAll(list);
                            }
                            mAdapter.notifyDataSetChanged();
                            // The footer is shown after any non-empty page, so the user can ask
                            // for the next one.
                            showFooter();
                        } else {
                            hideFooter();
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_news;
    }
}
