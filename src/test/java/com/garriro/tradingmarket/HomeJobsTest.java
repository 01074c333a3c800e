/*
 * Robolectric tests that drive the home, market picker, search, price alert, message, share, bonus
 * and news screens against the TradingServer stub. They check both what the screens show and what
 * the stub's State recorded, reading and writing that State directly, mostly inside
 * synchronized(st()). Helpers move through the app by clicking: tap and tapRow click and return
 * the next started activity from AppDriver.next, and homePage selects a pager page before
 * returning its list. text and rows flatten view trees into space-joined strings for the
 * assertions.
 */
package com.garriro.tradingmarket;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garriro.stub.AppDriver;
import com.garriro.stub.State;
import com.garriro.stub.TradingServer;
import com.garriro.tradingmarket.db.JNoticeDataDao;
import com.garriro.tradingmarket.mvc.BigPicActivity;
import com.garriro.tradingmarket.mvc.MainActivity;
import com.garriro.tradingmarket.mvc.account.activity.RecommandListActivity;
import com.garriro.tradingmarket.mvc.account.activity.ShareActivity;
import com.garriro.tradingmarket.mvc.home.activity.BonusDetailActivity;
import com.garriro.tradingmarket.mvc.home.activity.LoginActivity;
import com.garriro.tradingmarket.mvc.home.activity.MarketActivity;
import com.garriro.tradingmarket.mvc.home.activity.MarketSearchActivity;
import com.garriro.tradingmarket.mvc.home.activity.MarketSelectActivity;
import com.garriro.tradingmarket.mvc.home.activity.MyMessageActivity;
import com.garriro.tradingmarket.mvc.home.activity.NotifySettingActivity;
import com.garriro.tradingmarket.mvc.infomation.activity.NewsContentActivity;
import com.garriro.tradingmarket.mvc.model.HomeMarket;
import com.garriro.tradingmarket.utils.MD5Util;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.kyleduo.switchbutton.SwitchButton;

import cn.jpush.android.api.JPushInterface;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home tab, market picker and search, price alerts, messages, sharing, bonuses, news. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Account whose State user record the tests read and change, such as its favourites, alerts,
     * notices and invitation code.
     */
    private static final String TRADER = Jobs.TRADER;

    @Before
    public void setUp() {
        // Runs before every test, so each one starts after a Jobs.freshServer call instead of from
        // a previous test's changes.
        Jobs.freshServer();
    }

    /**
     * Data of the stub server; most direct reads and writes synchronize on this same object.
     */
    private static State st() {
        return TradingServer.state();
    }

    /** The list of a tabbed page (home tab or picker: 0 favourites, then one per quote coin), shown. */
    private static ListView homePage(Activity activity, int page) {
        // A page's fragment view exists only once the pager shows it, so the page is selected and
        // settled before its list is looked up.
        ViewPager vp = (ViewPager) activity.findViewById(R.id.vp_contents);
        vp.setCurrentItem(page);
        AppDriver.settle();
        // Takes the fragment from the pager adapter's getItem; its list is the view with
        // id_bottomview.
        return (ListView) ((FragmentPagerAdapter) vp.getAdapter()).getItem(page).getView().findViewById(R.id.id_bottomview);
    }

    /** Taps a row of a list and opens the screen it starts. */
    private static <T extends Activity> T tapRow(Activity host, ListView lv, int i) {
        // Position and id are both i, so a child index matches the adapter position only while the
        // list sits at its first row with no header.
        lv.performItemClick(lv.getChildAt(i), i, i);
        return AppDriver.next(host);
    }

    /** Taps a view and opens the screen it starts. */
    private static <T extends Activity> T tap(Activity host, int id) {
        // Advances the main looper by 600 ms before the click, then returns whatever activity the
        // click started.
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
        // A picker reports its choice by finishing with RESULT_OK and a serialized HomeMarket
        // under "homemarket".
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return (HomeMarket) shadowOf(picker).getResultIntent().getSerializableExtra("homemarket");
    }

    /** The texts of a view tree, joined by spaces. */
    private static String text(View v) {
        // A TextView gives its text; a group joins its children's texts with spaces, so a row
        // holding "BTC/USDT" and "$10.00" becomes "BTC/USDT $10.00".
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(' ').append(text(((ViewGroup) v).getChildAt(i)));
            }
        }
        // trim drops the leading space; a group with no text gives "".
        return sb.toString().trim();
    }

    /** The rows a list shows, one text per row. */
    private static String rows(ListView lv) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lv.getChildCount(); i++) {
            // One line per visible child; used as the message of failing assertions.
            sb.append(text(lv.getChildAt(i))).append('\n');
        }
        return sb.toString();
    }

    /** Long-presses row i of a list and confirms the dialog it opens. */
    private static void longPressAndConfirm(ListView lv, int i) {
        // Calls the long-click listener directly rather than simulating a held press.
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(i), i, i);
        AppDriver.settle();
        Dialog d = ShadowDialog.getLatestDialog();
        // tv_dialog_right is the confirm button of the shared two-button dialog layout.
        d.findViewById(R.id.tv_dialog_right).performClick();
        AppDriver.settle();
    }

    /** The view under root that shows this text, or null. */
    private static View withText(View root, String t) {
        // Depth-first search that returns the first match in child order.
        if (root instanceof TextView && t.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = withText(((ViewGroup) root).getChildAt(i), t);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static Rect onScreen(Activity a, int id) {
        View v = a.findViewById(id);
        int[] at = new int[2];
        // Screen position plus size, so rects of views in different parents can be compared for
        // overlap.
        v.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    private static String shown(Activity a, int id) {
        return shown(a.getWindow().getDecorView(), id);
    }

    private static String shown(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** A friend registers on their own phone with this invitation code. */
    private static void friendRegisters(String phone, String invite) throws IOException {
        // A verification code is requested first; the register call then sends the code the State
        // holds for that phone.
        post("user/veri-code?areacode=86&type=1&phone=" + phone);
        // Password is sent as the MD5Util encoding of 123456.
        post("user/register?phone=" + phone + "&password=" + MD5Util.encode("123456") + "&verificationCode="
                + st().code(phone) + "&invite=" + invite);
    }

    private static void post(String path) throws IOException {
        // POST with an empty body and every parameter in the URL; success means the reply starts
        // with a statusCode of 0.
        Request r = new Request.Builder().url(State.BASE_URL + path).post(RequestBody.create(null, new byte[0])).build();
        // try-with-resources closes the response after its body is read.
        try (Response reply = new OkHttpClient().newCall(r).execute()) {
            assertTrue(reply.body().string().startsWith("{\"statusCode\":0"));
        }
    }

    /** The news list of the News tab, after the user opens the tab. */
    private static ListView newsTab(MainActivity main) {
        // Tab 2 of the five-tab main bar shows the news list once it is selected and settled.
        mainTabs(main.getWindow().getDecorView()).getTabAt(2).select();
        AppDriver.settle();
        return (ListView) main.findViewById(R.id.lv_news);
    }

    /** The main screen's tab bar (the one with five tabs). */
    private static TabLayout mainTabs(View v) {
        // Told apart from the three-tab quote-coin bar by its five tabs.
        if (v instanceof TabLayout && ((TabLayout) v).getTabCount() == 5) {
            return (TabLayout) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TabLayout t = mainTabs(((ViewGroup) v).getChildAt(i));
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** Adds n articles, newest first, to the server's news. */
    private static void addNews(int n, String content) {
        synchronized (st()) {
            for (int i = 0; i < n; i++) {
                State.News a = new State.News();
                // Ids start at 9000 and addtime is in seconds, one second older per index, so
                // article 0 is the newest of these.
                a.id = 9000 + i;
                a.title = "Market note " + i;
                a.desc = "Summary " + i;
                a.content = content;
                a.addtime = System.currentTimeMillis() / 1000 - 60 - i;
                st().news.add(a);
            }
        }
    }

    private static int id(String name) {
        // Turns a name from the steps table into its resource id at run time.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.garriro.tradingmarket");
    }

    private static boolean favourite(String pair) {
        synchronized (st()) {
            // Read under the state's lock; true once the user's favourite set holds the pair key,
            // such as "ltc_btc".
            return st().user(TRADER).favourites.contains(pair);
        }
    }

    @Test
    public void homeTabListsMarketsByQuoteCoinInTheChosenUnitAndFollowsTheLiveSummary() {
        // The unit chosen earlier in the settings screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("trading_market", 0).edit().putString("unit", "USD").commit();
        // The preference was written with commit, which is synchronous, so the USD unit is in
        // place before the main screen reads it.
        MainActivity main = Jobs.loginTrader();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tab_titles);
        // Three tabs: favourites first, then USDT and BTC.
        assertEquals(3, tabs.getTabCount());
        assertEquals("USDT", tabs.getTabAt(1).getText().toString());
        assertEquals("BTC", tabs.getTabAt(2).getText().toString());
        ListView usdt = homePage(main, 1);
        assertEquals(5, usdt.getChildCount());
        // The USD unit shows a dollar sign and two decimals of the pair's last price.
        String btc = String.format(Locale.US, "$%.2f", st().pairs.get("btc_usdt").last());
        assertTrue(rows(usdt), text(usdt.getChildAt(0)).startsWith("BTC/USDT " + btc + " "));
        // Someone buys BTC: the price moves and the websocket summary makes the row show it.
        st().marketOrder(TRADER, "btc_usdt", "BUY", 2);
        // The row must change while the screen stays open, so the new price is computed before
        // waiting.
        String moved = String.format(Locale.US, "$%.2f", st().pairs.get("btc_usdt").last());
        assertFalse(moved.equals(btc));
        // waitUntil polls until the row shows the new price.
        assertTrue(AppDriver.waitUntil(() -> text(usdt.getChildAt(0)).startsWith("BTC/USDT " + moved + " ")));
    }

    @Test
    public void favouritesTabListsTheServersFavourites() {
        MainActivity main = Jobs.loginTrader();
        // The trader starts with no favourites.
        assertEquals(0, homePage(main, 0).getChildCount());
        synchronized (st()) {
            st().user(TRADER).favourites.add("eth_btc");
        }
        // Switching to another page and back makes the favourites page show the server's new
        // entry.
        homePage(main, 1);
        ListView fav = homePage(main, 0);
        assertTrue(AppDriver.waitUntil(() -> fav.getChildCount() == 1));
        // Without the USD setting, prices show with the ¥ sign.
        assertTrue(rows(fav), text(fav.getChildAt(0)).startsWith("ETH/BTC ¥"));
    }

    @Test
    public void longPressAddsAFavourite() {
        MainActivity main = Jobs.loginTrader();
        ListView btc = homePage(main, 2);
        // Row 1 of the BTC page is LTC/BTC.
        assertTrue(text(btc.getChildAt(1)).startsWith("LTC/BTC"));
        longPressAndConfirm(btc, 1);
        // Success shows the toast and adds the pair on the server.
        assertEquals("Added", ShadowToast.getTextOfLatestToast());
        assertTrue(favourite("ltc_btc"));
    }

    @Test
    public void longPressRemovesAFavourite() {
        synchronized (st()) {
            st().user(TRADER).favourites.add("eth_usdt");
            st().user(TRADER).favourites.add("ecc_btc");
        }
        MainActivity main = Jobs.loginTrader();
        ListView fav = homePage(main, 0);
        assertEquals(2, fav.getChildCount());
        // Removing the first favourite leaves only ECC/BTC, both in the list and on the server.
        longPressAndConfirm(fav, 0);
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(favourite("eth_usdt"));
        assertTrue(favourite("ecc_btc"));
        assertEquals(1, fav.getChildCount());
        assertTrue(text(fav.getChildAt(0)).startsWith("ECC/BTC"));
    }

    @Test
    public void marketPickerTogglesFavouritesAndReturnsThePickedPair() {
        MarketActivity market = openMarket(1);
        // Tapping the title opens the picker, which shows the current pair.
        MarketSelectActivity picker = tap(market, R.id.title);
        assertEquals("ETH/USDT", ((TextView) picker.findViewById(R.id.cur_select)).getText().toString());
        assertEquals(0, homePage(picker, 0).getChildCount());
        // starring and unstarring the shown pair here turns the detail screen's star on and off
        View star = homePage(picker, 1).getChildAt(1).findViewById(R.id.btn_fav);
        // Row 1 of the picker's USDT page is ETH/USDT, the pair the market screen shows.
        star.performClick();
        AppDriver.settle();
        assertTrue(favourite("eth_usdt"));
        // The market screen still open underneath updates its star icon after each toggle.
        assertEquals(R.drawable.details_pressed_details_collection_collection_icon, MarketJobsTest.favIcon(market));
        star.performClick();
        AppDriver.settle();
        assertFalse(favourite("eth_usdt"));
        assertEquals(R.drawable.details_default_collection_icon, MarketJobsTest.favIcon(market));
        ListView btc = homePage(picker, 2);
        // The picker's BTC page lists three pairs.
        assertEquals(3, btc.getChildCount());
        btc.getChildAt(1).findViewById(R.id.btn_fav).performClick();
        AppDriver.settle();
        assertTrue(favourite("ltc_btc"));
        // After adding, the row's star is in its selected state.
        assertTrue(btc.getChildAt(1).findViewById(R.id.btn_fav).isSelected());
        ListView fav = homePage(picker, 0);
        assertTrue(AppDriver.waitUntil(() -> fav.getChildCount() == 1));
        // Picking a favourites row finishes the picker and returns LTC/BTC to its caller.
        fav.performItemClick(fav.getChildAt(0), 0, 0);
        assertEquals("LTC/BTC", result(picker).getCoinSymbol());
    }

    @Test
    public void marketSearchFiltersTogglesAFavouriteAndPicks() {
        MarketActivity market = openMarket(0);
        MarketSelectActivity picker = tap(market, R.id.title);
        MarketSearchActivity search = tap(picker, R.id.iv_right_icon);
        ListView lv = (ListView) search.findViewById(R.id.lv);
        // Before any text, the search lists all eight pairs.
        assertEquals(8, lv.getAdapter().getCount());
        // starring the shown pair here turns the detail screen's star on
        ((EditText) search.findViewById(R.id.et_search)).setText("btc/usdt");
        // The filter runs on text change and only shows after the looper settles.
        AppDriver.settle();
        lv.getChildAt(0).findViewById(R.id.btn_fav).performClick();
        AppDriver.settle();
        assertTrue(favourite("btc_usdt"));
        assertEquals(R.drawable.details_pressed_details_collection_collection_icon, MarketJobsTest.favIcon(market));
        ((EditText) search.findViewById(R.id.et_search)).setText("ecc");
        AppDriver.settle();
        // "ecc" matches under both quote coins, USDT first.
        assertEquals("ECC/USDT", text(lv.getChildAt(0)).split(" ")[0]);
        assertEquals("ECC/BTC", text(lv.getChildAt(1)).split(" ")[0]);
        assertEquals(2, lv.getChildCount());
        lv.getChildAt(1).findViewById(R.id.btn_fav).performClick();
        AppDriver.settle();
        assertTrue(favourite("ecc_btc"));
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        // Picking a result closes the search, and the picker then returns that pair.
        assertTrue(search.isFinishing());
        assertEquals("ECC/BTC", result(picker).getCoinSymbol());
    }

    @Test
    public void priceAlertsAreStoredByTheServerAndReadBack() {
        // A trade on ETH/USDT before the screens open; the alert header then shows a minus sign,
        // two decimals and a percent.
        st().deal("eth_usdt", 1, 0.1);
        MarketActivity market = openMarket(1);
        NotifySettingActivity alerts = tap(market, R.id.tv_notify);
        // the header shows the falling pair's change with one sign
        assertTrue(shown(alerts, R.id.tv_rate), shown(alerts, R.id.tv_rate).matches("-\\d+\\.\\d\\d%"));
        // With no alert stored, the price-up field starts at 0.
        assertEquals("0", ((EditText) alerts.findViewById(R.id.et_price_up)).getText().toString());
        ((SwitchButton) alerts.findViewById(R.id.tg_price_up)).setChecked(true);
        ((EditText) alerts.findViewById(R.id.et_price_up)).setText("520.5");
        ((SwitchButton) alerts.findViewById(R.id.tg_percent)).setChecked(true);
        ((EditText) alerts.findViewById(R.id.et_percent)).setText("12");
        // tv_right_text saves; success shows "Saved" and closes the screen.
        alerts.findViewById(R.id.tv_right_text).performClick();
        AppDriver.settle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(alerts.isFinishing());
        synchronized (st()) {
            Map<String, Object> a = st().user(TRADER).alerts.get("eth_usdt");
            // Each switch maps to a flag of 1 or 0; price-down stays 0 because its switch was
            // never turned on.
            assertEquals(1, a.get("topFlag"));
            assertEquals(520.5, (Double) a.get("topPrice"), 1e-9);
            assertEquals(0, a.get("bottomFlag"));
            assertEquals(1, a.get("changeFlag"));
            assertEquals(12.0, (Double) a.get("changeRate"), 1e-9);
        }
        // Reopening reads the stored alert back into the switches and fields.
        NotifySettingActivity again = tap(market, R.id.tv_notify);
        assertTrue(((SwitchButton) again.findViewById(R.id.tg_price_up)).isChecked());
        assertFalse(((SwitchButton) again.findViewById(R.id.tg_price_down)).isChecked());
        assertEquals("520.5", ((EditText) again.findViewById(R.id.et_price_up)).getText().toString());
        assertEquals("12", ((EditText) again.findViewById(R.id.et_percent)).getText().toString());
    }

    @Test
    public void pushNoticesAreStoredAndMessagesAreListedDeletedAndEmptied() {
        MainActivity main = Jobs.loginTrader();
        // A custom-message broadcast with title and body is stored locally as one notice.
        main.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(main.getPackageName())
                .putExtra(JPushInterface.EXTRA_TITLE, "Deposit arrived").putExtra(JPushInterface.EXTRA_MESSAGE, "10 USDT credited"));
        AppDriver.settle();
        JNoticeDataDao dao = App.getInstance().getDaoSession().getJNoticeDataDao();
        assertEquals(1, dao.loadAll().size());
        assertEquals("10 USDT credited", dao.loadAll().get(0).getNoticeContent());
        View dot = main.findViewById(R.id.iv_point);
        // The dot on the main screen marks an unread notice; opening messages hides it.
        assertEquals(View.VISIBLE, dot.getVisibility());
        MyMessageActivity messages = tap(main, R.id.rl_back);
        assertEquals(View.GONE, dot.getVisibility());
        RecyclerView rv = (RecyclerView) messages.findViewById(R.id.rv_list);
        // Four rows: the local notice first, then the server's three.
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals("Deposit arrived", shown(rv.getChildAt(0), R.id.tv_msg_type));
        String first;
        synchronized (st()) {
            first = st().user(TRADER).notices.get(0).name;
        }
        assertEquals(first, shown(rv.getChildAt(1), R.id.tv_msg_type));
        // Deleting row 1 removes the server's first notice, and deleting row 0 then removes the
        // local one, leaving two server notices.
        rv.getChildAt(1).findViewById(R.id.view_list_repo_action_container).performClick();
        AppDriver.settle();
        rv.getChildAt(0).findViewById(R.id.view_list_repo_action_container).performClick();
        AppDriver.settle();
        assertEquals(0, dao.loadAll().size());
        synchronized (st()) {
            assertEquals(2, st().user(TRADER).notices.size());
            assertFalse(first.equals(st().user(TRADER).notices.get(0).name));
        }
        assertEquals(2, rv.getAdapter().getItemCount());
        // Clear all asks for confirmation; OK empties both the list and the server.
        messages.findViewById(R.id.tv_right_text).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK").performClick();
        AppDriver.settle();
        assertEquals(0, rv.getAdapter().getItemCount());
        synchronized (st()) {
            assertTrue(st().user(TRADER).notices.isEmpty());
            // 22 new notices: page 1 was loadData's, so a pull-to-refresh brings page 2's two
            for (int i = 0; i < 22; i++) {
                State.Notice n = new State.Notice();
                n.id = 5000 + i;
                n.name = "Notice " + i;
                n.content = "Body " + i;
                n.time = System.currentTimeMillis() - i * 60000L;
                st().user(TRADER).notices.add(n);
            }
        }
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(messages.findViewById(R.id.swipeLayout), "mListener")).onRefresh();
        // The refresh listener is read from the SwipeRefreshLayout's private field and called
        // directly, without a pull gesture.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue(AppDriver.waitUntil(() -> rv.getAdapter().getItemCount() > 0));
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    @Test
    public void shareShowsTheInvitationCodeLinkAndQrCodeAndTheReferralRewards() throws Exception {
        MainActivity main = Jobs.loginTrader();
        ShareActivity share = tap(main, R.id.iv_right);
        // The link is the server's register page carrying the invitation code.
        String code = shown(share, R.id.tv_invitation), link = State.BASE_URL + "register?invite=" + code;
        assertEquals(st().user(TRADER).inviteCode, code);
        assertEquals(link, shown(share, R.id.tv_link));
        assertEquals("Level 1", shown(share, R.id.tv_mylevel_shareactivity));
        // The arrow expands the invitation section.
        share.findViewById(R.id.iv_invatation_arrow).performClick();
        assertEquals(View.VISIBLE, share.findViewById(R.id.rl_invatation).getVisibility());
        share.findViewById(R.id.tv_copy_invitation).performClick();
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
        // Copy puts the code itself on the clipboard.
        assertEquals(code, ((ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        // code, then its description; link, then its description; none drawn over another
        share.findViewById(R.id.iv_link_arrow).performClick();
        AppDriver.settle();
        for (int[] ids : new int[][]{{R.id.tv_invitation, R.id.tv_copy_invitation, R.id.tv_invatation_describe},
                {R.id.tv_link, R.id.tv_copy_link, R.id.tv_link_describe}}) {
            Rect text = onScreen(share, ids[0]), copy = onScreen(share, ids[1]), describe = onScreen(share, ids[2]);
            // Each text has height and does not overlap its copy button, and both sit above their
            // description.
            assertTrue(text + " " + copy, text.height() > 0 && !Rect.intersects(text, copy));
            assertTrue(text + " " + describe, text.bottom <= describe.top && copy.bottom <= describe.top);
        }
        Bitmap qr = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.iv_xcode)).getDrawable()).getBitmap();
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // The QR image decodes back to the invitation link.
        assertEquals(link, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText());
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        share.findViewById(R.id.iv_xcode).performClick();
        // The viewer is built from the intent that the QR tap started.
        ActivityController<BigPicActivity> big = Robolectric.buildActivity(BigPicActivity.class, shadowOf(share).getNextStartedActivity());
        assertEquals("View picture 1/1", shown(big.setup().get(), R.id.title));
        // turning the device recreates the viewer, which keeps its picture
        assertEquals("View picture 1/1", shown(big.recreate().get(), R.id.title));
        // The viewer is torn down before the test continues on the share screen.
        big.pause().stop().destroy();
        // A registration with the code creates one reward row for the trader.
        friendRegisters("13700000001", code);
        RecommandListActivity rewards = tap(share, R.id.ll_recommand);
        ListView lv = (ListView) rewards.findViewById(R.id.lv_recommand);
        // Counts the wrapped adapter, so header and footer views are excluded.
        assertEquals(1, ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount());
        assertTrue(text(lv.getChildAt(0)), text(lv.getChildAt(0)).startsWith("邀请奖励 10 USDT "));
    }

    @Test
    public void bonusDetailsListTheUsersBonuses() throws Exception {
        MainActivity main = Jobs.loginTrader();
        friendRegisters("13700000002", st().user(TRADER).inviteCode);
        ShareActivity share = tap(main, R.id.iv_right);
        // The title bar's right text is "Bonus details" and opens the bonus list.
        assertEquals("Bonus details", shown(share, R.id.tv_right_text));
        BonusDetailActivity bonus = tap(share, R.id.tv_right_text);
        ListView lv = (ListView) bonus.findViewById(R.id.lv_bonus);
        assertEquals(1, lv.getAdapter().getCount());
        // A row reads reward type, $10.00 and a date and time to the second.
        assertTrue(text(lv.getChildAt(0)), text(lv.getChildAt(0)).matches("邀请奖励 \\$10\\.00 \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void newsListShowsTwentyAPageAndTheFooterLoadsTheNext() {
        addNews(25, "<p>text</p>");
        ListView lv = newsTab(Jobs.loginTrader());
        HeaderViewListAdapter a = (HeaderViewListAdapter) lv.getAdapter();
        // The first page holds twenty rows.
        assertEquals(20, a.getWrappedAdapter().getCount());
        // Child 0 is the header, so child 1 is the newest article.
        assertTrue(text(lv.getChildAt(1)), text(lv.getChildAt(1)).matches("Market note 0 Summary 0 \\d{4}-.*"));
        // The last adapter item is the footer; clicking it loads the next page.
        a.getView(a.getCount() - 1, null, lv).performClick();
        AppDriver.settle();
        assertEquals(30, a.getWrappedAdapter().getCount());
        // Adapter position 21 is wrapped row 20, one past the header.
        assertTrue(text(a.getView(21, null, lv)).startsWith("Market note 20 "));
    }

    @Test
    public void articleShowsTitleDateAndTheSanitisedBody() {
        addNews(1, "<h1>Halving</h1><p>Rewards fall.</p><script>steal()</script>");
        MainActivity main = Jobs.loginTrader();
        NewsContentActivity article = tapRow(main, newsTab(main), 1);
        assertEquals("Market note 0", shown(article, R.id.tv_head));
        long t = st().news.get(st().news.size() - 1).addtime * 1000;
        // The date is shown to the minute in the default time zone, from addtime in seconds.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t)), shown(article, R.id.tv_date));
        String html = shadowOf((WebView) article.findViewById(R.id.wv_content)).getLastLoadDataWithBaseURL().data;
        // Paragraphs gain a white colour style, heading text is kept and the script is removed.
        assertTrue(html, html.contains("<p style=\"color:#ffffff\">Rewards fall.</p>"));
        assertTrue(html.contains("Halving"));
        assertFalse(html.contains("steal"));
    }

    // ---- rules and error paths ----

    @Test
    public void priceAlertsCheckOnlyTheEnabledFieldsBeforeSaving() {
        NotifySettingActivity alerts = tap(openMarket(1), R.id.tv_notify);
        // {switch to turn on or "", field, text, the toast that Done then shows}
        String[][] steps = {
                {"tg_price_up", "et_price_up", "", "Please enter the price-up alert"},
                {"", "et_price_up", "100001", "请输入0-100000之内的价格"},
                {"", "et_price_up", "500", null},
                {"tg_price_down", "et_price_down", "", "Please enter the price-down alert"},
                {"", "et_price_down", "300", null},
                {"tg_percent", "et_percent", "", "Please enter the change rate"},
                {"", "et_percent", "250", "请输入0-200之内的涨幅"}};
        // Each step may turn a switch on and then fills a field; if a toast is given it taps save
        // and checks it, while a null only fills a valid value.
        for (String[] step : steps) {
            if (!step[0].isEmpty()) {
                ((SwitchButton) alerts.findViewById(id(step[0]))).setChecked(true);
            }
            ((EditText) alerts.findViewById(id(step[1]))).setText(step[2]);
            if (step[3] != null) {
                alerts.findViewById(R.id.tv_right_text).performClick();
                AppDriver.settle();
                assertEquals(step[3], ShadowToast.getTextOfLatestToast());
            }
        }
        // No step saved anything, so the screen stays open.
        assertFalse(alerts.isFinishing());
        synchronized (st()) {
            assertFalse(st().user(TRADER).alerts.containsKey("eth_usdt"));
        }
        // A switched-off field is not checked, and its number is still sent.
        ((SwitchButton) alerts.findViewById(R.id.tg_percent)).setChecked(false);
        // The percent switch is off, so 250 is no longer checked and the save goes through.
        alerts.findViewById(R.id.tv_right_text).performClick();
        AppDriver.settle();
        assertTrue(alerts.isFinishing());
        synchronized (st()) {
            Map<String, Object> a = st().user(TRADER).alerts.get("eth_usdt");
            assertEquals(0, a.get("changeFlag"));
            assertEquals(250.0, (Double) a.get("changeRate"), 1e-9);
            assertEquals(300.0, (Double) a.get("bottomPrice"), 1e-9);
        }
    }

    @Test
    public void aRefusedFavouriteRemovalShowsTheServersMessageAndKeepsTheRow() {
        synchronized (st()) {
            st().user(TRADER).favourites.add("eth_usdt");
        }
        MainActivity main = Jobs.loginTrader();
        ListView fav = homePage(main, 0);
        synchronized (st()) {
            // Cleared on the server after the list loaded, so the removal is refused.
            st().user(TRADER).favourites.clear();
        }
        longPressAndConfirm(fav, 0);
        assertEquals("Record not found", ShadowToast.getTextOfLatestToast());
        // The refused row stays in the list.
        assertEquals(1, fav.getChildCount());
    }

    @Test
    public void pushNoticesOfBothKindsAreStoredAndTheDotWaitsForTheHomeTab() {
        MainActivity main = Jobs.loginTrader();
        View dot = main.findViewById(R.id.iv_point);
        // The News tab is showing when the pushes arrive.
        mainTabs(main.getWindow().getDecorView()).getTabAt(2).select();
        AppDriver.settle();
        main.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).addCategory(main.getPackageName())
                .putExtra(JPushInterface.EXTRA_ALERT, "Order filled"));
        // A message with no title or body is not stored, so the count stays at one.
        main.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(main.getPackageName()));
        AppDriver.settle();
        JNoticeDataDao dao = App.getInstance().getDaoSession().getJNoticeDataDao();
        assertEquals(1, dao.loadAll().size());
        assertEquals("Order filled", dao.loadAll().get(0).getNoticeContent());
        // The dot stays hidden while another tab shows and appears on return to the home tab.
        assertEquals(View.GONE, dot.getVisibility());
        mainTabs(main.getWindow().getDecorView()).getTabAt(0).select();
        AppDriver.settle();
        assertEquals(View.VISIBLE, dot.getVisibility());
    }

    @Test
    public void messagesClearNothingWhenEmptyAndADeleteAfterTheSessionEndedAsksForLogin() {
        MainActivity main = Jobs.loginTrader();
        MyMessageActivity messages = tap(main, R.id.rl_back);
        synchronized (st()) {
            // Sessions are cleared, so the next request fails authentication.
            st().sessions.clear();
        }
        RecyclerView rv = (RecyclerView) messages.findViewById(R.id.rv_list);
        rv.getChildAt(0).findViewById(R.id.view_list_repo_action_container).performClick();
        AppDriver.settle();
        // The failed delete opens login, closes messages and empties the token, and the server
        // keeps its three notices.
        assertEquals(LoginActivity.class.getName(), shadowOf(messages).getNextStartedActivity().getComponent().getClassName());
        assertTrue(messages.isFinishing());
        assertEquals("", App.mToken);
        synchronized (st()) {
            assertEquals(3, st().user(TRADER).notices.size());
        }
        synchronized (st()) {
            st().user(TRADER).notices.clear();
        }
        MyMessageActivity empty = tap(Jobs.loginTrader(), R.id.rl_back);
        Dialog before = ShadowDialog.getLatestDialog();
        empty.findViewById(R.id.tv_right_text).performClick();
        // With no messages, clear all opens no dialog.
        assertTrue(ShadowDialog.getLatestDialog() == before);
    }

    @Test
    public void searchShowsNothingForNoMatchAndItsClearButtonBringsBackEveryPair() {
        MarketSearchActivity search = tap(tap(openMarket(0), R.id.title), R.id.iv_right_icon);
        ListView lv = (ListView) search.findViewById(R.id.lv);
        ((EditText) search.findViewById(R.id.et_search)).setText("xrp");
        AppDriver.settle();
        // "xrp" matches nothing, and the clear button shows while text is present.
        assertEquals(0, lv.getAdapter().getCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.btn_delete).getVisibility());
        search.findViewById(R.id.btn_delete).performClick();
        AppDriver.settle();
        assertEquals("", ((EditText) search.findViewById(R.id.et_search)).getText().toString());
        assertEquals(View.GONE, search.findViewById(R.id.btn_delete).getVisibility());
        assertEquals(8, lv.getAdapter().getCount());
    }

    @Test
    public void theHomeListFollowsTheLiveSummaryAgainAfterTheMainScreenIsReopened() {
        Jobs.loginTrader();
        // The screens are closed, so the next login builds a new main screen.
        AppDriver.closeAll();
        ListView usdt = homePage(Jobs.loginTrader(), 1);
        String before = text(usdt.getChildAt(0));
        st().marketOrder(TRADER, "btc_usdt", "BUY", 2);
        // Live summary updates reach the new screen's list.
        assertTrue(AppDriver.waitUntil(() -> !text(usdt.getChildAt(0)).equals(before)));
    }
}
