package com.garriro.tradingmarket;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.garriro.stub.AppDriver;
import com.garriro.stub.TradingServer;
import com.garriro.tradingmarket.mvc.MainActivity;
import com.garriro.tradingmarket.mvc.account.utils.GestureUtil;
import com.garriro.tradingmarket.mvc.home.activity.LoginActivity;
import com.garriro.tradingmarket.mvc.home.netty.SocketClient;
import com.garriro.tradingmarket.utils.RxBus;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;



import static org.junit.Assert.assertTrue;

/** What the job tests share: the stand-in server and a user logged in through the login screen. */
public final class Jobs {
    /** The seed trader (both verification levels, large balances); password 123456. */
    public static final String TRADER = "13800000000";
    public static final String PASSWORD = "123456";

    private Jobs() {
    }

    /**
     * Closes the screens that earlier tests left open, starts the stand-in server on a fresh seed
     * and gives the app a fresh event bus.
     */
    public static void freshServer() {
        AppDriver.closeAll();
        TradingServer.start();
        TradingServer.reset();
        freshBus();
    }

    /**
     * Resets what outlives Robolectric's per-test application: the event bus (subscribers left
     * behind overflow after 16 events), the gesture store's cached preferences, the websocket
     * client (the server's reset closed its socket) and the foreground flag; and makes a crash fail
     * the test (Bugly's handler would end the test JVM).
     */
    public static void freshBus() {
        ReflectionHelpers.setStaticField(RxBus.class, "sInstance", null);
        ReflectionHelpers.setStaticField(GestureUtil.class, "sInstance", null);
        ReflectionHelpers.setStaticField(SocketClient.class, "mSocketClient", null);
        App.isLive = true;
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            throw new AssertionError("the app crashed on " + t.getName(), e);
        });
    }

    /** Logs the user in through LoginActivity and returns the MainActivity it opens. */
    public static MainActivity login(String phone, String password) {
        markNotFirstRun();
        LoginActivity login = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_account)).setText(phone);
        ((EditText) login.findViewById(R.id.et_psw)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        assertTrue("login reached the main screen", AppDriver.waitUntil(() -> login.isFinishing()));
        Activity main = AppDriver.next(login);
        return (MainActivity) main;
    }

    /** Logs the seed trader in. */
    public static MainActivity loginTrader() {
        return login(TRADER, PASSWORD);
    }

    /** The screen's fragments, then the fragments nested in each (e.g. the pages of a tab's pager). */
    public static List<Fragment> fragments(FragmentActivity screen) {
        List<Fragment> all = new ArrayList<>(screen.getSupportFragmentManager().getFragments());
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            all.addAll(f.getChildFragmentManager().getFragments());
        }
        return all;
    }

    /** Leaves the first-run guide behind, as a user who has opened the app before. */
    public static void markNotFirstRun() {
        RuntimeEnvironment.getApplication().getSharedPreferences("trading_market", 0).edit()
                .putInt("boot_count", 1).commit();
    }
}
