package com.garriro.tradingmarket.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garriro.tradingmarket.App;

import javax.inject.Inject;

/**
 * Wrapper around one SharedPreferences file, "trading_market" by default (the same file MyUtils
 * uses). Dagger creates it through SPUtils_Factory. Writes use apply, so a read right after a put
 * already sees the new value.
 */
public class SPUtils {

    private final SharedPreferences sp;

    @Inject
    public SPUtils() {
        this("trading_market", Context.MODE_PRIVATE);
    }

    public SPUtils(String name, int mode) {
        sp = App.getAppContext().getSharedPreferences(name, mode);
    }

    /**
     * A missing key gives "".
     */
    public String getString(String key) {
        return sp.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /**
     * A missing key gives false.
     */
    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * A missing key gives 0.
     */
    public int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void delete(String key) {
        sp.edit().remove(key).apply();
    }
}
