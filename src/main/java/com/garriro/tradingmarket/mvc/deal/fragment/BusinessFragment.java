/*
 * Drives a trading screen with three tabs (buy, sell and an order list) for one pair held in
 * mCoinSymbol as "base/quote" and in mCurrency as "_quote". init takes the pair from the fragment
 * arguments or from the app's coin map and sets up the views; loadData, onRefresh and
 * waitToRefresh then request the quote book, the order list and both balances through Retrofit,
 * and every reply is handled on the main thread. The balance replies fill mRMBBalance,
 * mCoinBalance and fee, and together with the price field and the chosen fraction they give the
 * suggested amount as balance / (price × (1 + fee)) / divisor. RxBus events, the pair and depth
 * pickers and a confirmed trade all lead back into these same reloads.
 */
package com.garriro.tradingmarket.mvc.deal.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.animation.FadeEnter.FadeEnter;
import com.flyco.animation.FadeExit.FadeExit;
import com.jaeger.library.StatusBarUtil;
import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.base.LazyFragment;
import com.garriro.tradingmarket.callback.LimitNumberTextWatcher;
import com.garriro.tradingmarket.mvc.account.activity.CommissionedActivity;
import com.garriro.tradingmarket.mvc.account.activity.MoneyInOutActivity;
import com.garriro.tradingmarket.mvc.account.activity.VirtualCoinInActivity;
import com.garriro.tradingmarket.mvc.deal.adapter.BuyQuoteAdapter;
import com.garriro.tradingmarket.mvc.deal.adapter.OrderAdapter;
import com.garriro.tradingmarket.mvc.deal.adapter.SellQuoteAdapter;
import com.garriro.tradingmarket.mvc.home.activity.MarketActivity;
import com.garriro.tradingmarket.mvc.home.activity.MarketSelectActivity;
import com.garriro.tradingmarket.mvc.model.CoinMoudle;
import com.garriro.tradingmarket.mvc.model.HomeMarket;
import com.garriro.tradingmarket.mvc.model.QuoteSymbol;
import com.garriro.tradingmarket.mvc.model.TradeBean;
import com.garriro.tradingmarket.mvc.model.VirtualCoinBalance;
import com.garriro.tradingmarket.rxevent.CoinSummaryEvent;
import com.garriro.tradingmarket.rxevent.CurrencyChangeEvent;
import com.garriro.tradingmarket.rxevent.QuoteSymbolEvent;
import com.garriro.tradingmarket.rxevent.RechargeEvent;
import com.garriro.tradingmarket.rxevent.RefreshTradeListEvent;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.service.DealService;
import com.garriro.tradingmarket.service.HomeService;
import com.garriro.tradingmarket.utils.AppUtil;
import com.garriro.tradingmarket.utils.ClickUtil;
import com.garriro.tradingmarket.utils.DensityUtil;
import com.garriro.tradingmarket.utils.MyUtils;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.RxBus;
import com.garriro.tradingmarket.utils.SPUtils;
import com.garriro.tradingmarket.utils.StringUtils;
import com.garriro.tradingmarket.utils.ToastUtils;
import com.garriro.tradingmarket.widget.BuySellDialog;
import com.garriro.tradingmarket.widget.CoinSelectWindow;
import com.garriro.tradingmarket.widget.LevelCountWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Registered as the swipe layout's refresh listener in init, so a pull-to-refresh lands in
 * onRefresh.
 */
public class BusinessFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener {


    /**
     * Its background is set from the quote status in setBuySellList and cleared to no drawable
     * whenever the pair changes.
     */
    @BindView(R.id.iv_arrow)
    ImageView mIvArrow;

    //顶部部分
    @BindView(R.id.tablayout)
    TabLayout mTablayout; //TabLayout

    @BindView(R.id.tv_01)
    TextView mTv01;
    @BindView(R.id.tv_money)
    TextView mTvMoney;//可用余额
    @BindView(R.id.tv_recharge)
    Button mTvRecharge;//充值按钮
    @BindView(R.id.rl_userful_money)
    RelativeLayout mRlUserfulMoney;//可用余额布局

    /*-------------------买入部分布局---------------------------*/
    @BindView(R.id.tv_limit_tab)
    TextView mTvLimitTab;

    @BindView(R.id.tv_market_tab)
    TextView mTvMarketTab;


    @BindView(R.id.tv_currency)
    TextView mTvCurrency; //货币

    @BindView(R.id.bt_market_reduce)
    Button mBtMarketReduce;//价格减一

    @BindView(R.id.et_buy_price)
    EditText mEtBuyPrice;//价格

    @BindView(R.id.bt_market_plus)
    Button mBtMarketPlus;//价格加一

    @BindView(R.id.rl_buy_price)
    RelativeLayout mRlBuyPrice;//价格输入布局

    @BindView(R.id.rl_about_price)
    LinearLayout mRlAboutPrice;

    /**
     * The four fraction options tv11 to tv14 select divisors 1 to 4 through mCurrentPercent;
     * exactly one is kept selected by the click handlers.
     */
    @BindView(R.id.tv11)
    TextView mTv11; // 百分比选项

    @BindView(R.id.tv12)
    TextView mTv12; // 百分比选项

    @BindView(R.id.tv13)
    TextView mTv13; // 百分比选项

    @BindView(R.id.tv14)
    TextView mTv14; // 百分比选项

    /*-------------------买入部分布局结束---------------------------*/

    /*------------------Recyclerview 部分--------------------------*/
    @BindView(R.id.rv_buy)
    RecyclerView mRvBuy;//买入价格挂单

    @BindView(R.id.avrange_price)
    TextView mAvrangePrice;//最新价格

    @BindView(R.id.tv_sell)
    TextView mTvSell; //买入/卖出按钮

    @BindView(R.id.ll_last_container)
    LinearLayout mLlLastContainer;

    @BindView(R.id.rv_list)
    RecyclerView mRvList;//委托列表

    @BindView(R.id.rv_sell)
    RecyclerView mRvSell;//卖出价格挂单

    @BindView(R.id.rl_currency)
    RelativeLayout mRlCurrency; //货币选择

    @BindView(R.id.sl_buy_sell)
    NestedScrollView mSlBuySell;//价格挂单

    @BindView(R.id.rl_levelcount)
    RelativeLayout mRlLevelcount;//档数相对布局

    /*------------------Recyclerview 部分--------------------------*/


    /*-----------------买出部分布局----------------------------*/
    @BindView(R.id.tv_about_number)
    TextView mTvAboutNumber;  //买入/卖出数量标签

    @BindView(R.id.et_about_number)
    EditText mEtAboutNumber; //买入多少个

    @BindView(R.id.tv_available_name)
    TextView mTvAvailableName; //法币作为单位--可用那个


    /*-----------------买出部分布局----------------------------*/

    /*-----------------顶部布局----------------------------*/

    @BindView(R.id.iv_back)
    ImageView mIvBack; //返回

    @BindView(R.id.tv_title)
    TextView mTvTitle; //标题 下拉菜单

    @BindView(R.id.rl_topbar)
    RelativeLayout mRlTopbar; // 上面TOPBAR 父布局

    @BindView(R.id.iv_right)
    ImageView mIvRight;

    @BindView(R.id.tv_right)
    TextView mTvRight; // 我的委托

    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;

    /*-----------------买出部分布局----------------------------*/

    @BindView(R.id.progress)
    RelativeLayout mProgress;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;


    @BindView(R.id.tv_levelcount)
    TextView mTvLevelcount;//深度档数 默认8

    /**
     * Number of rows shown in each side of the quote book. It is static, so a choice made in the
     * depth picker is shared by every instance and survives recreation of the fragment.
     */
    public static int ShowCount = 8; //深度档数

    /**
     * Order side sent to the server by trade(), "BUY" or "SELL"; it follows the selected tab.
     */
    private String mType = "BUY";//交易类型
    /**
     * Order kind sent to the server, "LIMITED" or "MARKET"; checkData and trade() compare it with
     * these exact strings.
     */
    private String mPriceType = "LIMITED";//价格类型
    /**
     * Mirrors mPriceType as one of the two int constants, so setSellNumber can switch on it.
     */
    private int mCurrentPriceType = LIMIT_PRICE; //当前的限价
    /**
     * Used as a divisor, not a percentage: 1 suggests the whole balance, 2 half, 3 a third and 4 a
     * quarter.
     */
    private int mCurrentPercent = PERCNT_11; //当前的百分比
    /**
     * 0 is buy, 1 is sell, 2 is the order list; it decides which balance and which amount formula
     * apply.
     */
    private int mCurrentTab = 0; //当前的tab页面
    private String mCoinName; //币种名称
    /**
     * Stored as "base/quote", for example "eth/usdt"; the code splits on "/" and takes index 0 or
     * 1, so a value without "/" breaks every place that reads index 1.
     */
    private String mCoinSymbol; //币种代码
    /**
     * Balance of the base coin, filled from getVirtualCoinBalance; the sell tab suggests amounts
     * from it.
     */
    private double mCoinBalance; //币的余额
    /**
     * Balance of the quote currency, filled from queryBalance; the buy tab divides it by the price
     * to suggest an amount.
     */
    private double mRMBBalance; //金额的余额
    /**
     * Quote currency with a leading underscore, for example "_usdt", so base + mCurrency gives the
     * pair id "eth_usdt" used in requests.
     */
    private String mCurrency = App.CURRENCY; // 计价货币
    /**
     * Rebuilt from App.getCoinMap() by initCurrencys, and shown by the pair picker, whose click
     * position indexes straight into this list.
     */
    private ArrayList<CoinMoudle> mCoinSymbols; //币种信息

    private static final int LIMIT_PRICE = 1;
    private static final int MARKET_PRICE = 2;

    private static final int PERCNT_11 = 1;
    private static final int PERCNT_12 = 2;
    private static final int PERCNT_13 = 3;
    private static final int PERCNT_14 = 4;

    /**
     * Backing list owned by mOrderAdapter; it is cleared and refilled in place so the adapter
     * keeps the same reference.
     */
    private ArrayList<TradeBean> mTradeBeen = new ArrayList<>();

    /**
     * Both quote lists are handed to their adapters in initRecyclerView and only cleared and
     * refilled afterwards, never replaced, so the adapters keep seeing them.
     */
    private List<QuoteSymbol.BuyQuoteListBean> mBuyQuoteList = new ArrayList<>();
    private List<QuoteSymbol.SellQuoteListBean> mSellQuoteList = new ArrayList<>();

    private BuyQuoteAdapter mPriceBuyAdapter;
    private SellQuoteAdapter mPriceSellAdapter;

    private OrderAdapter mOrderAdapter;

    SPUtils mSPUtils;

    /**
     * True when the arguments carry "BusinessActivity"; the title dropdown, the order-manager link
     * and the back behaviour all differ on this flag.
     */
    private boolean isBusinessActivity = false; //是不是个单独的页面

    /**
     * Held so onPause can unsubscribe from the bus; mSubscriableK is assigned the same way, but
     * onPause leaves it subscribed.
     */
    private Subscription mSubscribeRecharge;
    private Subscription mSubscribeTradeList;
    private Subscription mSubscriableQuote;
    private Subscription mSubscriableK;

    /**
     * Last trade price from the latest quote reply or quote event; while it is still 0, a market
     * buy suggests no amount.
     */
    private double mLastPrice;

    /**
     * Request code for the pair picker; onActivityResult acts only on replies carrying this code.
     */
    private static final int BUSINESS_SELECT = 4;

    private static final int RECHARGE_FORRESULT = 100;


    /**
     * Click streams and bus subscriptions are set up here, apart from init, and each of these
     * helpers reads fields that init has already set.
     */
    @Override
    protected void lifeCycleMethod() {

        initRxBus();
        initClickListener(); //点击事件
    }

    /**
     * Sets the pair, labels and tab state before building the tab bar and lists; initRecyclerView
     * runs last, so the adapters stay null until init ends.
     */
    @Override
    protected void init() {

        mSPUtils = new SPUtils();


        StatusBarUtil.setTransparentForImageView(getActivity(),mRlTopbar);

        // With no arguments the pair comes from the coin map below instead.
        Bundle bundle = getArguments();

        if(bundle != null) {
            mCurrentTab = bundle.getInt("tab");

            mCoinName = bundle.getString("coinname");

            mCoinSymbol = bundle.getString("coinsymbol");

            mCurrency = bundle.getString("currency");

            isBusinessActivity = bundle.getBoolean("BusinessActivity",false);

            // Both branches give "BUY"; the switch further down sets mType again from mCurrentTab,
            // and that value is the one trade() sends.
            if(mCurrentTab == 0) {
                mType = "BUY";
            }else {
                mType = "BUY";
            }


        }else { //默认参数 币种参数为空
            mCurrentTab = 0;
            mType = "BUY";

            // Takes the first entry the HashMap iteration yields and stops; which pair that is
            // depends on HashMap ordering, not on any sort.
            HashMap<String, HomeMarket> coinSymbols = App.getCoinMap();
            mCoinSymbols = new ArrayList<>();
            if(coinSymbols != null) {
                for(Map.Entry entry : coinSymbols.entrySet()) {
                    mCoinName = ((HomeMarket)entry.getValue()).getCoinName();
                    mCoinSymbol = (String) (entry.getKey());
                    // A key such as "eth/usdt" gives "_usdt"; a key without "/" would throw here.
                    mCurrency = "_" + ((String)(entry.getKey())).split("/")[1];
                    break;
                }
            }else {
                // Fallback used only when the coin map itself is null; an empty map leaves the
                // three fields unset.
                mCoinName = "BTC";
                mCoinSymbol = "btc/btc";
                mCurrency = App.CURRENCY;
            }
        }

        //初始化刷新
        mSwipeLayout.setOnRefreshListener(this);

        if(mCoinSymbol != null) {
            mTvCurrency.setText(mCoinName +  "(" + mCoinSymbol.toUpperCase() + ")"); //中间TextView
        }
        // With either name or symbol present the title is built; it still calls toUpperCase on
        // mCoinSymbol, so a name without a symbol would throw.
        if(!TextUtils.isEmpty(mCoinName) || !TextUtils.isEmpty(mCoinSymbol)) { //币种信息不为空 进行拼接
            // Inside an activity of its own the title gets no dropdown arrow and the top bar keeps
            // its default back look.
            if(!isBusinessActivity) {
                //顶部中间标题添加drawableRight属性-下拉箭头
                Drawable drawable= getResources().getDrawable(R.drawable.home_dropdown_icon);
                drawable.setBounds(0, 0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                mTvTitle.setCompoundDrawables( null,null, drawable, null);
                mTvTitle.setCompoundDrawablePadding(DensityUtil.dip2px(getActivity(), 10));

                mIvBack.setBackgroundResource(R.drawable.transactions_trend);
                mTvRight.setText(getResources().getString(R.string.account_commission_manager));

                mTvRight.setTextColor(getResources().getColor(R.color.common_text_color));
            }
            mTvTitle.setText(mCoinName +  "(" + mCoinSymbol.toUpperCase() + ")");
        }

        // Shows the quote currency as the unit: "_usdt" becomes "USDT".
        mTvAvailableName.setText(getVirtualCoinMarket()); // n个币的计价


        // The balance shown here is whatever value the field holds at this point; the balance
        // replies overwrite it once they arrive.
        switch (mCurrentTab) {
            case 0: //买入
                mType = "BUY";

                mTvSell.setText(R.string.home_trade_buy); //买入价格挂单

                mSlBuySell.setVisibility(View.VISIBLE);
                mRvList.setVisibility(View.GONE);

                mEtBuyPrice.setHint(R.string.deal_buy_price);
                mTvAboutNumber.setText(R.string.deal_buy_volume);
                mTvMoney.setText(StringUtils.formatNumber(mRMBBalance));
                break;
            case 1: //卖出
                mType = "SELL";
                mTvSell.setText(R.string.home_trade_sale); //卖出价格挂单
                mSlBuySell.setVisibility(View.VISIBLE);
                mRvList.setVisibility(View.GONE);

                mEtBuyPrice.setHint(R.string.deal_sale_price);
                mTvAboutNumber.setText(R.string.deal_sale_volume);
                mTvMoney.setText(StringUtils.formatNumber(mCoinBalance));
                break;
            case 2: //我的委托
                mSlBuySell.setVisibility(View.GONE);

                mRvList.setVisibility(View.VISIBLE);
                break;
        }

        // refreshData checks the adapters for null, so it does nothing until initRecyclerView has
        // run here.
        initCurrencys();
        initTabLayout();
        initRecyclerView();


    }

    /**
     * Strips the underscore and upper-cases, for example "_usdt" gives "USDT".
     */
    private String getVirtualCoinMarket() {
        return mCurrency.replace("_","").toUpperCase();
    }

    /**
     * Returns the base coin in upper case, for example "eth/usdt" gives "ETH", or an empty string
     * when no pair is set.
     */
    private String getSellCoin() {
        if(mCoinSymbol != null) {
            return mCoinSymbol.split("/")[0].toUpperCase();
        }else {
            return "";
        }
    }

    /**
     * Rebuilds the picker list from scratch on each call, so onRefresh can pick up pairs added to
     * the coin map since the last call.
     */
    private void initCurrencys() {
        HashMap<String, HomeMarket> coinSymbols = App.getCoinMap();
        mCoinSymbols = new ArrayList<>();
        if(coinSymbols != null) {
            for(Map.Entry entry : coinSymbols.entrySet()) {
                CoinMoudle coinMoudle = new CoinMoudle();

                coinMoudle.setCoinName(((HomeMarket)entry.getValue()).getCoinName());
                coinMoudle.setCoinSymbol((String) (entry.getKey()));

                mCoinSymbols.add(coinMoudle);
            }
        }
    }

    /**
     * Labels come from string resources, so tab order and not text identifies each tab.
     */
    private void initTabLayout() {
        //初始化tablayout
        String[] strings = new String[3];
        strings[0] = getString(R.string.home_trade_buy);
        strings[1] = getString(R.string.home_trade_sale);
        strings[2] = getString(R.string.account_order_cancel);
        for (int i = 0; i < strings.length; i++) {
            TabLayout.Tab tab = mTablayout.newTab();
            tab.setText(strings[i]);
            // The starting tab is selected while it is added, before the listener exists, so
            // building the bar triggers neither onTabSelected nor waitToRefresh.
            mTablayout.addTab(tab,i,i == mCurrentTab);
        }

        mTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Kept before the switch so every later calculation sees the new tab.
                mCurrentTab = tab.getPosition();

                switch (tab.getPosition()) { //buy = 0 sale = 1 order = 2
                    case 0: //买入
                        mType = "BUY";

                        mTvSell.setText(R.string.home_trade_buy); //买入价格挂单

                        mSlBuySell.setVisibility(View.VISIBLE);
                        mRvList.setVisibility(View.GONE);

                        mEtBuyPrice.setHint(R.string.deal_buy_price);
                        mTvAboutNumber.setText(R.string.deal_buy_volume);
                        mTvAvailableName.setText(getVirtualCoinMarket()); // n个币的计价
                        mTvMoney.setText(StringUtils.formatNumber(mRMBBalance));
                        // With no quote balance or no price there is nothing to divide, so the
                        // amount field is emptied.
                        if(mRMBBalance > 0) { //按百分比来

                            if(TextUtils.isEmpty(mEtBuyPrice.getText())) {
                                mEtAboutNumber.setText("");
                            }else {
                                double buyPrice = Double.parseDouble(mEtBuyPrice.getText().toString().trim());
                                if(buyPrice > 0) {
                                    // For example balance 1000, fee 0.002, price 100 and the
                                    // second option: 1000 / 100.2 / 2 ≈ 4.99.
                                    double value = mRMBBalance / getPriceAddFee(buyPrice) / mCurrentPercent;
                                    mEtAboutNumber.setText(StringUtils.formatNumber(value));
                                }else {
                                    mEtAboutNumber.setText("");

                                }
                            }
                        }else {
                            mEtAboutNumber.setText("");

                        }

                        break;
                    case 1: //卖出
                        mType = "SELL";
                        mTvSell.setText(R.string.home_trade_sale); //卖出价格挂单
                        mSlBuySell.setVisibility(View.VISIBLE);
                        mRvList.setVisibility(View.GONE);

                        mEtBuyPrice.setHint(R.string.deal_sale_price);
                        mTvAboutNumber.setText(R.string.deal_sale_volume);
                        mTvAvailableName.setText(getSellCoin());
                        mTvMoney.setText(StringUtils.formatNumber(mCoinBalance));


                        // Sell amounts need no price: coin balance 3 with the third option
                        // suggests 1.
                        mEtAboutNumber.setText(StringUtils.formatNumber(mCoinBalance / mCurrentPercent));
                        if(!TextUtils.isEmpty(mEtAboutNumber.getText())) {
                            mEtAboutNumber.setSelection(mEtAboutNumber.getText().length());
                        }

                        break;
                    case 2: //我的委托
                        mSlBuySell.setVisibility(View.GONE);

                        mRvList.setVisibility(View.VISIBLE);
                        break;
                }

                // Every tab switch schedules a full reload; waitToRefresh cancels a pending one,
                // so quick switches end in a single reload.
                waitToRefresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Limit pricing and the first fraction are the starting state, matching the field defaults
        // LIMIT_PRICE and PERCNT_11.
        mTvLimitTab.setSelected(true);
        mTvMarketTab.setSelected(false);

        mTv11.setSelected(true); //默认选中第一档
    }

    /**
     * Click handlers are tied to the fragment's lifecycle through bindToLifecycle, while the bus
     * subscriptions are kept in fields and ended by hand.
     */
    private void initRxBus() {
        if(!isBusinessActivity) { //不是单独的页面时 点击标题可选择币种
            // Pair switching from the title is offered only when embedded; a standalone screen
            // keeps its pair.
            ClickUtil.sigleClick(mTvTitle).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    Intent i = new Intent(getActivity(), MarketSelectActivity.class);
                    i.putExtra("type",1);
                    i.putExtra("name",mCoinSymbol);
                    // Started from the fragment, so the reply comes back to this fragment's
                    // onActivityResult under BUSINESS_SELECT.
                    startActivityForResult(i,BUSINESS_SELECT);
                }
            });

            ClickUtil.sigleClick(mTvRight).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    Intent i = new Intent(getActivity(), CommissionedActivity.class);
                    getActivity().startActivity(i);
                }
            });
        }

        // When embedded the back area opens the market screen for the current pair; when
        // standalone it closes the host activity.
        ClickUtil.sigleClick(mRlBack).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if(!isBusinessActivity) {
                    Intent i = new Intent(getActivity(), MarketActivity.class);
                    i.putExtra("coinname",mCoinName);
                    i.putExtra("coinsymbol",mCoinSymbol);
                    getActivity().startActivity(i);
                }else {
                    getActivity().finish();
                }

            }
        });

        // A recharge event only re-reads the balances, which then recompute the suggested amount
        // for the current tab.
        mSubscribeRecharge = RxBus.getInstance().toObservable(RechargeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<RechargeEvent>() {
                    @Override
                    public void call(RechargeEvent rechargeEvent) {
                        getBalance();
                    }
                });

        // A trade-list refresh event runs the full loadData, progress overlay included.
        mSubscribeTradeList = RxBus.getInstance().toObservable(RefreshTradeListEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<RefreshTradeListEvent>() {
                    @Override
                    public void call(RefreshTradeListEvent refreshTradeListEvent) {
                        loadData();
                    }
                });

        // Quote pushes take the same path as getQuoteList replies: the book is redrawn and
        // mLastPrice updated.
        mSubscriableQuote =  RxBus.getInstance().toObservable(QuoteSymbolEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<QuoteSymbolEvent>() {
                    @Override
                    public void call(QuoteSymbolEvent quoteSymbolEvent) {

                        //解析数据
                        mMoudle = JSON.parseObject(quoteSymbolEvent.getMsg(),new TypeReference<BaseMoudle<QuoteSymbol>>(){});
                        QuoteSymbol quoteSymbol = mMoudle.getContent();

                        setBuySellList(quoteSymbol);

                        mLastPrice = quoteSymbol.getLastPrice();

                    }
                });

        // Only events whose message is "business_refresh" and that carry a market switch the pair;
        // refreshData ignores a pair equal to the current one.
        mSubscriableK = RxBus.getInstance().toObservable(CoinSummaryEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<CoinSummaryEvent>() {
                    @Override
                    public void call(CoinSummaryEvent coinSummaryEvent) {
                        if(coinSummaryEvent.getMsg().equals("business_refresh")) {
                            HomeMarket homeMarket = coinSummaryEvent.getNewHomeMarket();
                            if(homeMarket != null)
                                refreshData(homeMarket);
                        }
                    }
                });
    }

    /**
     * Holds the last parsed quote event; only the quote handler writes it.
     */
    private BaseMoudle<QuoteSymbol> mMoudle;

    /**
     * Sets up input rules, the limit and market toggle, fraction buttons, price steppers,
     * recharge, the trade button and the depth picker.
     */
    private void initClickListener() {
        // Calling setText inside onTextChanged fires this watcher again; the second pass sees "0."
        // or "0.5", matches neither check and stops.
        mEtAboutNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(TextUtils.isEmpty(s)) {
                    return;
                }

                String editable = s.toString().trim(); //去除小数开始不能为.的问题

                // A lone "." becomes "0." and the cursor moves to the end, so typing can go on
                // after the dot.
                if (editable.equalsIgnoreCase("."))
                {
                    mEtAboutNumber.setText("0.");
                    mEtAboutNumber.setSelection(mEtAboutNumber.getText().toString().length());
                    return;
                }
                if (editable.startsWith("."))
                {
                    // A leading dot gets a zero in front: ".5" becomes "0.5".
                    mEtAboutNumber.setText("0" + editable);
                    return;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //价格输入监听--限价
        mEtBuyPrice.addTextChangedListener(new LimitNumberTextWatcher(mEtBuyPrice,100,5) {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start,  count, after);
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The base LimitNumberTextWatcher runs first, so the checks below see the text
                // after its own handling.
                super.onTextChanged(s, start, before, count);

                // Clearing the price clears the suggested amount only on the buy tab; sell amounts
                // do not depend on price.
                if(TextUtils.isEmpty(s)) {
                    if(mCurrentTab == 0) {
                        mEtAboutNumber.setText("");
                    }
                    return;
                }

                String editable = s.toString().trim(); //去除小数开始不能为.的问题
                // Same leading-dot handling as the amount field; the rewrite re-enters this
                // method, and the recalculation below happens on that second pass.
                if (editable.equalsIgnoreCase("."))
                {
                    mEtBuyPrice.setText("0.");
                    mEtBuyPrice.setSelection(mEtBuyPrice.getText().toString().length());
                    return;
                }
                if (editable.startsWith("."))
                {
                    mEtBuyPrice.setText("0" + editable);
                    return;
                }
                double tPrice = 0;
                if(!TextUtils.isEmpty(editable)) {
                   tPrice = Double.parseDouble(editable); //编辑器的原始价格
                }

                    // Only the buy tab reacts to price edits, because only buy amounts are derived
                    // from price.
                    if (mCurrentTab == 0) { //买入
                        if(mRMBBalance > 0) { //按百分比来

                            if (tPrice > 0) {
                                double value = mRMBBalance / getPriceAddFee(tPrice) / mCurrentPercent;
                                mEtAboutNumber.setText(StringUtils.formatNumber(value));
                            } else {
                                mEtAboutNumber.setText("");
                            }
                        }else {
                            mEtAboutNumber.setText("");

                        }
                    }

            }

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
            }
        });

        //限价
        ClickUtil.sigleClick(mTvLimitTab).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                // Choosing the active kind again does nothing; otherwise the price row is shown
                // and the amount recomputed for limit pricing.
                if(mCurrentPriceType != LIMIT_PRICE) {
                    mPriceType = "LIMITED";
                    mTvLimitTab.setSelected(true);
                    mTvMarketTab.setSelected(false);

                    mCurrentPriceType = LIMIT_PRICE;
                    mRlBuyPrice.setVisibility(View.VISIBLE); //显示价格输入
                    setSellNumber();
                }
            }
        });
        //市价
        ClickUtil.sigleClick(mTvMarketTab).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                // Market pricing hides the price row; the suggested buy amount then comes from
                // mLastPrice instead of the field.
                if(mCurrentPriceType != MARKET_PRICE) {
                    mPriceType = "MARKET";

                    mTvLimitTab.setSelected(false);
                    mTvMarketTab.setSelected(true);

                    mCurrentPriceType = MARKET_PRICE;
                    mRlBuyPrice.setVisibility(View.GONE);
                    setSellNumber();
                }

            }
        });

        ClickUtil.sigleClick(mTvRecharge).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                // Recharge and trading both stop with a toast unless the stored "is_c2_verify"
                // flag is true.
                if(!isC2Authenticated()) {
                    return;
                }

                // The unit label decides the target: the label "CNY" opens the money screen, any
                // other label opens the coin deposit screen for that label. The money screen is
                // started through the activity, so its result goes to the activity, not to this
                // fragment's onActivityResult.
                if(mTvAvailableName.getText().toString().equals("CNY")) { //是CNY
                    Intent i = new Intent(getActivity(), MoneyInOutActivity.class);
                    getActivity().startActivityForResult(i,RECHARGE_FORRESULT);
                }else {
                    Intent i = new Intent(getActivity(), VirtualCoinInActivity.class);
                    i.putExtra("coinsymbol",mTvAvailableName.getText().toString());
                    getActivity().startActivity(i);
                }


            }
        });


        ClickUtil.sigleClick(mRlCurrency).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showChooseCurrencyDialog();
            }
        });

        //百分比
        ClickUtil.sigleClick(mTv11).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Reselecting the active fraction does nothing; otherwise the four options are
                // reselected and clickPercent recomputes the amount.
                if(mCurrentPercent != PERCNT_11) {
                    mCurrentPercent = PERCNT_11;
                    mTv11.setSelected(true);
                    mTv12.setSelected(false);
                    mTv13.setSelected(false);
                    mTv14.setSelected(false);
                    clickPercent();
                }
            }
        });

        ClickUtil.sigleClick(mTv12).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if(mCurrentPercent != PERCNT_12) {
                    mCurrentPercent = PERCNT_12;
                    mTv11.setSelected(false);
                    mTv12.setSelected(true);
                    mTv13.setSelected(false);
                    mTv14.setSelected(false);
                    clickPercent();
                }
            }
        });

        ClickUtil.sigleClick(mTv13).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if(mCurrentPercent != PERCNT_13) {
                    mCurrentPercent = PERCNT_13;
                    mTv11.setSelected(false);
                    mTv12.setSelected(false);
                    mTv13.setSelected(true);
                    mTv14.setSelected(false);
                    clickPercent();
                }
            }
        });

        ClickUtil.sigleClick(mTv14).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if(mCurrentPercent != PERCNT_14) {
                    mCurrentPercent = PERCNT_14;
                    mTv11.setSelected(false);
                    mTv12.setSelected(false);
                    mTv13.setSelected(false);
                    mTv14.setSelected(true);
                    clickPercent();
                }
            }
        });
        // The steppers change the price by exactly 1 and act only when the field holds text; the
        // new text passes through the price watcher, which recomputes the buy amount.
        ClickUtil.sigleClick(mBtMarketReduce).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if(!TextUtils.isEmpty(mEtBuyPrice.getText())) {
                    double value = Double.parseDouble(mEtBuyPrice.getText().toString());
                    // Below 1 the price would drop to zero or under, so a toast is shown and the
                    // field is left alone.
                    if(value < 1) {
                        ToastUtils.showShortToast(R.string.deal_trade_tip);
                    }else {
                        // Concatenating a double keeps a decimal part: 5 becomes "4.0".
                        mEtBuyPrice.setText(value - 1 +"");
                        mEtBuyPrice.setSelection(mEtBuyPrice.getText().length());
                    }
                }
            }
        });

        ClickUtil.sigleClick(mBtMarketPlus).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if(!TextUtils.isEmpty(mEtBuyPrice.getText())) {
                    double value = Double.parseDouble(mEtBuyPrice.getText().toString());
                    mEtBuyPrice.setText(value + 1 +"");
                    mEtBuyPrice.setSelection(mEtBuyPrice.getText().length());
                }
            }
        });

        // The label matches the tab, and the order is placed only after checkData passes and the
        // confirm dialog's right button is pressed.
        ClickUtil.sigleClick(mTvSell).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if(!isC2Authenticated()) {
                    return;
                }

                String message = getString(R.string.home_trade_buy);
                if(mCurrentTab != 0) {
                    message = getString(R.string.home_trade_sale);
                }
                if(checkData()) {
                    // English text puts a space between the confirm phrase and the action word;
                    // other languages join them directly.
                    if(AppUtil.getSystemLanguage().equals("en")) {
                        showBuySellDialog(message,getString(R.string.deal_trade_confirm) + " " + message +"?" );
                    }else {
                        showBuySellDialog(message,getString(R.string.deal_trade_confirm) + message +"?" );
                    }

                }
            }
        });

        ClickUtil.sigleClick(mRlLevelcount).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showChooseLevelCountDialog();
            }
        });
    }

    /**
     * Recomputes the suggested amount after a limit or market switch; it leaves the field
     * untouched wherever the inputs needed are missing or zero.
     */
    private void setSellNumber() {

        switch (mCurrentPriceType) {
            case LIMIT_PRICE:
                if (mCurrentTab == 0) {
                    if (mRMBBalance > 0) { //按百分比来

                        if (!TextUtils.isEmpty(mEtBuyPrice.getText())) {
                            double buyPrice = Double.parseDouble(mEtBuyPrice.getText().toString().trim());
                            if (buyPrice > 0) {
                                double value = mRMBBalance / getPriceAddFee(buyPrice) / mCurrentPercent;
                                mEtAboutNumber.setText(StringUtils.formatNumber(value));
                            }
                        }
                    }
                } else if(mCurrentTab == 1) { //卖出

                    if(mCoinBalance > 0) {
                        mEtAboutNumber.setText(StringUtils.formatNumber(mCoinBalance / mCurrentPercent));
                    }

                }

                break;
            case MARKET_PRICE:


                if (mCurrentTab == 0) { //按照最新价格来填充
                    // Market buys divide by the last price plus fee: balance 1000, last price 50,
                    // fee 0, first option gives 20.
                    if(mRMBBalance > 0 && mLastPrice > 0) {
                        mEtAboutNumber.setText(StringUtils.formatNumber(mRMBBalance / getPriceAddFee(mLastPrice) / mCurrentPercent));
                    }


                } else if(mCurrentTab == 1) { //卖出，单位币
                    if(mCoinBalance > 0) {
                        mEtAboutNumber.setText(StringUtils.formatNumber(mCoinBalance / mCurrentPercent));
                    }
                }

                break;
        }
    }

    /**
     * Reads a stored flag only; nothing here asks the server.
     */
    private boolean isC2Authenticated() {

        if(!mSPUtils.getBoolean("is_c2_verify",false)){
            ToastUtils.showShortToast(getString(R.string.c2_authenticated));
            return false;
        }

        return true;
    }

    /**
     * Same formulas as the tab and price handlers, applied after a fraction change, with the
     * cursor moved to the end of the new text.
     */
    private void clickPercent() {
        if(mCurrentTab == 0) { //买入
            if(mRMBBalance > 0) { //按百分比来

                if(!TextUtils.isEmpty(mEtBuyPrice.getText())) {
                    double buyPrice = Double.parseDouble(mEtBuyPrice.getText().toString());
                    if(buyPrice > 0) {
                        double value = mRMBBalance / getPriceAddFee(buyPrice) / mCurrentPercent;
                        mEtAboutNumber.setText(StringUtils.formatNumber(value));
                        if(!TextUtils.isEmpty(mEtAboutNumber.getText())) {
                            mEtAboutNumber.setSelection(mEtAboutNumber.getText().length());
                        }
                    }
                }
            }
        }else if(mCurrentTab == 1) { //卖出，单位币
            // Uses >= unlike the other sell paths, so a zero coin balance still writes a suggested
            // amount.
            if(mCoinBalance >= 0) {
                double value2= mCoinBalance / mCurrentPercent;
                mEtAboutNumber.setText(StringUtils.formatNumber(value2));
                if(!TextUtils.isEmpty(mEtAboutNumber.getText())) {
                    mEtAboutNumber.setSelection(mEtAboutNumber.getText().length());
                }
            }
        }
    }

    /**
     * Checks run in a fixed order: empty price (limit only), empty amount, zero price (limit
     * only), zero amount; the first failure shows its toast and returns false.
     */
    private boolean checkData() {

        // Market orders skip the price checks because trade() sends a fixed price for them.
        if(mPriceType.equals("LIMITED") && TextUtils.isEmpty(mEtBuyPrice.getText())) {

            if(mCurrentTab == 0) {
                ToastUtils.showShortToast(R.string.deal_buy_price_empty);
            }else {
                ToastUtils.showShortToast(R.string.deal_sale_price_empty);
            }

            return false;
        }

        if(TextUtils.isEmpty(mEtAboutNumber.getText())) {
            if(mCurrentTab == 0) {
                ToastUtils.showShortToast(R.string.deal_buy_volume_empty);
            }else {
                ToastUtils.showShortToast(R.string.deal_sale_volume_empty);
            }

            return false;
        }

        String buyPrice = mEtBuyPrice.getText().toString().trim();
        // && evaluates parseDouble only for limit orders, where the earlier check already made
        // sure the price text is not empty; a market order with an empty price never reaches it.
        if(mPriceType.equals("LIMITED") && Double.parseDouble(buyPrice) == 0) {
            if(mCurrentTab == 0) {
                ToastUtils.showShortToast(R.string.deal_buy_price_0);
            }else {
                ToastUtils.showShortToast(R.string.deal_sale_price_0);
            }

            return false;
        }

        // Reached only with non-empty amount text, so this parse gets a string, not an empty
        // field.
        if(Double.parseDouble(mEtAboutNumber.getText().toString().trim()) == 0) {
            if(mCurrentTab == 0) {
                ToastUtils.showShortToast(R.string.deal_buy_volume_0);
            }else {
                ToastUtils.showShortToast(R.string.deal_sale_volume_0);
            }
            return  false;
        }

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful reply with data for the pair picker is used; the request code set for
        // the money screen is never checked here.
        if(resultCode == Activity.RESULT_OK && data != null) {
            if(requestCode == BUSINESS_SELECT) {
                if(data.getSerializableExtra("homemarket") != null) {
                    refreshData((HomeMarket) data.getSerializableExtra("homemarket"));
                }
            }
        }
    }

    /**
     * Switches the screen to another pair, coming from the picker activity or from a bus event.
     */
    private void refreshData(HomeMarket homeMarket) {

        String coinname = homeMarket.getCoinName();
        String coinsymbol = homeMarket.getCoinSymbol();

        // Any null input, field, view or adapter aborts the switch, for example an event arriving
        // before init and initRecyclerView have run.
        if(coinname == null || coinsymbol == null || mCoinSymbol == null || mCoinName == null || mCurrency == null
                || mTvCurrency == null || mTvMoney == null || mAvrangePrice == null || mIvArrow == null || mBuyQuoteList == null || mPriceBuyAdapter == null
                || mSellQuoteList == null || mPriceSellAdapter == null || mTvTitle == null
                ) { //有一个为空 就不操作 防止空指针
            return;
        }

        // An empty symbol or the current one is ignored, so repeated events for the same pair do
        // not reload.
        if("".equals(coinsymbol) || coinsymbol.equals(mCoinSymbol)) {
            return;
        }

        mCoinSymbol = coinsymbol;
        mCoinName = coinname;

        // "eth/usdt" gives "_usdt"; the symbol must contain "/".
        mCurrency = "_" + mCoinSymbol.split("/")[1];

        mTvCurrency.setText(mCoinName +  "(" + mCoinSymbol.toUpperCase() + ")"); //中间TextView

        // The change is posted on the bus for other listeners of CurrencyChangeEvent.
        RxBus.getInstance().post(new CurrencyChangeEvent(mCoinSymbol));

        mTvMoney.setText("");
        mAvrangePrice.setText("");

        // Old price, arrow, balance text and book rows are cleared before loadData, so nothing
        // from the previous pair stays visible while the new data loads.
        mIvArrow.setBackgroundResource(0);

        mBuyQuoteList.clear();
        mPriceBuyAdapter.notifyDataSetChanged();
        mSellQuoteList.clear();
        mPriceSellAdapter.notifyDataSetChanged();

        loadData();


        mTvTitle.setText(mCoinName + "(" + mCoinSymbol.toUpperCase() + ")");
    }

    //显示币种选择窗口
    private void showChooseCurrencyDialog() {

        // The popup is given the row's current width so its list lines up under mRlCurrency.
        int width = mRlCurrency.getWidth();

        final CoinSelectWindow timeTypeWindow = new CoinSelectWindow(getActivity(),mCoinSymbols,mCoinSymbol,width);

        timeTypeWindow.setOnItemClickListener(new CoinSelectWindow.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                timeTypeWindow.superDismiss();
                CoinMoudle coinMoudle = mCoinSymbols.get(position);
                // Picking the current pair does nothing; otherwise this runs the same reset as
                // refreshData apart from the title text.
                if(!coinMoudle.getCoinSymbol().equals(mCoinSymbol)) {
                    mCoinSymbol = coinMoudle.getCoinSymbol();
                    mCoinName = coinMoudle.getCoinName();

                    mCurrency = "_" + mCoinSymbol.split("/")[1];

                    mTvCurrency.setText(mCoinName +  "(" + mCoinSymbol.toUpperCase() + ")"); //中间TextView

                    RxBus.getInstance().post(new CurrencyChangeEvent(mCoinSymbol));

                    mTvMoney.setText("");
                    mAvrangePrice.setText("");

                    mIvArrow.setBackgroundResource(0);


                    mBuyQuoteList.clear();
                    mPriceBuyAdapter.notifyDataSetChanged();
                    mSellQuoteList.clear();
                    mPriceSellAdapter.notifyDataSetChanged();

                    loadData();
                }
            }
        });
        timeTypeWindow.offset(0,0).anchorView(mRlCurrency).gravity(Gravity.BOTTOM)
                .showAnim(new FadeEnter())
                .dismissAnim(new FadeExit())
                .dimEnabled(false)
                .show();
    }

    //显示深度档数选择窗口
    private void showChooseLevelCountDialog() {

        // The depth options are fixed at 8, 15, 25 and 50 rows.
        int width = mRlLevelcount.getWidth();


        final ArrayList<Integer> counts = new ArrayList<>();

        counts.add(8);

        counts.add(15);

        counts.add(25);

        counts.add(50);

        final LevelCountWindow timeTypeWindow = new LevelCountWindow(getActivity(),counts,10,width);

        timeTypeWindow.setOnItemClickListener(new LevelCountWindow.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                timeTypeWindow.superDismiss();

                // Storing the choice in the static count only takes effect on screen after
                // getQuoteList returns and setBuySellList pads or trims to it.
                ShowCount = counts.get(position);

                mTvLevelcount.setText(ShowCount + getString(R.string.gear));

                //更新列表buy和sell

                getQuoteList();
            }
        });
        timeTypeWindow.offset(0,0).anchorView(mRlLevelcount).gravity(Gravity.TOP)
                .showAnim(new FadeEnter())
                .dismissAnim(new FadeExit())
                .dimEnabled(false)
                .show();
    }

    /**
     * Kept in a field so the click callbacks can dismiss the dialog they belong to.
     */
    private BuySellDialog mBuySellDialog;
    //交易确认提示窗口
    private void showBuySellDialog(String title,String content) {
        // Left closes the dialog; right closes it and places the order with the current field
        // values.
        mBuySellDialog = new BuySellDialog(getActivity(),title,content);
        mBuySellDialog.setOnClickListener(new BuySellDialog.OnClickListener() {
            @Override
            public void onLeftClick() {
                mBuySellDialog.superDismiss();
            }

            @Override
            public void onRightClick() {
                mBuySellDialog.superDismiss();

                trade();
            }
        });
        mBuySellDialog.show();
    }

    /**
     * Must run before any quote or order reply is shown, because those callbacks notify these
     * adapters.
     */
    private void initRecyclerView() {
        mPriceBuyAdapter = new BuyQuoteAdapter(mBuyQuoteList);
        mRvBuy.setAdapter(mPriceBuyAdapter);

        mPriceSellAdapter = new SellQuoteAdapter(mSellQuoteList);
        mRvSell.setAdapter(mPriceSellAdapter);

        LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity());
        mRvSell.setLayoutManager(linearLayout);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        mRvBuy.setLayoutManager(linearLayoutManager);

        mPriceBuyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() { //列表点击
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a book row copies its price into the price field, where the price
                // watcher recomputes the buy amount.
                double value = mBuyQuoteList.get(position).getPrice();
                mEtBuyPrice.setText(StringUtils.formatNumber(value));//格式化价格
                if(!TextUtils.isEmpty(mEtBuyPrice.getText())) {
                    String buyPrice = mEtBuyPrice.getText().toString();
                    mEtBuyPrice.setSelection(buyPrice.length());
                }
            }
        });
        mPriceSellAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() { //列表点击
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


                double value = mSellQuoteList.get(position).getPrice();
                mEtBuyPrice.setText(StringUtils.formatNumber(value));//格式化价格
                if(!TextUtils.isEmpty(mEtBuyPrice.getText())) {
                    String buyPrice = mEtBuyPrice.getText().toString();
                    mEtBuyPrice.setSelection(buyPrice.length());
                }
            }
        });

        // The empty view shows while mTradeBeen is empty, including after a reply with no orders.
        mOrderAdapter = new OrderAdapter(mTradeBeen);
        mOrderAdapter.setEmptyView(View.inflate(getActivity(),R.layout.nodata_view,null));
        mRvList.setAdapter(mOrderAdapter);
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvList.addItemDecoration(new DividerItemDecoration(getActivity(),DividerItemDecoration.VERTICAL));
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_business;
    }

    /**
     * Shows the overlay and starts three independent requests; each reply hides the overlay again,
     * so the first reply to finish removes it.
     */
    @Override
    protected void loadData() {
        if(mProgress != null)
            mProgress.setVisibility(View.VISIBLE);
        getQuoteList();
        getTradeList();

        getBalance();
    }

    //设置buy-sell列表
    private void setBuySellList(QuoteSymbol quoteSymbol) {

        // A null quote leaves the book and last price as they were.
        if (quoteSymbol != null) {

            //买入挂单
            List<QuoteSymbol.BuyQuoteListBean> list = quoteSymbol.getBuyQuoteList();
            // Each side is padded or trimmed to ShowCount rows: with ShowCount 8, 5 entries get 3
            // empty rows appended and 20 entries keep only the first 8.
            if(list != null && list.size() > 0) {
                int len = list.size();

                if(len >= ShowCount) {
                    list = list.subList(0,ShowCount);
                }else {
                    for(int i = 0; i < ShowCount - len; i++) {
                        list.add(new QuoteSymbol.BuyQuoteListBean());
                    }
                }

            }else {
                // With no entries at all the side still shows ShowCount empty rows, keeping the
                // book height fixed.
                list = new ArrayList<>();
                for(int i = 0; i < ShowCount; i++) {
                    list.add(new QuoteSymbol.BuyQuoteListBean());
                }
            }

            mBuyQuoteList.clear();
            mBuyQuoteList.addAll(list);
            if (mPriceBuyAdapter != null) {
                mPriceBuyAdapter.notifyDataSetChanged();
                mRvBuy.smoothScrollToPosition(0);
            }


            //卖出挂单

            List<QuoteSymbol.SellQuoteListBean> list1 = quoteSymbol.getSellQuoteList();
            if(list1 != null && list1.size() > 0) {
                int len = list1.size();

                if(len >= ShowCount) {
                    list1 = list1.subList(0,ShowCount);
                }else {
                    for(int i = 0; i < ShowCount - len; i++) {
                        list1.add(new QuoteSymbol.SellQuoteListBean());
                    }
                }

            }else {
                list1 = new ArrayList<>();
                for(int i = 0; i < ShowCount; i++) {
                    list1.add(new QuoteSymbol.SellQuoteListBean());
                }
            }

            //反转顺序
            Collections.reverse(list1);

            // list1 is reversed just before this, so the entry the server sends first appears at
            // the bottom of the sell list.
            mSellQuoteList.clear();
            mSellQuoteList.addAll(list1);

            if (mPriceSellAdapter != null) {
                mPriceSellAdapter.notifyDataSetChanged();
                // Scrolling to the end keeps the bottom of the reversed sell list in view, just as
                // the buy list is scrolled to its top.
                mRvSell.smoothScrollToPosition(list1.size());
            }


            double showPrice = quoteSymbol.getLastPrice();

            String status = quoteSymbol.getStatus();

            // Any status other than "DOWN" or "UP" removes the arrow and shows the price in white.
            if (status.equals("DOWN")) {
                mIvArrow.setBackgroundResource(R.drawable.trading_up_arrow);
                mAvrangePrice.setTextColor(getResources().getColor(R.color.sellout_color));
            } else if (status.equals("UP")) {
                mIvArrow.setBackgroundResource(R.drawable.trading_down_arrow);
                mAvrangePrice.setTextColor(getResources().getColor(R.color.buyin_color));
            } else {
                mIvArrow.setBackgroundResource(0);
                mAvrangePrice.setTextColor(getResources().getColor(R.color.white));
            }

            mAvrangePrice.setText(StringUtils.formatNumber(showPrice));
        }
    }



    //获取买卖挂单
    private void getQuoteList() {

        // Without a pair there is nothing to ask for; the overlay stays up in that case.
        if(mCoinSymbol == null || mCurrency == null) {
            return;
        }

        // The pair id is base plus mCurrency, for example "eth" + "_usdt" gives "eth_usdt"; "ALL"
        // is passed as the second argument.
        RetrofitManager.getInstance(App.SERVER_HOST).create(HomeService.class).quoteSymbol(mCoinSymbol.split("/")[0] + mCurrency,"ALL")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(new Subscriber<BaseMoudle<QuoteSymbol>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortToast(e.getMessage());
                        if(mProgress != null)
                            mProgress.setVisibility(View.GONE);

                        if(mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
                            mSwipeLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onNext(BaseMoudle<QuoteSymbol> moudle) {
                        if(mProgress != null)
                            mProgress.setVisibility(View.GONE);

                        if(mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
                            mSwipeLayout.setRefreshing(false);
                        }

                        // checkMoudle is inherited and turns the reply wrapper into its content.
                        QuoteSymbol quoteSymbol = checkMoudle(moudle);

                         setBuySellList(quoteSymbol);

                         // Updated after drawing the book, so market-buy suggestions use the
                         // newest price from this point on.
                         mLastPrice = quoteSymbol.getLastPrice();

                    }
                });
    }

    //获取历史委单列表
    private void getTradeList() {
        // Fetches the order list with no pair filter, so mTradeBeen is not tied to the selected
        // pair.
        RetrofitManager.getInstance(App.SERVER_HOST).create(DealService.class).trade()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(new Subscriber<BaseMoudle<List<TradeBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortToast(e.getMessage());
                        if(mProgress != null)
                            mProgress.setVisibility(View.GONE);

                        if(mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
                            mSwipeLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onNext(BaseMoudle<List<TradeBean>> listBaseMoudle) {
                        if(mProgress != null)
                            mProgress.setVisibility(View.GONE);

                        if(mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
                            mSwipeLayout.setRefreshing(false);
                        }

                        List<TradeBean> list = checkMoudle(listBaseMoudle);

                        // The old list is cleared even when the reply holds nothing, so an empty
                        // reply shows the empty view.
                        mTradeBeen.clear();
                        if(list != null && list.size() > 0) {
                            mTradeBeen.addAll(list);
                        }
                        if(mOrderAdapter != null) {
                            mOrderAdapter.notifyDataSetChanged();
                        }
                    }
                });

    }

    //获取余额
    private void getBalance() {
        // Two requests follow: the base coin balance, asked for by the lower-case base code, and
        // the quote balance for the pair id, which also brings the fee; each reply updates the
        // screen only while its own tab is open.
        if(mCoinSymbol == null) {
            return;
        }
        //获取币的钱
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class).getVirtualCoinBalance(mCoinSymbol.split("/")[0].toLowerCase())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(new Subscriber<BaseMoudle<VirtualCoinBalance>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mProgress != null)
                            mProgress.setVisibility(View.GONE);

                        if(mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
                            mSwipeLayout.setRefreshing(false);
                        }
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<VirtualCoinBalance> virtualCoinBalanceBaseMoudle) {
                        if(mProgress != null)
                            mProgress.setVisibility(View.GONE);

                        if(mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
                            mSwipeLayout.setRefreshing(false);
                        }

                        VirtualCoinBalance virtualCoinBalance = checkMoudle(virtualCoinBalanceBaseMoudle);

                        if(virtualCoinBalance != null) {
                            // Stored whatever the tab, so switching to sell later still has the
                            // balance.
                            mCoinBalance = virtualCoinBalance.getBalance();
                            if(mCurrentTab == 1) { //卖出

                                mTvAvailableName.setText(getSellCoin()); // n个币的计价
                                mTvMoney.setText(StringUtils.formatNumber(mCoinBalance));

                                // The sell amount is refilled from the new balance, replacing
                                // whatever the user typed there.
                                mEtAboutNumber.setText(StringUtils.formatNumber(mCoinBalance / mCurrentPercent));
                                if(!TextUtils.isEmpty(mEtAboutNumber.getText())) {
                                    mEtAboutNumber.setSelection(mEtAboutNumber.getText().length());
                                }
                            }
                        }
                    }
                });

        //获取法币
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class).queryBalance(mCoinSymbol.split("/")[0] + mCurrency)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(new Subscriber<BaseMoudle<VirtualCoinBalance>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mProgress != null)
                            mProgress.setVisibility(View.GONE);

                        if(mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
                            mSwipeLayout.setRefreshing(false);
                        }
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<VirtualCoinBalance> virtualCoinBalance) {
                        if(mProgress != null)
                            mProgress.setVisibility(View.GONE);

                        if(mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
                            mSwipeLayout.setRefreshing(false);
                        }
                        VirtualCoinBalance virtualCoinBalance1 = checkMoudle(virtualCoinBalance);
                        if(virtualCoinBalance1 != null) {
                            // The quote balance and fee both come from this reply; until it
                            // arrives fee stays 0 and buy amounts ignore fees.
                            mRMBBalance = virtualCoinBalance1.getBalance();

                            fee = virtualCoinBalance1.getFee();

                            if(mCurrentTab == 0) { //买入
                                mTvAvailableName.setText(getVirtualCoinMarket()); // n个币的计价
                                mTvMoney.setText(StringUtils.formatNumber(mRMBBalance));


                                // With an empty or zero price the amount field keeps its current
                                // text, since no division is possible.
                                if(!TextUtils.isEmpty(mEtBuyPrice.getText())) {

                                        Double buyPrice = Double.parseDouble(mEtBuyPrice.getText().toString().trim());
                                        if(buyPrice > 0) {
                                            double value = mRMBBalance / getPriceAddFee(buyPrice) / mCurrentPercent;
                                            mEtAboutNumber.setText(StringUtils.formatNumber(value));
                                            if(!TextUtils.isEmpty(mEtAboutNumber.getText())) {
                                                mEtAboutNumber.setSelection(mEtAboutNumber.getText().length());
                                            }
                                        }

                                }
                            }
                        }
                    }
                });
    }


    /**
     * 交易
     */
    private void trade() {

        // Uses the field texts as they are now; checkData has already rejected empty or zero
        // values before the dialog offered the trade.
        if(mProgress != null)
            mProgress.setVisibility(View.VISIBLE);

        String price = mEtBuyPrice.getText().toString();
        String amount = mEtAboutNumber.getText().toString();
        String tradePrice = null;

        // Market orders send the price "1" and the amount; only limit orders send the price
        // field's text.
        if(mPriceType.equals("MARKET")) {
            tradePrice = "1";
        }else {
            tradePrice = price;
        }

        // The pair id is built the same way as in getQuoteList, from the base code and mCurrency.
        RetrofitManager.getInstance(App.SERVER_HOST).create(DealService.class)
                .trade(mType, mPriceType, mCoinSymbol.split("/")[0] + mCurrency,
                        Double.parseDouble(tradePrice),
                        Double.parseDouble(amount))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<TradeBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        if(mProgress != null)
                            mProgress.setVisibility(View.GONE);
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<TradeBean> tradeBeanBaseMoudle) {

                        if(mProgress != null)
                            mProgress.setVisibility(View.GONE);

                        TradeBean bean = checkMoudle(tradeBeanBaseMoudle);
                        if(bean != null) {

                            // The success toast follows mType, with a generic message for any
                            // other value.
                            if(mType.equals("BUY")) { //买入
                                ToastUtils.showShortToast(R.string.deal_trade_success_buyin);
                            }else if(mType.equals("SELL")) {
                                ToastUtils.showShortToast(R.string.deal_trade_success_sellout);
                            }else {
                                ToastUtils.showShortToast(R.string.deal_trade_success);
                            }

                            // After a successful order everything reloads, so balances, book and
                            // order list show its effect.
                            loadData();
                        }

                    }
                });
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        // These three bus subscriptions are ended on pause and nothing in onResume creates them
        // again, so recharge, trade-list and quote events stop reaching this fragment after the
        // first pause.
        mSubscribeRecharge.unsubscribe();
        mSubscribeTradeList.unsubscribe();
        mSubscriableQuote.unsubscribe();
    }
    /**
     * Rebuilds the picker list and repeats loadData's three requests without the overlay; each
     * reply stops the spinner if it is still running.
     */
    @Override
    public void onRefresh() {
        initCurrencys();
        getQuoteList();
        getTradeList();

        getBalance();
    }

    private Subscription mSubscribe;

    /**
     * Debounces reloads: a pending countdown is cancelled before a new one starts, so only the
     * last tab switch in a burst triggers requests.
     */
    private void waitToRefresh() {

        if(mSubscribe != null) {
            mSubscribe.unsubscribe();
            mSubscribe = null;
        }
        // The requests fire in onCompleted once MyUtils.countdown(1) finishes; the ticks passed to
        // onNext are ignored.
        mSubscribe = MyUtils.countdown(1)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .compose(this.<Integer>bindToLifecycle()) //和当前fragment生命周期挂钩
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        getQuoteList();
                        getTradeList();

                        getBalance();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer integer) {


                    }
                });
    }

    /**
     * Fee rate as a fraction of the price, read from the quote balance reply; 0.002 adds 0.2
     * percent.
     */
    private double fee = 0;

    /**
     * Price per unit including the fee: 100 with fee 0.002 gives 100.2, and buy amounts divide by
     * this value rather than by the raw price.
     */
    private double getPriceAddFee(double price) {
        return price * (1 + fee);
    }


}
