package com.garriro.tradingmarket;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garriro.stub.AppDriver;
import com.garriro.stub.State;
import com.garriro.stub.TradingServer;
import com.garriro.tradingmarket.mvc.MainActivity;
import com.garriro.tradingmarket.mvc.account.activity.CSAccountManageActivity;
import com.garriro.tradingmarket.mvc.account.activity.CloudShopStatusActivity;
import com.garriro.tradingmarket.mvc.account.activity.ContactCustomerServiceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs M01-M09: the merchant ("cloud shop") screens, from the Account tab. */
@RunWith(RobolectricTestRunner.class)
public class MerchantJobsTest {
    /** Seed shop 1 (bank) and shop 2 (Alipay). */
    static final String SHOP1 = "13900000001";
    static final String SHOP2 = "13900000002";

    @Before
    public void setUp() {
        Jobs.freshServer();
    }

    @Test
    public void m01EntryRoutesByApplicationStatus() {
        MainActivity main = Jobs.login(SHOP1, Jobs.PASSWORD);
        Activity first = merchantEntry(main);
        assertEquals(CloudShopStatusActivity.class, first.getClass());
        assertShown(first, R.id.ll_applyed);
        // once the approved page has been seen, the entry goes straight to order management
        assertEquals(CSAccountManageActivity.class, tap(main, main.findViewById(R.id.rl_yunshan)).getClass());
    }

    @Test
    public void m02StatusPageShowsReviewThenApproved() {
        State.Merchant shop = TradingServer.state().merchantOf(SHOP1);
        shop.status = 1;
        MainActivity main = Jobs.login(SHOP1, Jobs.PASSWORD);
        Activity status = merchantEntry(main);
        assertShown(status, R.id.ll_applying);
        assertEquals(shop.realName, text(status, R.id.name_applying));
        assertEquals(SHOP1, text(status, R.id.tv_phone_applying));
        assertEquals(ContactCustomerServiceActivity.class, tap(status, status.findViewById(R.id.tv_right_text)).getClass());
        // the stand-in's review passes at the next look
        status = tap(main, main.findViewById(R.id.rl_yunshan));
        assertEquals(2, shop.status);
        assertShown(status, R.id.ll_applyed);
        assertEquals(CSAccountManageActivity.class, tap(status, status.findViewById(R.id.tv_manageorder)).getClass());
        assertTrue(status.isFinishing());
    }

    // ---- helpers ----

    /** Opens the Account tab of the main screen and taps the merchant row; returns what opens. */
    static Activity merchantEntry(MainActivity main) {
        // the main screen's own tab bar sits beside its pager (a tab's fragment has one too)
        ViewGroup bar = (ViewGroup) main.findViewById(R.id.vp).getParent();
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof TabLayout) {
                ((TabLayout) bar.getChildAt(i)).getTabAt(4).select();
            }
        }
        AppDriver.settle();
        return tap(main, main.findViewById(R.id.rl_yunshan));
    }

    /** Taps the view and opens the screen that this tap starts (after the server answers). */
    static <T extends Activity> T tap(Activity from, View view) {
        view.performClick();
        assertTrue("a screen opens", AppDriver.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null));
        return AppDriver.next(from);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void assertShown(Activity a, int id) {
        assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
    }
}
