package com.garriro.tradingmarket.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garriro.tradingmarket.App;

/**
 * Network state checks through ConnectivityManager.
 */
public class NetUtil {

    private NetUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * True when the active network is connected. Uses the application context.
     */
    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork(App.getAppContext());
        return info != null && info.isConnected();
    }

    /**
     * True when the active, connected network is Wi-Fi.
     */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
