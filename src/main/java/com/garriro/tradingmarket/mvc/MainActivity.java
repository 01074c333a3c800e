/*
 * Hosts the app's five main pages in a pager with a tab bar, and rewrites one shared top bar to
 * match the page shown: its icons, title, right-hand text and new-notice dot. init sets up the
 * click handlers, which branch on currentPosition, along with event-bus listeners for currency
 * changes and push messages, the pages, and a fetch of object-storage settings. loadData fetches
 * user info, a version check, the market summary and the coin-name table. The pair coinSymbol +
 * mCurrency is the key of the quote stream on the shared SocketClient: onResume subscribes it,
 * onPause closes it, and every change of the pair closes the old key before opening the new one.
 * Once user info arrives the user id is registered as the push alias, and a later retry goes
 * through mHandler.
 */
package com.garriro.tradingmarket.mvc;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.jaeger.library.StatusBarUtil;
import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.base.BaseFragment;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.component.DaggerSPComponent;
import com.garriro.tradingmarket.db.JNoticeDataDao;
import com.garriro.tradingmarket.mvc.account.activity.MainSettingActivity;
import com.garriro.tradingmarket.mvc.account.activity.MyOrderActivity;
import com.garriro.tradingmarket.mvc.account.activity.RealNameCertifyActivity;
import com.garriro.tradingmarket.mvc.account.activity.ShareActivity;
import com.garriro.tradingmarket.mvc.account.activity.UserCenterActivity;
import com.garriro.tradingmarket.mvc.account.fragment.AccountFragment;
import com.garriro.tradingmarket.mvc.account.utils.AliyunUtils;
import com.garriro.tradingmarket.mvc.deal.fragment.BusinessFragment;
import com.garriro.tradingmarket.mvc.filling.MoneyInOutFragment;
import com.garriro.tradingmarket.mvc.home.activity.MyMessageActivity;
import com.garriro.tradingmarket.mvc.home.adapter.MainPagerAdapter;
import com.garriro.tradingmarket.mvc.home.fragment.HomeFragment;
import com.garriro.tradingmarket.mvc.home.netty.SocketClient;
import com.garriro.tradingmarket.mvc.infomation.fragment.NewsFragment;
import com.garriro.tradingmarket.mvc.model.AliyunOssBean;
import com.garriro.tradingmarket.mvc.model.CoinFinanceData;
import com.garriro.tradingmarket.mvc.model.HomeMarket;
import com.garriro.tradingmarket.mvc.model.JNoticeData;
import com.garriro.tradingmarket.mvc.model.UserInfoData;
import com.garriro.tradingmarket.rxevent.CurrencyChangeEvent;
import com.garriro.tradingmarket.rxevent.PushMsgEvent;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.service.HomeService;
import com.garriro.tradingmarket.utils.AssistActivityUtils;
import com.garriro.tradingmarket.utils.ClickUtil;
import com.garriro.tradingmarket.utils.DensityUtil;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.RxBus;
import com.garriro.tradingmarket.utils.SPUtils;
import com.garriro.tradingmarket.utils.ToastUtils;
import com.garriro.tradingmarket.utils.VersionUpdataUtils;
import com.garriro.tradingmarket.widget.LegendView;
import com.garriro.tradingmarket.widget.MyViewPager;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseActivity {

    @BindView(R.id.tablayout)
    TabLayout mTablayout;

    @BindView(R.id.vp)
    MyViewPager mVp;

    @BindView(R.id.iv_back)
    ImageView mIvBack;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.rl_topbar)
    RelativeLayout mRlTopbar;

    @BindView(R.id.iv_right)
    ImageView mIvRight;

    @BindView(R.id.tv_right)
    TextView mTvRight;

    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;

    @BindView(R.id.iv_point)
    LegendView mIvPoint;

    /**
     * Index of the page shown, 0 to 4, kept in step with the pager by onPageSelected; both top-bar
     * click handlers and the push-message handler branch on it.
     */
    private int currentPosition = 0;

    //首页
    private HomeFragment mHomeFragment;

    //交易
    private BusinessFragment mBusinessFragment;

    //资讯
    private NewsFragment mNewsFragment;

    //出入金
    private MoneyInOutFragment mMoneyInOutFragment;

    //账号
    private AccountFragment mAccountFragment;

    /**
     * Shared instance from getInstance. This activity subscribes summary and quote streams on it
     * and closes the connection in onDestroy.
     */
    private SocketClient mSocketClient;
    /**
     * Coin part of the quote key; joined with mCurrency it gives keys such as "ecc" + "_btc" =
     * "ecc_btc".
     */
    private String coinSymbol;
    private String coinName;
    /**
     * Every assignment in this class adds a leading underscore, so plain concatenation with
     * coinSymbol yields the stream key.
     */
    private String mCurrency = App.CURRENCY;
    private UserInfoData mUser;
    /**
     * Created during construction on the UI thread, so messages run there. Message 100 carries the
     * alias string in obj and resends it to the push service with the current callback.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 重试设置极光别名
                case 100 :
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mTagAliasCallback);
                    break;
            }
        }
    };

    /**
     * Built in setJpushAlias. The retry message reuses it, so a retry that fails again schedules
     * yet another one 60 s later.
     */
    private TagAliasCallback mTagAliasCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_main;
    }

    /**
     * Filled by inject(), and the user-info callback in loadData writes verification flags into
     * it, so injection must happen before that reply arrives.
     */
    @Inject
    SPUtils mSPUtils;

    @Override
    protected void inject() {
        DaggerSPComponent.builder().build().inject(this);
    }

    @Override
    protected void init() {

        StatusBarUtil.setTransparentForImageView(this, mRlTopbar);
        AssistActivityUtils.assistActivity(this);

        // Quote and summary subscriptions opened below and in onResume all go through this one
        // client.
        mSocketClient = SocketClient.getInstance();

        // Default quote pair until the market summary or a currency-change event replaces it;
        // onResume subscribes whatever pair is current at that moment.
        coinName = getString(R.string.coin_ltc_text);
        coinSymbol = "ecc";
        mCurrency = "_btc";
        mRlToolbarContainer.setVisibility(View.GONE);

        // The left top-bar button acts by page: on page 0 it opens messages and clears the notice
        // dot, on page 4 it opens the user center, and on other pages it does nothing.
        // bindToLifecycle ends the subscription with the activity.
        ClickUtil.sigleClick(mRlBack)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        switch(currentPosition){
                            case 0://消息
                                startActivity(MyMessageActivity.class);
                                // Clearing the flag as well keeps onPageSelected from showing the
                                // dot again when the user returns to page 0.
                                hasNewNotice = false;
                                mIvPoint.setVisibility(View.GONE);
                                break;
                            case 1:
                                break;
                            case 2:
                                break;
                            case 3:
                                break;
                            case 4:
                                startActivity(UserCenterActivity.class);
                                break;
                            default:
                                break;
                        }
                    }
                });
        // The right button opens share on page 0, order records on page 3 and settings on page 4;
        // onPageSelected hides this icon on pages 1 and 2.
        ClickUtil.sigleClick(mIvRight)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        switch(currentPosition){
                            case 0://分享
                                Intent intent = new Intent(MainActivity.this, ShareActivity.class);
                                startActivity(intent);
                                break;
                            case 1:
                                break;
                            case 2:
                                break;
                            case 3://挂单记录
                                intent = new Intent(MainActivity.this, MyOrderActivity.class);
                                startActivity(intent);
                                break;
                            case 4:
                                intent = new Intent(MainActivity.this, MainSettingActivity.class);
                                startActivity(intent);
                                break;
                            default:
                                break;
                        }
                    }
                });
        // Matches page 0, which initFragment selects at start; onPageSelected sets the title from
        // then on.
        mTvTitle.setText(R.string.main_tab_home);

        initRxBus();
        initFragment();
        getOOS();
    }

    /**
     * Fetches object-storage credentials and bucket details, copies them into static AliyunUtils
     * fields, then initialises AliyunUtils. A failed request only shows a toast and leaves the
     * fields as they were.
     */
    private void getOOS() {
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class)
                .getOosMessage()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<AliyunOssBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<AliyunOssBean> aliyunOssBeanBaseMoudle) {
                        AliyunOssBean data = checkMoudle(aliyunOssBeanBaseMoudle);
                        // The fields are set before init, so they hold the same values init
                        // receives; bucketName is kept only in its field.
                        AliyunUtils.accessKeyId = data.getAppKey();
                        AliyunUtils.accessKeySecret = data.getAppSecret();
                        AliyunUtils.endpoint = data.getEndpoint();
                        AliyunUtils.bucketName = data.getBucketName();
                        AliyunUtils.init(getApplicationContext(), AliyunUtils.accessKeyId, AliyunUtils.accessKeySecret, AliyunUtils.endpoint);
                    }
                });

    }

    /**
     * Sets up two bus listeners; both deliver on the main thread and end with the activity's
     * lifecycle.
     */
    private void initRxBus() {
        //切换币种
        RxBus.getInstance().toObservable(CurrencyChangeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.<CurrencyChangeEvent>bindToLifecycle())
                .subscribe(new Action1<CurrencyChangeEvent>() {
                    @Override
                    public void call(CurrencyChangeEvent currencyChangeEvent) {
                        // 取消订阅旧币种
                        mSocketClient.closeQuoteSymbol(coinSymbol + mCurrency);
                        // 设置新币种
                        coinSymbol = currencyChangeEvent.getCurrency();
                        // The part before "/" becomes the coin and the part after it the quote, e.g.
                        // "eth/btc" gives "eth" and "_btc". A value without "/" is used whole.
                        String[] temp = coinSymbol.split("/");
                        if (temp != null && temp.length > 1) {
                            coinSymbol = temp[0];
                            mCurrency = "_" + temp[1];
                        }
                        // Subscribes under the new key. A value without "/" keeps the previous
                        // mCurrency, so "eth" with "_btc" still current gives "eth_btc".
                        mSocketClient.quoteSymbol(coinSymbol + mCurrency);
                    }
                });

        //  推送消息
        RxBus.getInstance().toObservable(PushMsgEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.<PushMsgEvent>bindToLifecycle())
                .subscribe(new Action1<PushMsgEvent>() {
                    @Override
                    public void call(PushMsgEvent event) {
                        // The flag is set even when another page is shown, so page 0 can show the
                        // dot later; every notice is also stored in the local database.
                        hasNewNotice = true;
                        JNoticeDataDao jNoticeDataDao = App.getInstance().getDaoSession().getJNoticeDataDao();
                        JNoticeData jNoticeData = new JNoticeData();
                        jNoticeData.setCreateTime(event.getTime());
                        jNoticeData.setName(event.getTitle());
                        jNoticeData.setNoticeContent(event.getDesc());
                        jNoticeDataDao.insert(jNoticeData);
                        // The dot belongs only to page 0's top bar. The null check skips the view
                        // if its binding is already gone.
                        if ((currentPosition == 0) && (mIvPoint != null)) {
                            mIvPoint.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Set by push events and cleared when messages open from page 0; onPageSelected reads it to
     * restore the dot.
     */
    private boolean hasNewNotice = false;

    @Override
    protected void loadData() {
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class)
                .queryUserInfoData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<UserInfoData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                    }

                    @Override
                    public void onNext(BaseMoudle<UserInfoData> data) {
                        UserInfoData userInfoData = checkMoudle(data);
                        // Both flags are saved before the check below, so they are stored even
                        // when the user is sent to certification.
                        mSPUtils.putBoolean("is_c1_verify", userInfoData.isC1Authenticated());
                        mSPUtils.putBoolean("is_c2_verify", userInfoData.isC2Authenticated());
                        // Without first-level verification the certification screen opens with
                        // isBack = 1 and the method returns, so App.sUser and the push alias stay
                        // unset for this user.
                        if (!userInfoData.isC1Authenticated()) {//没有认证实名认证
                            Intent intent = new Intent(MainActivity.this, RealNameCertifyActivity.class);
                            intent.putExtra("isBack", 1);
                            startActivity(intent);
                            return;
                        }
                        if (userInfoData != null) {
                            App.sUser = userInfoData;
                            mUser = App.sUser;
                            if (mUser != null)
                                setJpushAlias(mUser);
                        }
                    }
                });

        // The "already newest" callback is left empty; getNewVersion receives this activity.
        VersionUpdataUtils.setOnVersionUpdataListener(new VersionUpdataUtils.onVersionUpdataListener() {
            @Override
            public void onIsNewest() {

            }
        });
        VersionUpdataUtils.getNewVersion(this);

        // 行情概要，记录默认币种和币种表
        RetrofitManager.getInstance(App.SERVER_HOST).create(HomeService.class)
                .summary()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<List<HomeMarket>>>() {
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(BaseMoudle<List<HomeMarket>> marketMoudle) {
                        // The first entry of the list becomes the default quote pair.
                        final List<HomeMarket> list = checkMoudle(marketMoudle);
                        if (list != null) {
                            HomeMarket coin = list.get(0);
                            // 取消订阅旧币种
                            mSocketClient.closeQuoteSymbol(coinSymbol + mCurrency);
                            // The coin is the part of the symbol before "/", and the quote is the
                            // part of the name after "_". For example, name "eth_btc" gives
                            // "_btc", which is also stored in App.CURRENCY. A name without "_"
                            // keeps the previous mCurrency.
                            coinSymbol = coin.getCoinSymbol().split("/")[0];
                            coinName = coin.getCoinName();
                            if (coin.getName().contains("_")) {
                                String[] tmp = coin.getName().split("_");
                                mCurrency = "_" + tmp[1];
                                App.CURRENCY = mCurrency;
                            }
                            mSocketClient.quoteSymbol(coinSymbol + mCurrency);

                            // Rebuilds the shared coin map keyed by lower-cased symbol, so lookups
                            // must lower-case too; if two entries share a symbol, the later one
                            // wins.
                            HashMap<String, HomeMarket> coinMap = App.getCoinMap();
                            if (coinMap != null) {
                                coinMap.clear();
                            }
                            HomeMarket temp;
                            for (int i = 0; i < list.size(); i++) {
                                temp = list.get(i);
                                coinMap.put(temp.getCoinSymbol().toLowerCase(), temp);
                            }
                        }
                    }
                });

        // 币种标题与名称的对应表
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class)
                .queryCoinFinance()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<List<CoinFinanceData>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseMoudle<List<CoinFinanceData>> listBaseMoudle) {
                        List<CoinFinanceData> coin = checkMoudle(listBaseMoudle);
                        // The map is rebuilt only for a non-empty reply, so an empty list keeps
                        // the old title-to-name entries; duplicate titles keep the later name.
                        if (coin != null && coin.size() > 0) {
                            HashMap<String, String> coinMap = App.getVirtualCoinMap();
                            if (coinMap != null) {
                                coinMap.clear();
                            }
                            CoinFinanceData temp;
                            for (int i = 0; i < coin.size(); i++) {
                                temp = coin.get(i);
                                coinMap.put(temp.getTitle(), temp.getName());
                            }
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Connects, then subscribes summary and the current pair. onPause closes the same two with
        // the same key, which stays correct because every change to the pair closes and reopens
        // the stream.
        mSocketClient.connect();

        mSocketClient.summary();
        // 订阅当前币种
        mSocketClient.quoteSymbol(coinSymbol + mCurrency);
    }

    @Override
    public void onPause() {
        super.onPause();
        mSocketClient.closeSummary();
        mSocketClient.closeQuoteSymbol(coinSymbol + mCurrency);
    }

    /**
     * Builds five fresh pages in the tab order that positions 0 to 4 assume everywhere else. It
     * then links the tabs to the pager, gives each tab a custom icon-and-label view, and sets up
     * page 0's top bar.
     */
    private void initFragment() {
        ArrayList<BaseFragment> fragmens = new ArrayList<>();

        if (mHomeFragment != null)
            mHomeFragment = null;

        if (mBusinessFragment != null)
            mBusinessFragment = null;

        if (mNewsFragment != null)
            mNewsFragment = null;

        if (mMoneyInOutFragment != null)
            mMoneyInOutFragment = null;

        if (mAccountFragment != null)
            mAccountFragment = null;

        mHomeFragment = new HomeFragment();
        mBusinessFragment = new BusinessFragment();
        mNewsFragment = new NewsFragment();
        mMoneyInOutFragment = new MoneyInOutFragment();
        mAccountFragment = new AccountFragment();

        fragmens.add(mHomeFragment);
        fragmens.add(mBusinessFragment);
        fragmens.add(mNewsFragment);
        fragmens.add(mMoneyInOutFragment);
        fragmens.add(mAccountFragment);

        FragmentManager fmanager = getSupportFragmentManager();
        MainPagerAdapter adapter = new MainPagerAdapter(fmanager, fragmens);
        mVp.setAdapter(adapter);
        // setupWithViewPager creates the tabs from the adapter, so the custom views can be
        // attached only after it, in the loop below.
        mTablayout.setupWithViewPager(mVp);

        for (int i = 0; i < mTablayout.getTabCount(); i++) {
            setTablayout(mTablayout, i);
        }

        // Selection toggles the icon's selected state and the label colour. This relies on every
        // tab having the custom view set by setTablayout.
        mTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                customView.findViewById(R.id.iv_tab).setSelected(true);
                ((TextView) customView.findViewById(R.id.tv_tab)).setTextColor(getResources().getColor(R.color.common_listview_line));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                customView.findViewById(R.id.iv_tab).setSelected(false);
                ((TextView) customView.findViewById(R.id.tv_tab)).setTextColor(getResources().getColor(R.color.white));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // The page-change listener is added only after this, so page 0's top-bar look and tab
        // highlight are applied by hand below, mirroring case 0 of onPageSelected.
        mVp.setCurrentItem(0, false);
        RelativeLayout.LayoutParams lp;
        lp = new RelativeLayout.LayoutParams(DensityUtil.dip2px(this, 19), DensityUtil.dip2px(this, 24));
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        mIvBack.setLayoutParams(lp);
        mIvBack.setBackgroundResource(R.drawable.home_news);
        mIvRight.setBackgroundResource(R.drawable.share_normal);

        mTablayout.getTabAt(0).getCustomView().findViewById(R.id.iv_tab).setSelected(true);
        ((TextView) mTablayout.getTabAt(0).getCustomView().findViewById(R.id.tv_tab)).setTextColor(getResources().getColor(R.color.common_listview_line));
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The soft keyboard is hidden on every page except 1.
                if (position != 1) {// 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mTablayout.getWindowToken(), 0);
                }
                switch (position) {
                    case 0:
                        // rl_bar is looked up again on each page change and is hidden only on page
                        // 1.
                        findViewById(R.id.rl_bar).setVisibility(View.VISIBLE);
                        currentPosition = 0;
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DensityUtil.dip2px(MainActivity.this, 19), DensityUtil.dip2px(MainActivity.this, 24));
                        lp.addRule(RelativeLayout.CENTER_VERTICAL);
                        mIvBack.setLayoutParams(lp);
                        mIvBack.setBackgroundResource(R.drawable.home_news);
                        mTvTitle.setText(R.string.main_tab_home);
                        mIvRight.setVisibility(View.VISIBLE);
                        mTvRight.setVisibility(View.GONE);
                        mIvRight.setBackgroundResource(R.drawable.share_normal);
                        // Every other case hides the dot, so here it only needs showing again
                        // while a notice is pending.
                        if (hasNewNotice)
                            mIvPoint.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        findViewById(R.id.rl_bar).setVisibility(View.GONE);
                        currentPosition = 1;
                        lp = new RelativeLayout.LayoutParams(DensityUtil.dip2px(MainActivity.this, 20), DensityUtil.dip2px(MainActivity.this, 20));
                        lp.addRule(RelativeLayout.CENTER_VERTICAL);
                        mIvBack.setLayoutParams(lp);
                        mIvBack.setBackgroundResource(R.drawable.home_market_quotations_normal);
                        mTvTitle.setText(R.string.main_tab_trade);
                        mIvRight.setVisibility(View.GONE);
                        mTvRight.setVisibility(View.VISIBLE);
                        mTvRight.setText(getResources().getString(R.string.account_commission_manager));
                        mIvPoint.setVisibility(View.GONE);
                        break;
                    case 2:
                        findViewById(R.id.rl_bar).setVisibility(View.VISIBLE);
                        currentPosition = 2;
                        // Pages 2 and 3 clear the left icon but keep whatever layout size it last
                        // had.
                        mIvBack.setBackgroundResource(0);
                        mTvTitle.setText(R.string.main_tab_message);
                        mIvRight.setVisibility(View.GONE);
                        mTvRight.setVisibility(View.GONE);
                        mIvPoint.setVisibility(View.GONE);
                        break;
                    case 3:
                        findViewById(R.id.rl_bar).setVisibility(View.VISIBLE);
                        currentPosition = 3;
                        mIvBack.setBackgroundResource(0);
                        mTvTitle.setText(R.string.account_recharge_withdraw);
                        mTvRight.setVisibility(View.GONE);
                        mIvRight.setVisibility(View.VISIBLE);
                        mIvRight.setBackgroundResource(R.drawable.account_mention_filling_record);
                        mIvPoint.setVisibility(View.GONE);
                        break;
                    case 4:
                        findViewById(R.id.rl_bar).setVisibility(View.VISIBLE);
                        currentPosition = 4;
                        lp = new RelativeLayout.LayoutParams(DensityUtil.dip2px(MainActivity.this, 20), DensityUtil.dip2px(MainActivity.this, 20));
                        lp.addRule(RelativeLayout.CENTER_VERTICAL);
                        mIvBack.setLayoutParams(lp);
                        mIvBack.setBackgroundResource(R.drawable.account_personal_center);
                        mTvTitle.setText(R.string.main_tab_account);
                        mTvRight.setVisibility(View.GONE);
                        mIvRight.setVisibility(View.VISIBLE);
                        mIvRight.setBackgroundResource(R.drawable.account_set_up);
                        mIvPoint.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Opens settings for the setting item and returns true for every item, marking each click as
     * handled.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (item.getItemId() == R.id.setting) {
                Intent intent = new Intent(MainActivity.this, MainSettingActivity.class);
                startActivity(intent);
            }

            return true;
        }
    };


    /**
     * Builds the custom view for tab i from a per-tab icon size in dp, converted to pixels, and
     * the title at the same index. The title array holds five entries, so i must be 0 to 4.
     */
    private void setTablayout(TabLayout tabLayout, int i) {
        String[] titile_main = {getString(R.string.main_tab_home), getString(R.string.main_tab_trade),
                getString(R.string.main_tab_message), getString(R.string.account_recharge_withdraw), getString(R.string.main_tab_account)};

        TabLayout.Tab tab = tabLayout.getTabAt(i);
        View view = View.inflate(this, R.layout.tab_main_item, null);
        ImageView iv_main = (ImageView) view.findViewById(R.id.iv_tab);
        TextView tv_main = (TextView) view.findViewById(R.id.tv_tab);

        switch (i) {
            case 0:
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(MainActivity.this, 25),
                        DensityUtil.dip2px(MainActivity.this, 25));
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                iv_main.setLayoutParams(layoutParams);
                iv_main.setBackgroundResource(R.drawable.selector_to_market);
                break;
            case 1:
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(DensityUtil.dip2px(MainActivity.this, 25),
                        DensityUtil.dip2px(MainActivity.this, 26));
                layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;
                iv_main.setLayoutParams(layoutParams1);
                iv_main.setBackgroundResource(R.drawable.selector_tarde_tab_icon);
                break;
            case 2:
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(DensityUtil.dip2px(MainActivity.this, 23),
                        DensityUtil.dip2px(MainActivity.this, 24));
                layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
                iv_main.setLayoutParams(layoutParams2);
                iv_main.setBackgroundResource(R.drawable.selector_info_tab_icon);
                break;
            case 3:
                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(DensityUtil.dip2px(MainActivity.this, 22),
                        DensityUtil.dip2px(MainActivity.this, 25));
                layoutParams3.gravity = Gravity.CENTER_HORIZONTAL;
                iv_main.setLayoutParams(layoutParams3);
                iv_main.setBackgroundResource(R.drawable.selector_c2c_tab_icon);
                break;
            case 4:
                LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(DensityUtil.dip2px(MainActivity.this, 22),
                        DensityUtil.dip2px(MainActivity.this, 25));
                layoutParams4.gravity = Gravity.CENTER_HORIZONTAL;
                iv_main.setLayoutParams(layoutParams4);
                iv_main.setBackgroundResource(R.drawable.selector_account_tab_icon);
                break;
        }

        tv_main.setText(titile_main[i]);
        tv_main.setTextColor(getResources().getColor(R.color.white));
        tab.setCustomView(view);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On any page but 0, back returns to page 0 and consumes the key; only on page 0 does the
        // default back handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mVp.getCurrentItem() != 0) {
                mVp.setCurrentItem(0);
                return true;
            }
            return super.onKeyDown(keyCode, event);

        } else
            return super.onKeyDown(keyCode, event);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending alias retries so none runs after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        mSocketClient.close();
    }

    /**
     * Registers the user id as the push alias. Result 0 is logged as success; 6002 is logged as
     * failure and sends message 100 with the same id after 60 * 1000 ms = 60 s; other codes are
     * only logged. Each call replaces the stored callback.
     */
    private void setJpushAlias(final UserInfoData userBean) {
        mTagAliasCallback = new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                switch (i) {
                    case 0:
                        KLog.d("极光别名设置成功");
                        break;
                    case 6002:
                        KLog.d("极光别名设置失败");
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(100, String.valueOf(userBean.getId())), 60 * 1000);
                        break;
                    default:
                        KLog.d("极光别名设置默认");
                        break;
                }
            }
        };
        JPushInterface.setAliasAndTags(getApplicationContext(), String.valueOf(userBean.getId()), null, mTagAliasCallback);
    }
}
