package com.garriro.stub;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): starts the stand-in server, then the manifest's launcher
 * activity under Robolectric, follows the activities it starts and prints the screen it lands on.
 * Run with `mvn -q test -Dtest=StartApp`; the test run leaves it out (its name is not *Test).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        TradingServer.start();
        Activity screen = AppDriver.follow(AppDriver.launch());
        System.out.println("== " + screen.getClass().getSimpleName() + " ==");
        System.out.println(AppDriver.visibleText(screen));
    }
}
