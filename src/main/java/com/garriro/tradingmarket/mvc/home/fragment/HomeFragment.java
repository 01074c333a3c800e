/*
 * Hosts the market home screen: an auto-rolling banner above a tab strip whose first tab shows
 * favourites and whose other tabs show one child fragment per market coin fetched from the server.
 * loadData and pull-to-refresh fetch the coin list. When that list is new or differs from the
 * current one, titles, fragments and listeners are rebuilt through afterNetInit; otherwise only a
 * summary refresh is broadcast. Refreshes travel as CoinSummaryEvent posts on RxBus carrying the
 * lowercased title of the selected tab, which the tab fragments match against their own coin.
 */
package com.garriro.tradingmarket.mvc.home.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.BindView;
import butterknife.Unbinder;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.base.LazyFragment;
import com.garriro.tradingmarket.mvc.account.adapter.BaseTabFragmentAdapter;
import com.garriro.tradingmarket.mvc.home.adapter.RollingVpAdapter;
import com.garriro.tradingmarket.mvc.model.HomeMarket;
import com.garriro.tradingmarket.rxevent.CoinSummaryEvent;
import com.garriro.tradingmarket.rxevent.SummaryEvent;
import com.garriro.tradingmarket.service.HomeService;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.RxBus;
import com.garriro.tradingmarket.utils.ToastUtils;
import com.garriro.tradingmarket.widget.StickyNavLayout1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HomeFragment extends LazyFragment {
    private ArrayList<Integer> mHeaders;
    /**
     * Static, so shared across every HomeFragment instance. It is assigned in onViewCreated,
     * cleared in onDestroyView, and passed to each tab fragment and each CoinSummaryEvent.
     */
    public static StickyNavLayout1 stickyNavLayout;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.progress)
    ContentLoadingProgressBar mProgress;

    @BindView(R.id.viewpager)
    RollPagerView viewpager;
    @BindView(R.id.tab_titles)
    TabLayout tabTitles;
    @BindView(R.id.vp_contents)
    ViewPager vpContents;
    Unbinder unbinder;
    private RollingVpAdapter mHeadAdapter;
    private List<String> titles;
    private List<String> coins;
    private List<Fragment> mFragmentList;
    private HashMap<String, ArrayList<HomeMarket>> coinSummaryMap;
    BaseTabFragmentAdapter mBaseTabFragmentAdapter;
    private Subscription mSubscribe;
    /**
     * Index of the selected tab in both titles and mFragmentList; reset to 0 on every rebuild and
     * updated when a page is selected.
     */
    private int curFlag=0;

    @Override
    protected void init() {
        mHeaders = new ArrayList<>();
        titles = new ArrayList<>();
        mFragmentList = new ArrayList<>();
        coins = new ArrayList<>();
        coinSummaryMap=new HashMap<>();
        // 初始化轮播图
        initBanner();
    }

    private void initBanner() {
        // The banner advances every 2000 ms with a 1000 ms slide animation, cycling through the
        // three drawables added below.
        viewpager.setPlayDelay(2000);
        viewpager.setAnimationDurtion(1000);
        ColorPointHintView hintView = new ColorPointHintView(getActivity(), getResources().getColor(R.color.account_money_out_text_num), Color.WHITE);
        viewpager.setHintView(hintView);
        mHeaders.add(R.drawable.home_banner);
        mHeaders.add(R.drawable.home_banner2);
        mHeaders.add(R.drawable.home_banner3);
        mHeadAdapter = new RollingVpAdapter(getActivity(), mHeaders);
        viewpager.setAdapter(mHeadAdapter);

    }

    /**
     * Expects titles and mFragmentList to be empty, because initTab and initFragment only append
     * and getMCoins clears them before each rebuild. initTab must run before initFragment because
     * the pager adapter is built from titles.
     */
    private void afterNetInit() {
        curFlag = 0;
        initTab();
        initFragment();
        inintListener();
    }

    private void initTab() {
        // Titles line up with mFragmentList: index 0 is favourites, then one uppercased title per
        // coin, e.g. coins [btc, eth] give [favourites title, BTC, ETH].
        titles.add(getActivity().getResources().getString(R.string.home_fav_title));
        if (coins != null && coins.size() > 0) {
            for (String coin : coins) {
                titles.add(coin.toUpperCase());
            }
        }

    }

    private void initFragment() {
        HomeFavFragment homeFavFragment = new HomeFavFragment();
        homeFavFragment.setStickNav(stickyNavLayout);
        Bundle optFav = new Bundle();
        // The favourites fragment's coin is the favourites title itself, so the lowercased title
        // that refreshSummary posts for tab 0 still matches it through equalsIgnoreCase.
        optFav.putString("coin", getActivity().getResources().getString(R.string.home_fav_title));
        homeFavFragment.setArguments(optFav);
        mFragmentList.add(homeFavFragment);
        if (coins != null && coins.size() > 0) {
            for (int i = 0; i < coins.size(); i++) {
                HomeChildFragment fragment = new HomeChildFragment();
                fragment.setStickNav(stickyNavLayout);
                Bundle args = new Bundle();
                args.putString("coin", coins.get(i));
                fragment.setArguments(args);
                mFragmentList.add(fragment);
            }
        }

        // The title and fragment lists are passed together, so their equal length and order keep
        // each tab label on its own page.
        mBaseTabFragmentAdapter = new BaseTabFragmentAdapter(getChildFragmentManager(), mFragmentList, titles);
        vpContents.setAdapter(mBaseTabFragmentAdapter);
        tabTitles.setupWithViewPager(vpContents);
    }

    //设置监听器
    private void inintListener() {
        vpContents.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The new tab is recorded before posting so the event names that tab's coin.
                curFlag=position;
                refreshSummary();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        stickyNavLayout.setScrollYListener(new StickyNavLayout1.ScrollYListener() {
            @Override
            public void scrollY(int y) {
                // Pull-to-refresh is allowed only while the sticky layout is scrolled to the top,
                // and any scroll ends a refresh already in progress.
                if (mSwipeLayout != null)
                    if (mSwipeLayout.isRefreshing())
                        mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(y == 0);
            }
        });
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // After 500 ms the spinner is stopped and the coin list is fetched again; the
                // spinner does not wait for the network result.
                mSwipeLayout.postDelayed(new Runnable() {
                    public void run() {
                        if (mSwipeLayout != null) {
                            if (mSwipeLayout.isRefreshing()) {
                                mSwipeLayout.setRefreshing(false);
                            }
                        }
                        // 刷新数据
                        getMCoins();
                    }
                }, 500);
            }
        });
    }

    @Override
    protected void loadData() {
        getMCoins();
    }

    /**
     * 获取市场信息
     */
    private void getMCoins() {
        RetrofitManager.getInstance(App.SERVER_HOST)
                .create(HomeService.class)
                .getMarketCoins()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(new Subscriber<BaseMoudle<List<String>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<List<String>> moudle) {
                        List<String> list = checkMoudle(moudle);
                        // An empty or missing result changes nothing. With no current coins, the
                        // list is adopted and the tabs are built. With a different length, or the
                        // same length where isDifCoin reports a change, coins, App's market coins,
                        // titles and fragments are all replaced and rebuilt, while an identical
                        // list only triggers refreshSummary. E.g. current [btc, eth] with server
                        // [btc, usdt] rebuilds, but server [btc, eth] just refreshes.
                        if (list != null && list.size() > 0) {
                            if (coins != null && coins.size() > 0) {
                                if (coins.size() == list.size()) {
                                    boolean isDif = isDifCoin(coins, list);
                                    if (isDif) {
                                        coins.clear();
                                        // App's market coin list is given the same contents as
                                        // coins on every replacement.
                                        App.getMarketCoins().clear();
                                        App.getMarketCoins().addAll(list);
                                        for (String coin : list) {
                                            coins.add(coin);
                                        }
                                        titles.clear();
                                        mFragmentList.clear();
                                        afterNetInit();
                                    } else {
                                        refreshSummary();
                                    }
                                } else {
                                    coins.clear();
                                    App.getMarketCoins().clear();
                                    App.getMarketCoins().addAll(list);
                                    for (String coin : list) {
                                        coins.add(coin);
                                    }
                                    titles.clear();
                                    mFragmentList.clear();
                                    afterNetInit();
                                }
                            } else {
                                App.getMarketCoins().clear();
                                App.getMarketCoins().addAll(list);
                                for (String coin : list) {
                                    coins.add(coin);
                                }
                                afterNetInit();
                            }
                        }
                    }
                });
    }

    /**
     * Compares position by position, so a reordered list counts as different. It indexes coins2
     * with the indices of coins, so the caller passes lists of equal size.
     */
    private boolean isDifCoin(List<String> coins, List<String> coins2) {
        for (int i = 0; i < coins.size(); i++) {
            String coin = coins.get(i);
            if (!coin.equals(coins2.get(i))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        stickyNavLayout = (StickyNavLayout1) view.findViewById(R.id.stickyNavLayout);
    }

    private void refreshSummary() {
        if (titles != null && titles.size() > 0) {
            // The selected tab's title, lowercased, becomes the event message, e.g. curFlag 1 with
            // titles [favourites title, BTC] posts btc. Receivers compare it with equalsIgnoreCase
            // against their coin argument.
            String coin = titles.get(curFlag).toLowerCase();
            CoinSummaryEvent summaryEvent = new CoinSummaryEvent(coin);
            // The sticky layout travels with the event so a tab fragment without one can adopt it.
            if (stickyNavLayout != null) {
                summaryEvent.setmStickyNavLayout1(stickyNavLayout);
            }
            RxBus.getInstance().post(summaryEvent);
        }
    }

    private void initChannel() {
        // Any SummaryEvent on the bus re-broadcasts a summary refresh for the current tab; this
        // subscription is made in onResume and released in onPause.
        mSubscribe = RxBus.getInstance()
                .toObservable(SummaryEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<SummaryEvent>() {
                    @Override
                    public void call(SummaryEvent event) {
                        refreshSummary();
                    }
                });
    }

    private void finishChannel() {
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes first, then posts once, so the visible tab refreshes each time the screen
        // resumes.
        initChannel();
        refreshSummary();
    }

    @Override
    public void onPause() {
        super.onPause();
        finishChannel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static reference so it does not outlive this view.
        stickyNavLayout = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_home;
    }
}
