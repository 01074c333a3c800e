package com.garriro.tradingmarket;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garriro.stub.AppDriver;
import com.garriro.stub.State;
import com.garriro.stub.TradingServer;
import com.garriro.tradingmarket.mvc.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs H01-H10, N01, N02: home tab, market picker and search, price alerts, messages, sharing, bonuses, news. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    private static final String TRADER = Jobs.TRADER;

    @Before
    public void setUp() {
        Jobs.freshServer();
    }

    private static State st() {
        return TradingServer.state();
    }

    /** The list of the home tab's page (0 favourites, then one per quote coin), shown. */
    private static ListView homePage(MainActivity main, int page) {
        ViewPager vp = (ViewPager) main.findViewById(R.id.vp_contents);
        vp.setCurrentItem(page);
        AppDriver.settle();
        return (ListView) ((FragmentPagerAdapter) vp.getAdapter()).getItem(page).getView().findViewById(R.id.id_bottomview);
    }

    /** The texts of a view tree, joined by spaces. */
    private static String text(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(' ').append(text(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString().trim();
    }

    /** The rows a list shows, one text per row. */
    private static String rows(ListView lv) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lv.getChildCount(); i++) {
            sb.append(text(lv.getChildAt(i))).append('\n');
        }
        return sb.toString();
    }

    /** Long-presses row i of a list and confirms the dialog it opens. */
    private static void longPressAndConfirm(ListView lv, int i) {
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(i), i, i);
        AppDriver.settle();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.tv_dialog_right).performClick();
        AppDriver.settle();
    }

    private static boolean favourite(String pair) {
        synchronized (st()) {
            return st().user(TRADER).favourites.contains(pair);
        }
    }

    @Test
    public void h01HomeTabListsMarketsByQuoteCoinInTheChosenUnitAndFollowsTheLiveSummary() {
        Jobs.markNotFirstRun();
        RuntimeEnvironment.getApplication().getSharedPreferences("trading_market", 0).edit().putString("unit", "USD").commit();
        MainActivity main = Jobs.loginTrader();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tab_titles);
        assertEquals(3, tabs.getTabCount());
        assertEquals("USDT", tabs.getTabAt(1).getText().toString());
        assertEquals("BTC", tabs.getTabAt(2).getText().toString());
        ListView usdt = homePage(main, 1);
        assertEquals(5, usdt.getChildCount());
        String btc = String.format(Locale.US, "$%.2f", st().pairs.get("btc_usdt").last());
        assertTrue(rows(usdt), text(usdt.getChildAt(0)).startsWith("BTC/USDT " + btc + " "));
        // Someone buys BTC: the price moves and the websocket summary makes the row show it.
        st().marketOrder(TRADER, "btc_usdt", "BUY", 2);
        String moved = String.format(Locale.US, "$%.2f", st().pairs.get("btc_usdt").last());
        assertFalse(moved.equals(btc));
        assertTrue(AppDriver.waitUntil(() -> text(usdt.getChildAt(0)).startsWith("BTC/USDT " + moved + " ")));
    }

    @Test
    public void h02FavouritesTabListsTheServersFavourites() {
        MainActivity main = Jobs.loginTrader();
        assertEquals(0, homePage(main, 0).getChildCount());
        synchronized (st()) {
            st().user(TRADER).favourites.add("eth_btc");
        }
        homePage(main, 1);
        ListView fav = homePage(main, 0);
        assertTrue(AppDriver.waitUntil(() -> fav.getChildCount() == 1));
        assertTrue(rows(fav), text(fav.getChildAt(0)).startsWith("ETH/BTC ¥"));
    }

    @Test
    public void h03LongPressAddsAFavourite() {
        MainActivity main = Jobs.loginTrader();
        ListView btc = homePage(main, 2);
        assertTrue(text(btc.getChildAt(1)).startsWith("LTC/BTC"));
        longPressAndConfirm(btc, 1);
        assertEquals("Added", ShadowToast.getTextOfLatestToast());
        assertTrue(favourite("ltc_btc"));
    }

    @Test
    public void h04LongPressRemovesAFavourite() {
        synchronized (st()) {
            st().user(TRADER).favourites.add("eth_usdt");
            st().user(TRADER).favourites.add("ecc_btc");
        }
        MainActivity main = Jobs.loginTrader();
        ListView fav = homePage(main, 0);
        assertEquals(2, fav.getChildCount());
        longPressAndConfirm(fav, 0);
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(favourite("eth_usdt"));
        assertTrue(favourite("ecc_btc"));
        assertEquals(1, fav.getChildCount());
        assertTrue(text(fav.getChildAt(0)).startsWith("ECC/BTC"));
    }
}
