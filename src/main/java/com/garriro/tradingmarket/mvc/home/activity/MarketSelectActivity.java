/*
 * Shows one favorites tab plus one tab per market coin from App, each backed by its own fragment
 * in a ViewPager linked to a TabLayout. The market chosen on entry is shown in the label and
 * passed to every fragment and to the search screen. Each time a page is selected, and again on
 * each resume, the activity posts a CoinSummaryEvent naming the visible tab. A static instance
 * lets the search screen set this activity's result and finish it.
 */
package com.garriro.tradingmarket.mvc.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.mvc.account.adapter.BaseTabFragmentAdapter;
import com.garriro.tradingmarket.mvc.home.fragment.MarketFavSelectFragment;
import com.garriro.tradingmarket.mvc.home.fragment.MarketSelectFragment;
import com.garriro.tradingmarket.mvc.model.HomeMarket;
import com.garriro.tradingmarket.rxevent.CoinSummaryEvent;
import com.garriro.tradingmarket.utils.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MarketSelectActivity extends BaseActivity {

    public static final String MARKETSELECTACTIVITY = "marketselectactivity";
    /**
     * Set in init and cleared in onDestroy only while it still points at this activity, so
     * destroying an older selector does not unset a newer one.
     */
    public static MarketSelectActivity instance;
    @BindView(R.id.cur_select)
    TextView curSelect;
    @BindView(R.id.tab_titles)
    TabLayout tabTitles;
    @BindView(R.id.vp_contents)
    ViewPager vpContents;

    private List<String> titles;
    private List<String> coins;
    private List<Fragment> mFragmentList;
    private HashMap<String, ArrayList<HomeMarket>> coinSummaryMap;
    BaseTabFragmentAdapter mBaseTabFragmentAdapter;

    private int type = 0;
    private String name = "";
    /**
     * Index of the visible page; it starts at 0, the favorites tab, until the pager reports a
     * selection.
     */
    private int curFlag = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_market_select;
    }

    @Override
    protected void init() {
        instance = this;
        setTitle("市场");
        mToolbar.setNavigationIcon(R.drawable.home_market_shut_icon);
        setRightIvIcon(R.drawable.details_search_icon);
        type = getIntent().getIntExtra("type", 0);
        name = getIntent().getStringExtra("name");
        // name may be absent from the intent, in which case the label keeps its layout text.
        if (name != null) {
            curSelect.setText(name.toUpperCase());
        }
        titles = new ArrayList<>();
        mFragmentList = new ArrayList<>();
        coins = new ArrayList<>();
        coins.addAll(App.getMarketCoins());
        coinSummaryMap = new HashMap<>();
        // Order matters here. initTab and initFragment must build titles and fragments in the same
        // order so that title i labels fragment i, and both must exist before the listeners read
        // titles.
        initTab();
        initFragment();
        inintListener();
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshSummary();
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private void initTab() {
        // Favorites always come first, so coin tabs start at index 1.
        titles.add(getResources().getString(R.string.home_fav_title));
        if (coins != null && coins.size() > 0) {
            for (String coin : coins) {
                titles.add(coin.toUpperCase());
            }
        }
    }

    private void initFragment() {
        MarketFavSelectFragment marketFavSelectFragment = new MarketFavSelectFragment();
        Bundle bundle1 = new Bundle();
        // The favorites fragment receives the favorites title as its coin argument, matching
        // titles at index 0.
        bundle1.putString("coin", getResources().getString(R.string.home_fav_title));
        bundle1.putString("market", name);
        marketFavSelectFragment.setArguments(bundle1);
        mFragmentList.add(marketFavSelectFragment);

        if (coins != null && coins.size() > 0) {
            for (int position = 0; position < coins.size(); position++) {
                MarketSelectFragment fragment = new MarketSelectFragment();
                Bundle bundle = new Bundle();
                bundle.putString("coin", coins.get(position));
                bundle.putString("market", name);
                fragment.setArguments(bundle);
                mFragmentList.add(fragment);
            }
        }
        //初始化适配器
        mBaseTabFragmentAdapter = new BaseTabFragmentAdapter(getSupportFragmentManager(), mFragmentList, titles);
        //给ViewPager设置适配器
        vpContents.setAdapter(mBaseTabFragmentAdapter);
        //将TabLayout和ViewPager进行关联，让两者联动起来
        tabTitles.setupWithViewPager(vpContents);
    }

    private void inintListener() {
        vpContents.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                curFlag = i;
                // The event key is the fixed prefix plus the lowercased tab title; e.g. a tab
                // titled USDT gives "marketselectactivityusdt".
                String curCoin = titles.get(curFlag).toLowerCase();
                RxBus.getInstance().post(new CoinSummaryEvent(MarketSelectActivity.MARKETSELECTACTIVITY + curCoin));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mIvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search screen is started normally, not for a result; it returns a selection
                // by calling setResult on instance.
                Intent intent = new Intent(MarketSelectActivity.this, MarketSearchActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("name", name);
                startActivity(intent);
            }
        });
    }

    private void refreshSummary() {
        // Re-posts the event for the current tab on each resume, such as after returning from
        // search; the check skips this until titles has been built.
        if (titles != null && titles.size() > 0) {
            String curCoin = titles.get(curFlag).toLowerCase();
            RxBus.getInstance().post(new CoinSummaryEvent(MarketSelectActivity.MARKETSELECTACTIVITY + curCoin));
        }
    }

}
