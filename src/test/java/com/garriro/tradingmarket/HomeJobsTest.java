package com.garriro.tradingmarket;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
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
import com.garriro.tradingmarket.mvc.home.activity.MarketActivity;
import com.garriro.tradingmarket.mvc.home.activity.MarketSearchActivity;
import com.garriro.tradingmarket.mvc.home.activity.MarketSelectActivity;
import com.garriro.tradingmarket.mvc.home.activity.NotifySettingActivity;
import com.garriro.tradingmarket.mvc.model.HomeMarket;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs H01-H10, N01, N02: home tab, market picker and search, price alerts, messages, sharing, bonuses, news. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    private static final String TRADER = Jobs.TRADER;

    @Before
    public void setUp() {
        Jobs.freshServer();
    }

    @After
    public void tearDown() {
        AppDriver.closeAll();
    }

    private static State st() {
        return TradingServer.state();
    }

    /** The list of a tabbed page (home tab or picker: 0 favourites, then one per quote coin), shown. */
    private static ListView homePage(Activity activity, int page) {
        ViewPager vp = (ViewPager) activity.findViewById(R.id.vp_contents);
        vp.setCurrentItem(page);
        AppDriver.settle();
        return (ListView) ((FragmentPagerAdapter) vp.getAdapter()).getItem(page).getView().findViewById(R.id.id_bottomview);
    }

    /** Taps a row of a list and opens the screen it starts. */
    private static <T extends Activity> T tapRow(Activity host, ListView lv, int i) {
        lv.performItemClick(lv.getChildAt(i), i, i);
        return AppDriver.next(host);
    }

    /** Taps a view and opens the screen it starts. */
    private static <T extends Activity> T tap(Activity host, int id) {
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        host.findViewById(id).performClick();
        return AppDriver.next(host);
    }

    /** The market screen of row i on page 1 (USDT) of the home tab. */
    private static MarketActivity openMarket(int i) {
        MainActivity main = Jobs.loginTrader();
        return tapRow(main, homePage(main, 1), i);
    }

    private static HomeMarket result(Activity picker) {
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return (HomeMarket) shadowOf(picker).getResultIntent().getSerializableExtra("homemarket");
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

    @Test
    public void h05MarketPickerTogglesFavouritesAndReturnsThePickedPair() {
        MarketSelectActivity picker = tap(openMarket(1), R.id.title);
        assertEquals("ETH/USDT", ((TextView) picker.findViewById(R.id.cur_select)).getText().toString());
        assertEquals(0, homePage(picker, 0).getChildCount());
        ListView btc = homePage(picker, 2);
        assertEquals(3, btc.getChildCount());
        btc.getChildAt(1).findViewById(R.id.btn_fav).performClick();
        AppDriver.settle();
        assertTrue(favourite("ltc_btc"));
        assertTrue(btc.getChildAt(1).findViewById(R.id.btn_fav).isSelected());
        ListView fav = homePage(picker, 0);
        assertTrue(AppDriver.waitUntil(() -> fav.getChildCount() == 1));
        fav.performItemClick(fav.getChildAt(0), 0, 0);
        assertEquals("LTC/BTC", result(picker).getCoinSymbol());
    }

    @Test
    public void h06MarketSearchFiltersTogglesAFavouriteAndPicks() {
        MarketSelectActivity picker = tap(openMarket(0), R.id.title);
        MarketSearchActivity search = tap(picker, R.id.iv_right_icon);
        ListView lv = (ListView) search.findViewById(R.id.lv);
        assertEquals(8, lv.getAdapter().getCount());
        ((EditText) search.findViewById(R.id.et_search)).setText("ecc");
        AppDriver.settle();
        assertEquals("ECC/USDT", text(lv.getChildAt(0)).split(" ")[0]);
        assertEquals("ECC/BTC", text(lv.getChildAt(1)).split(" ")[0]);
        assertEquals(2, lv.getChildCount());
        lv.getChildAt(1).findViewById(R.id.btn_fav).performClick();
        AppDriver.settle();
        assertTrue(favourite("ecc_btc"));
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        assertTrue(search.isFinishing());
        assertEquals("ECC/BTC", result(picker).getCoinSymbol());
    }

    @Test
    public void h07PriceAlertsAreStoredByTheServerAndReadBack() {
        MarketActivity market = openMarket(1);
        NotifySettingActivity alerts = tap(market, R.id.tv_notify);
        assertEquals("0", ((EditText) alerts.findViewById(R.id.et_price_up)).getText().toString());
        ((SwitchButton) alerts.findViewById(R.id.tg_price_up)).setChecked(true);
        ((EditText) alerts.findViewById(R.id.et_price_up)).setText("520.5");
        ((SwitchButton) alerts.findViewById(R.id.tg_percent)).setChecked(true);
        ((EditText) alerts.findViewById(R.id.et_percent)).setText("12");
        alerts.findViewById(R.id.tv_right_text).performClick();
        AppDriver.settle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(alerts.isFinishing());
        synchronized (st()) {
            Map<String, Object> a = st().user(TRADER).alerts.get("eth_usdt");
            assertEquals(1, a.get("topFlag"));
            assertEquals(520.5, (Double) a.get("topPrice"), 1e-9);
            assertEquals(0, a.get("bottomFlag"));
            assertEquals(1, a.get("changeFlag"));
            assertEquals(12.0, (Double) a.get("changeRate"), 1e-9);
        }
        NotifySettingActivity again = tap(market, R.id.tv_notify);
        assertTrue(((SwitchButton) again.findViewById(R.id.tg_price_up)).isChecked());
        assertFalse(((SwitchButton) again.findViewById(R.id.tg_price_down)).isChecked());
        assertEquals("520.5", ((EditText) again.findViewById(R.id.et_price_up)).getText().toString());
        assertEquals("12", ((EditText) again.findViewById(R.id.et_percent)).getText().toString());
    }
}
