package com.garriro.tradingmarket.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.garriro.tradingmarket.App;

import java.util.List;
import java.util.Locale;

/**
 * App-level queries: the language the app shows, package info and foreground state. The language
 * follows SP "language"/"country" (set in MainSettingActivity, applied by BaseActivity) and falls
 * back to the device locale when none is stored.
 */
public class AppUtil {

    private AppUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * @return 0 English, 1 simplified Chinese, 2 traditional Chinese. Other languages show the
     * default (simplified Chinese) resources, so they give 1.
     */
    public static int getLanguage() {
        Locale locale = getAppLocale();
        if ("en".equals(locale.getLanguage())) {
            return 0;
        }
        return isTraditional(locale) ? 2 : 1;
    }

    /**
     * The "language" header value: "en", "zh" (simplified) or "zhhk" (traditional), the same codes
     * as App.getLanguage().
     */
    public static String getSystemLanguage() {
        switch (getLanguage()) {
            case 0:
                return "en";
            case 2:
                return "zhhk";
            default:
                return "zh";
        }
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Our own package is always installed; keep callers free of null checks anyway.
            PackageInfo info = new PackageInfo();
            info.packageName = context.getPackageName();
            return info;
        }
    }

    /**
     * True when this app's process is in the foreground.
     */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(packageName)
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    private static Locale getAppLocale() {
        SPUtils sp = new SPUtils();
        String language = sp.getString("language");
        if (TextUtils.isEmpty(language)) {
            return Locale.getDefault();
        }
        return new Locale(language, sp.getString("country"));
    }

    /**
     * Only zh-TW is traditional, as MainSettingActivity ticks it; other zh countries are simplified.
     */
    private static boolean isTraditional(Locale locale) {
        return "zh".equals(locale.getLanguage()) && "TW".equals(locale.getCountry());
    }
}
