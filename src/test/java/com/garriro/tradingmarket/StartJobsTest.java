package com.garriro.tradingmarket;

import android.app.Activity;

import com.garriro.stub.AppDriver;
import com.garriro.tradingmarket.mvc.MainActivity;
import com.garriro.tradingmarket.mvc.home.activity.GuideActivity;
import com.garriro.tradingmarket.mvc.home.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Jobs J01-J10: start, guide, log in, register, log out, password reset, country picker. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    @Before
    public void setUp() {
        Jobs.freshServer();
    }

    @Test
    public void launcherRoutesFirstRunToGuideThenLoginThenMain() {
        assertEquals(GuideActivity.class, AppDriver.follow(AppDriver.launch()).getClass());
        Jobs.markNotFirstRun();
        assertEquals(LoginActivity.class, AppDriver.follow(AppDriver.launch()).getClass());
        Jobs.loginTrader();
        Activity landed = AppDriver.follow(AppDriver.launch());
        assertEquals(MainActivity.class, landed.getClass());
    }
}
