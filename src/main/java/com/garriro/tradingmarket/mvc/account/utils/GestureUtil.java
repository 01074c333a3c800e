package com.garriro.tradingmarket.mvc.account.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.garriro.tradingmarket.component.DaggerSPComponent;
import com.garriro.tradingmarket.mvc.model.GestureData;
import com.garriro.tradingmarket.utils.SPUtils;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * 手势密码工具类. Keeps one GestureData per account in SP "gesture_info" (a fastjson map account ->
 * GestureData, first written by LoginActivity). "The current account" is SP "login_phone". Every
 * call reads SP again, so changes made elsewhere are seen at once.
 */
public class GestureUtil {

    private static volatile GestureUtil sInstance;

    @Inject
    SPUtils mSPUtils;

    private GestureUtil() {
        DaggerSPComponent.builder().build().inject(this);
    }

    public static GestureUtil getInstance() {
        if (sInstance == null) {
            synchronized (GestureUtil.class) {
                if (sInstance == null) {
                    sInstance = new GestureUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * True when someone is logged in and the current account has the gesture lock switched on with
     * a pattern saved.
     */
    public boolean getOpenOrOffGesture() {
        if (TextUtils.isEmpty(mSPUtils.getString("login_token"))) {
            return false;
        }
        GestureData data = readMap().get(currentAccount());
        return data != null && data.isGestureOpen() && data.getAnswer() != null
                && data.getAnswer().length > 0;
    }

    /**
     * The current account's pattern (cell ids in drawing order), or null when none is saved.
     */
    public int[] getGestureAnswer() {
        GestureData data = readMap().get(currentAccount());
        return data == null ? null : data.getAnswer();
    }

    /**
     * Saves the pattern for the current account and switches its gesture lock on (off again for
     * an empty pattern).
     */
    public void setGestureAnswer(int[] answer) {
        String account = currentAccount();
        HashMap<String, GestureData> map = readMap();
        GestureData data = map.get(account);
        if (data == null) {
            data = new GestureData(account, false, false, null);
            map.put(account, data);
        }
        boolean set = answer != null && answer.length > 0;
        data.setAnswer(set ? answer : null);
        data.setGestureSet(set);
        data.setGestureOpen(set);
        mSPUtils.putString("gesture_info", JSON.toJSONString(map));
    }

    /**
     * True when account has no GestureData yet, i.e. it logs in on this device for the first time.
     */
    public boolean isNewUser(String account) {
        return !readMap().containsKey(account);
    }

    private String currentAccount() {
        return mSPUtils.getString("login_phone");
    }

    /**
     * The stored map; empty when nothing is stored or the text does not parse.
     */
    private HashMap<String, GestureData> readMap() {
        String json = mSPUtils.getString("gesture_info");
        HashMap<String, GestureData> map = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                map = JSON.parseObject(json, new TypeReference<HashMap<String, GestureData>>() {});
            } catch (RuntimeException e) {
                map = null;
            }
        }
        return map == null ? new HashMap<String, GestureData>() : map;
    }
}
