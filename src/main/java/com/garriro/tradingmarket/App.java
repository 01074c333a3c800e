/*
 * Application singleton that prepares process-wide state before any activity runs: crash
 * reporting, JPush notifications, an injected SPUtils, a greenDAO session and static market
 * caches. onCreate fixes the order: static collections and host settings first, then injection,
 * after which the preference reads for the login token, boot count and refresh type can work, and
 * the database last. Activities read and write the public static fields directly and register
 * through push and pop, so exitApp can finish them together. getLanguage and getUnit turn the
 * current locale and a saved preference into short codes.
 */
package com.garriro.tradingmarket;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.garriro.tradingmarket.common.HostType;
import com.garriro.tradingmarket.component.DaggerSPComponent;
import com.garriro.tradingmarket.db.DaoMaster;
import com.garriro.tradingmarket.db.DaoSession;
import com.garriro.tradingmarket.mvc.model.HomeMarket;
import com.garriro.tradingmarket.mvc.model.UserInfoData;
import com.garriro.tradingmarket.utils.MyUtils;
import com.garriro.tradingmarket.utils.SPUtils;
import com.garriro.tradingmarket.utils.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

public class App extends MultiDexApplication {

    /**
     * Set in onCreate and returned by both getAppContext and getInstance; it is null until the
     * platform has called onCreate.
     */
    private static App App;
    /**
     * 登陆成功后返回的token
     */
    public static String mToken;
    /**
     * 记录开启次数
     */
    public static int mBootCount;
    /**
     * 记录是否是前台
     */
    public static boolean isLive = true;
    /**
     * 首页刷新类型
     */
    public static int sRefreshType;
    /**
     * 用户信息
     */
    public static UserInfoData sUser;
    /**
     * 用于存储当前行情所有的币种
     */
    public static HashMap<String, HomeMarket> coinMap;
    /**
     * 用户存储交易市场的币种
     */
    public static ArrayList<String> marketCoins;
    /**
     * 用于存储当前行情所有的币种名称
     */
    public static HashMap<String, String> virtualCoinMap;
    /**
     * 服务器类型
     */
    public static int SERVER_HOST;
    /**
     * 币种类型，如：_btc
     */
    public static String CURRENCY;
    /**
     * H5地址
     */
    public static String WEB_HOST;
    /**
     * Activity队列 可存页面做集中销毁 Activity
     */
    private static List<Activity> actList = new ArrayList<Activity>();
    /**
     * 数据库的简单封装接口 可进行增、删、改、查等操作
     */

    private DaoSession mDaoSession;
    /**
     * Filled by inject(); it is package-visible so App_MembersInjector can assign it.
     */
    @Inject
    SPUtils mSPUtils;

    @Override
    public void onCreate() {
        super.onCreate();
        App = this;
        // 参数2：Bugly上注册的appid。 测试时可以把参数3 设置true，可以看到更多的日志信息
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        // The caches start as empty collections on each process start, so no market data carries
        // over between runs.
        coinMap = new HashMap<>();
        virtualCoinMap = new HashMap<>();
        marketCoins = new ArrayList<>();
        SERVER_HOST = HostType.HOST_FORMAL;
        WEB_HOST = "http://ws.market.example:9081/";
        CURRENCY = "_btc";
        MyUtils.init(this);
        ToastUtils.init(true);

        // inject() must come before recordBootCounts and initRefreshType, which call mSPUtils and
        // would throw NullPointerException while it is unset.
        inject();
        initJPush();
        recordBootCounts();
        initRefreshType();
        initDatabase();
    }

    /**
     * The value read is kept in mBootCount for this run; the stored count is written back
     * incremented only when it is above zero, e.g. 3 stays 3 in memory and becomes 4 in
     * preferences.
     */
    private void recordBootCounts() {
        mBootCount = mSPUtils.getInt("boot_count");
        if (mBootCount > 0) {
            mSPUtils.putInt("boot_count", mBootCount + 1);
        }
    }

    private void initRefreshType() {
        sRefreshType = mSPUtils.getInt("refresh_type");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so the secondary dex files are loaded before any
        // of their classes are needed.
        MultiDex.install(this);
    }

    public static App getAppContext() {
        return App;
    }

    public static App getInstance() {
        return App;
    }

    public int getCurrentHostType() {
        return SERVER_HOST;
    }

    /**
     * Builds a new SPComponent, injects this instance, then caches the saved login token in the
     * static mToken; a missing token becomes the empty string.
     */
    private void inject() {
        DaggerSPComponent.builder().build().inject(this);
        //登陆成功后返回的token
        mToken = mSPUtils.getString("login_token", "");
    }

    /**
     * Debug logging is off, delivery is resumed in case push was stopped, and builder id 1 uses
     * the logo, auto-cancels on tap and enables sound, vibration and lights.
     */
    private void initJPush() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);          // 初始化极光推送
        JPushInterface.resumePush(this);
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.statusBarDrawable = R.drawable.logo;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;  //点击后自动消失，显示呼吸灯
        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE
                | Notification.DEFAULT_LIGHTS;  //设置为铃声、震动、呼吸灯闪烁都要
        JPushInterface.setPushNotificationBuilder(1, builder);
    }

    public static HashMap<String, HomeMarket> getCoinMap() {
        return coinMap;
    }

    public static ArrayList<String> getMarketCoins() {
        return marketCoins;
    }

    public static HashMap<String, String> getVirtualCoinMap() {
        return virtualCoinMap;
    }


    /**
     * Returns the session built by initDatabase, or null if called before onCreate has reached it.
     */
    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    /**
     * 初始化数据库
     */
    private void initDatabase() {
        //获取Helper对象
        DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(this, "trade_db", null);
        //获取可读写数据库
        Database db = devOpenHelper.getEncryptedWritableDb("YOUR_DB_PASSWORD");
        //获取DaoMaster对象
        DaoMaster daoMaster = new DaoMaster(db);
        //获取DaoSession对象
        mDaoSession = daoMaster.newSession();
        //不将操作语句打印到log中
        QueryBuilder.LOG_SQL = false;
        // Like LOG_SQL, this is a static greenDAO flag, so it applies to every QueryBuilder in the
        // process.
        QueryBuilder.LOG_VALUES = false;
    }


    /**
     * Activity入栈
     */
    public static void push(Activity act) {
        // Called from BaseActivity.onCreate; the list holds the activity until pop runs in its
        // onDestroy.
        actList.add(act);
    }

    public static void pop(Activity act) {
        actList.remove(act);
    }

    /**
     * Calls finish on each registered activity but does not clear the list; entries leave it as
     * BaseActivity.onDestroy calls pop.
     */
    public static void exitApp() {
        if (actList != null && actList.size() > 0) {
            for (Activity activity : actList) {
                activity.finish();
            }
        }
    }

    /**
     * zh with country CN gives "zh", zh with any other country (e.g. zh_TW) gives "zhhk", en gives
     * "en", and any other language, such as fr, falls back to "zh".
     */
    public String getLanguage() {
        Locale locale = getResources().getConfiguration().locale;
        //中文的话得区分是简体还是繁体
        //都不是默认中文
        String language = locale.getLanguage();
        switch (language) {
            case "zh":
                if (locale.getCountry().equals("CN")) {
                    return "zh";
                } else {
                    return "zhhk";
                }
            case "en":
                return "en";
            default:
                return "zh";
        }
    }

    /**
     * TextUtils.isEmpty treats both null and "" as unset, so either yields "CNY".
     */
    public String getUnit() {
        String unit = mSPUtils.getString("unit");
        if (TextUtils.isEmpty(unit)) {
            unit = "CNY";
        }
        return unit;
    }
}
