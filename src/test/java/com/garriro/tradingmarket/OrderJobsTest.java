package com.garriro.tradingmarket;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garriro.stub.AppDriver;
import com.garriro.stub.State;
import com.garriro.stub.TradingServer;
import com.garriro.tradingmarket.mvc.MainActivity;
import com.garriro.tradingmarket.mvc.account.activity.CommissionedActivity;
import com.garriro.tradingmarket.utils.MD5Util;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs O01-O10: commissions, deal records, the trade bill, over-the-counter orders and their records. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    private static final String SHOP1 = "13900000001";

    @Before
    public void setUp() {
        Jobs.freshServer();
    }

    @Test
    public void todaysCommissionIsListedAndCancelled() {
        double frozen = TradingServer.state().frozen(Jobs.TRADER, "usdt");
        long id = api(Jobs.TRADER, "POST", "trade?type=BUY&priceType=LIMITED&marketName=eth_usdt&price=1&volume=2")
                .getAsJsonObject().get("id").getAsLong();
        CommissionedActivity screen = AppDriver.next(accountRow(Jobs.loginTrader(), R.id.rl_commissioned));
        ListView today = page(screen, 0).findViewById(R.id.lv);
        assertTrue(AppDriver.waitUntil(() -> today.findViewById(R.id.tv_commission_state) != null));
        assertTrue(AppDriver.visibleText(screen).contains("Cancel"));
        today.findViewById(R.id.tv_commission_state).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_dialog_right).performClick();
        State st = TradingServer.state();
        assertTrue(AppDriver.waitUntil(() -> st.orders.get(id).status == 2));
        assertEquals(frozen, st.frozen(Jobs.TRADER, "usdt"), 1e-9);
        assertTrue(AppDriver.waitUntil(() -> text(today, R.id.tv_commission_state).equals(screen.getString(R.string.account_order_canceled))));
    }

    // ---- helpers ----

    /** Opens the Account tab of the main screen and taps one of its rows; returns the main screen. */
    private static MainActivity accountRow(MainActivity main, int row) {
        tab(main, 4);
        main.findViewById(row).performClick();
        return main;
    }

    /** Taps a tab of the main screen's bottom bar (the one TabLayout with five tabs). */
    private static void tab(MainActivity main, int index) {
        tabs(main.getWindow().getDecorView(), 5).getTabAt(index).select();
        AppDriver.settle();
    }

    private static TabLayout tabs(View v, int count) {
        if (v instanceof TabLayout && ((TabLayout) v).getTabCount() == count) {
            return (TabLayout) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TabLayout t = tabs(((ViewGroup) v).getChildAt(i), count);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** The root view of the screen's pager page (a fragment of its own fragment manager). */
    private static View page(Activity screen, int index) {
        return ((FragmentActivity) screen).getSupportFragmentManager().getFragments().get(index).getView();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Calls the stand-in server as the phone's user from another device: logs in, sends the
     * request and returns its content; fails when the server refuses it.
     */
    private static JsonElement api(String phone, String method, String pathAndQuery) {
        String token = call(null, "POST", "user/login?phone=" + phone + "&password=" + MD5Util.encode(Jobs.PASSWORD))
                .getAsJsonObject().get("token").getAsString();
        return call(token, method, pathAndQuery);
    }

    private static JsonElement call(String token, String method, String pathAndQuery) {
        Request.Builder b = new Request.Builder().url(State.BASE_URL + pathAndQuery).header("language", "en")
                .method(method, method.equals("GET") ? null : RequestBody.create(null, new byte[0]));
        if (token != null) {
            b.header("token", token);
        }
        try {
            JsonObject reply = new JsonParser().parse(new OkHttpClient().newCall(b.build()).execute().body().string()).getAsJsonObject();
            assertEquals(pathAndQuery + ": " + reply.get("errorMessage"), 0, reply.get("statusCode").getAsInt());
            return reply.get("content");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
