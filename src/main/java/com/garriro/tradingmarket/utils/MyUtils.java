/*
 * Static helpers for the app. One group stores the night-theme flag in the "trading_market"
 * SharedPreferences, and getColor picks day or night colors from that flag. Others reformat dates,
 * read screen metrics, map network errors to messages, manage RxJava subscriptions and countdowns,
 * and clear views that InputMethodManager still holds for a context. init must run before
 * getContext or checkNetwork, which read the static context it stores; the preference helpers use
 * App.getAppContext() instead.
 */
package com.garriro.tradingmarket.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.socks.library.KLog;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class MyUtils {

    /**
     * 获取是否为夜间模式
     *
     * @return
     */
    public static boolean isNightMode(){
        // saveTheme writes this same file and key; a missing key reads as day mode.
        SharedPreferences sp = App.getAppContext().getSharedPreferences("trading_market",
                Context.MODE_PRIVATE);
        return sp.getBoolean("night_theme_mode", false);

    }

    /**
     * 保存夜间模式
     *
     * @param night
     */
    public static void saveTheme(boolean night){
        SharedPreferences sp = App.getAppContext().getSharedPreferences("trading_market",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("night_theme_mode", night);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so an immediate isNightMode already sees the new value.
        editor.apply();
    }

    /**
     * 获取SharePreferences
     *
     * @return
     */
    public static SharedPreferences getSharedPreferences(){
        SharedPreferences sp = App.getAppContext().getSharedPreferences("trading_market",
                Context.MODE_PRIVATE);
        return sp;
    }

    /**
     * 转化新闻日期
     */
    public static String formatDate(String originTime) {
        // Converts "yyyy-MM-dd HH:mm:ss" to "MM-dd HH:mm", dropping year and seconds; on a parse
        // failure the input string is returned unchanged.
        String newTime = originTime;

        try {
            SimpleDateFormat originFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale
                    .getDefault());
            Date originDate = originFormat.parse(originTime);

            SimpleDateFormat newFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            newTime = newFormat.format(originDate);
        } catch (ParseException e) {
            KLog.e("转换新闻日期格式异常：" + e.toString());
        }

        return newTime;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Activity activity) {
        int result = 0;
        // Looks up the platform's status_bar_height dimen by name; the result is 0 when no such
        // resource exists.
        int resourceId = activity.getResources().getIdentifier("status_bar_height",
                "dimen", "android");

        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWith() {
        int width = App.getAppContext().getResources().getDisplayMetrics().widthPixels;
        return width;
    }

    /**
     * DP转换PX
     *
     * @param dp
     */
    public static int dpToPx(int dp) {
        // Uses the system display density and truncates, so 10 dp at density 2.75 gives 27 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * 判断当前主题模式，从而获取不同颜色
     *
     * @param day
     * @param night
     * @return
     */
    public static int getColor(int day, int night){
        if (isNightMode()){
            return night;
        }else {
            return day;
        }
    }


    /**
     * 分析网络请求错误
     *
     * @param error
     * @return
     */
    public static String analyzeNetworkError(Throwable error){
        // Every error gets the generic load_error text, except a Retrofit HTTP 403, which gets
        // retry_after.
        String errorMsg = App.getAppContext().getString(R.string.load_error);
        if (error instanceof HttpException) {
            HttpException httpException = (HttpException) error;
            if (httpException.code() == 403) {
                errorMsg = App.getAppContext().getString(R.string.retry_after);
            }
        }

        return errorMsg;

    }


    public static void cancelSubscription(Subscription subscription) {
        // Skips null and already-unsubscribed subscriptions, so this can be called more than once
        // on the same object.
        if(subscription != null  && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    private static Context context;
    /**
     * 初始化工具类
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        // Stores the application context, not the one passed in, so keeping it in a static field
        // does not hold on to an Activity.
        MyUtils.context = context.getApplicationContext();
    }

    /**
     * 获取ApplicationContext
     *
     * @return ApplicationContext
     */
    public static Context getContext() {
        if (context != null) return context;
        throw new NullPointerException("u should init first");
    }

    /**
     * 是否连接网络
     * @return
     */
    public static boolean checkNetwork() {
        // Reads the static field directly rather than through getContext, so init must already
        // have run.
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if(cm==null) {
            return false;
        } else {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            // Reports connected only when an active network exists and says it is connected.
            if(ni==null || !ni.isConnected()) {
                return false;
            } else {
                return true;
            }
        }
    }

    public static void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        // Reads the three InputMethodManager fields by reflection, in this order. Any field
        // holding a View whose context is destContext is set to null. The first View belonging to
        // another context ends the loop and leaves the later fields as they are. A field that
        // cannot be read has its exception printed, and the next one is tried.
        String [] arr = new String []{"mCurRootView", "mServedView", "mNextServedView"};
        Field f = null;
        Object obj_get = null;
        for (int i = 0; i < arr.length; i ++) {
            String param = arr[i];
            try{
                f = imm.getClass().getDeclaredField(param);
                if (f.isAccessible() == false) {
                    f.setAccessible(true);
                }
                obj_get = f.get(imm);
                if (obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;
                    if (v_get.getContext() == destContext) { // 被InputMethodManager持有引用的context是想要目标销毁的
                        f.set(imm, null); // 置空，破坏掉path to gc节点
                    } else {
                        // 不是想要目标销毁的，即为又进了另一层界面了，不要处理，避免影响原逻辑,也就不用继续for循环了
                        break;
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * 获取Window上的 decorView
     */
    public static View getRootView(Activity context) {
        // Returns the first child of the content frame, which is the layout the activity set as
        // its content view.
        return ((ViewGroup)context.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * 倒计时
     *
     * @param seconds 秒
     * @return 每秒发出一次剩余秒数，直到0
     */
    public static Observable<Integer> countdown(int seconds) {
        // A negative count is clamped to 0, so it emits just 0.
        if (seconds < 0) seconds = 0;
        final int countTime = seconds;
        // interval ticks 0, 1, 2… starting immediately, map turns tick n into seconds − n, and
        // take(seconds + 1) stops after 0; for example, 3 emits 3, 2, 1, 0 on the main thread.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long increaseTime) {
                        return countTime - increaseTime.intValue();
                    }
                })
                .take(seconds + 1);
    }

    /**
     * 私有构造函数
     */
    private MyUtils() {
        // Throwing here blocks creating an instance even through reflection.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }



}
