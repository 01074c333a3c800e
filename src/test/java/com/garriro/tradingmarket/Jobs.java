package com.garriro.tradingmarket;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.garriro.stub.AppDriver;
import com.garriro.stub.TradingServer;
import com.garriro.tradingmarket.mvc.MainActivity;
import com.garriro.tradingmarket.mvc.home.activity.LoginActivity;
import com.garriro.tradingmarket.utils.RxBus;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertTrue;

/** What the job tests share: the stand-in server and a user logged in through the login screen. */
public final class Jobs {
    /** The seed trader (both verification levels, large balances); password 123456. */
    public static final String TRADER = "13800000000";
    public static final String PASSWORD = "123456";

    private Jobs() {
    }

    /** Starts the stand-in server on a fresh seed, and gives the app a fresh event bus. */
    public static void freshServer() {
        TradingServer.start();
        TradingServer.reset();
        freshBus();
    }

    /**
     * Drops the RxBus subscribers of earlier tests' activities, which are never destroyed: their
     * main-thread queues stop draining when the looper is reset, overflow after 16 events and
     * end in an uncaught error that Bugly's handler answers by ending the test JVM.
     */
    public static void freshBus() {
        try {
            Field bus = RxBus.class.getDeclaredField("sInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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

    /** Leaves the first-run guide behind, as a user who has opened the app before. */
    public static void markNotFirstRun() {
        RuntimeEnvironment.getApplication().getSharedPreferences("trading_market", 0).edit()
                .putInt("boot_count", 1).commit();
    }
}
