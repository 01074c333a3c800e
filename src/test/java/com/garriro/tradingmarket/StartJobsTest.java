/*
 * Robolectric tests that drive the app's start-up, guide, login, registration, logout,
 * password-reset and country-picker screens end to end against a stub trading server. They check
 * both what the screens show and what the server's State records. Before each test, setUp resets
 * the server and clears App statics. Tests then launch or start activities through AppDriver,
 * follow the intents they start, type into fields, click views and use AppDriver.waitUntil for
 * replies that arrive asynchronously. Server state is read while holding the State object's lock,
 * and the app's preferences file is read through sp().
 */
package com.garriro.tradingmarket;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garriro.stub.AppDriver;
import com.garriro.stub.State;
import com.garriro.stub.TradingServer;
import com.garriro.tradingmarket.base.WebActivity;
import com.garriro.tradingmarket.db.JNoticeDataDao;
import com.garriro.tradingmarket.mvc.MainActivity;
import com.garriro.tradingmarket.mvc.account.activity.MainSettingActivity;
import com.garriro.tradingmarket.mvc.account.activity.RealNameCertifyActivity;
import com.garriro.tradingmarket.mvc.account.activity.ShareActivity;
import com.garriro.tradingmarket.mvc.account.utils.AliyunUtils;
import com.garriro.tradingmarket.mvc.home.activity.CountryCodeActivity;
import com.garriro.tradingmarket.mvc.home.activity.FindPswActivity;
import com.garriro.tradingmarket.mvc.home.activity.GuideActivity;
import com.garriro.tradingmarket.mvc.home.activity.LoginActivity;
import com.garriro.tradingmarket.mvc.home.activity.RegistActivity;
import com.garriro.tradingmarket.mvc.model.JNoticeData;
import com.garriro.tradingmarket.utils.MD5Util;
import com.garriro.tradingmarket.widget.VersionUpdateDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.garriro.tradingmarket.Jobs.PASSWORD;
import static com.garriro.tradingmarket.Jobs.TRADER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, guide, log in, register, log out, password reset, country picker. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    /**
     * A phone number with no server user after the reset: the refusal tests find null for it and
     * get "No such user", and the register test creates it.
     */
    private static final String NEWCOMER = "13700000007";

    @Before
    public void setUp() {
        // JUnit runs this before every test, so each test starts from a newly reset server.
        Jobs.freshServer();
        // App's statics outlive one test's application.
        App.sUser = null;
        // Clearing these matters because the main-shell test waits for App.sUser and bucketName to
        // become non-null. A value left from an earlier test would end that wait before this
        // test's own loads had finished.
        AliyunUtils.bucketName = null;
        AliyunUtils.accessKeyId = null;
    }

    @Test
    public void launcherRoutesFirstRunToGuideThenLoginThenMain() {
        // On a first run the launcher's route ends on the guide. Once the run is marked as not
        // first it ends on login, and with a logged-in trader it ends on the main shell.
        assertEquals(GuideActivity.class, AppDriver.follow(AppDriver.launch()).getClass());
        Jobs.markNotFirstRun();
        assertEquals(LoginActivity.class, AppDriver.follow(AppDriver.launch()).getClass());
        Jobs.loginTrader();
        Activity landed = AppDriver.follow(AppDriver.launch());
        assertEquals(MainActivity.class, landed.getClass());
        // The encrypted database that App.onCreate opened stores and reads a row.
        JNoticeDataDao dao = App.getInstance().getDaoSession().getJNoticeDataDao();
        JNoticeData row = new JNoticeData();
        row.setName("hello");
        dao.insert(row);
        // get(0) expects the row just inserted to be the first one read back from the table.
        assertEquals("hello", dao.loadAll().get(0).getName());
    }

    @Test
    public void guideLastPageGoesToLoginWithBootCountAdvanced() {
        // The go-to-login button is hidden on the first page. Two left swipes reach the page where
        // it shows.
        GuideActivity guide = (GuideActivity) AppDriver.follow(AppDriver.launch());
        View go = guide.findViewById(R.id.btn_go_login);
        assertFalse(go.isShown());
        swipeLeft(guide);
        swipeLeft(guide);
        assertTrue("the last page shows the button", go.isShown());
        go.performClick();
        // The click writes boot_count as 1, and that stored count is why the launch at the end of
        // this test skips the guide.
        assertEquals(1, sp().getInt("boot_count", 0));
        assertEquals(LoginActivity.class, AppDriver.next(guide).getClass());
        assertEquals(LoginActivity.class, AppDriver.follow(AppDriver.launch()).getClass());
    }

    @Test
    public void mainShellLoadsUserMarketsCoinNamesStorageAndGatesRealName() {
        Jobs.loginTrader();
        // The main shell fills in four things asynchronously: the user, the market coin map, the
        // virtual coin names and the storage credentials. The test waits until all four are
        // present before comparing them with the server.
        assertTrue(AppDriver.waitUntil(() -> App.sUser != null && App.getCoinMap().size() > 0
                && App.getVirtualCoinMap().size() > 0 && AliyunUtils.bucketName != null));
        State st = TradingServer.state();
        synchronized (st) {
            assertEquals(st.user(TRADER).id, App.sUser.getId());
            assertEquals(st.pairs.size(), App.getCoinMap().size());
            // App.CURRENCY is an underscore plus the quote of the first pair the server iterates,
            // so a first pair with quote Q gives "_Q".
            assertEquals("_" + st.pairs.values().iterator().next().quote, App.CURRENCY);
            for (State.Pair p : st.pairs.values()) {
                // The coin map is keyed by "base/quote", and each entry carries the pair's display
                // name.
                assertEquals(p.name, App.getCoinMap().get(p.base + "/" + p.quote).getName());
            }
            for (State.Coin c : st.coins.values()) {
                // The virtual coin map goes from a coin's English title to its upper-cased code.
                assertEquals(c.code.toUpperCase(), App.getVirtualCoinMap().get(c.title("en")));
            }
            // Clearing the flag inside the lock changes only what the server reports from now on.
            // The screens already shown keep the verified state, and the next launch sees the
            // change.
            st.user(TRADER).c1 = false;
        }
        assertEquals("img", AliyunUtils.bucketName);
        assertEquals("stub-key", AliyunUtils.accessKeyId);
        AppDriver.settle();
        // This is checked after settle, so any version check still pending has had its chance to
        // open a dialog.
        assertNull("the installed version is the newest: no update dialog", ShadowDialog.getLatestDialog());
        // Once the server no longer counts the user as verified, the next start asks for it.
        Activity gate = AppDriver.follow(AppDriver.launch());
        assertEquals(RealNameCertifyActivity.class, gate.getClass());
        // The gate is opened with isBack set to 1. Reading with a default of 0 shows the extra was
        // really present.
        assertEquals(1, gate.getIntent().getIntExtra("isBack", 0));
        // The default here is true, so a false result proves the app wrote the flag as false.
        assertFalse(sp().getBoolean("is_c1_verify", true));
    }

    @Test
    public void newerVersionIsOfferedAndLaterKeepsTheAppUsable() {
        String url = State.BASE_URL + "download/app-2.apk";
        // The server now advertises Android release 2 at this URL, which the test expects the
        // installed app to treat as newer.
        TradingServer.state().release("android", 2, url);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        MainActivity main = Jobs.loginTrader();
        assertTrue(AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.new_version_title), text(dialog, R.id.tv_dialog_title));
        // The right button hands the download to another app with an ACTION_VIEW intent for the
        // advertised URL.
        dialog.findViewById(R.id.tv_dialog_right).performClick();
        Intent browse = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals(url, browse.getDataString());
        // The left button only dismisses the dialog and leaves the main shell running.
        dialog.findViewById(R.id.tv_dialog_left).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        // On the shell's first page iv_right starts the share screen. This proves the shell still
        // reacts to taps once the dialog is gone.
        main.findViewById(R.id.iv_right).performClick();
        assertEquals(ShareActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginStoresTheTokenAndSendsItAfterwards() {
        Jobs.markNotFirstRun();
        LoginActivity login = (LoginActivity) AppDriver.follow(AppDriver.launch());
        type(login, R.id.et_account, TRADER);
        type(login, R.id.et_psw, PASSWORD);
        login.findViewById(R.id.bt_login).performClick();
        // A successful login finishes the login screen, which is what the wait watches for.
        assertTrue(AppDriver.waitUntil(login::isFinishing));
        String token = sp().getString("login_token", "");
        State st = TradingServer.state();
        synchronized (st) {
            // The stored token is the key of a live server session that belongs to the trader.
            assertEquals(Long.valueOf(st.user(TRADER).id), st.sessions.get(token));
        }
        assertEquals(token, App.mToken);
        assertEquals(TRADER, sp().getString("login_phone", ""));
        // Login finishes by starting the main shell.
        assertEquals(MainActivity.class, AppDriver.next(login).getClass());
        // user/user-info answers only a request that carries the token.
        assertTrue(AppDriver.waitUntil(() -> App.sUser != null));
    }

    @Test
    public void registerWithSmsCodeCountryCodeAgreementAndInviteThenLogIn() {
        Jobs.markNotFirstRun();
        LoginActivity login = (LoginActivity) AppDriver.follow(AppDriver.launch());
        login.findViewById(R.id.tv_regist).performClick();
        // Peeking leaves the intent in the queue for next(). The kept copy is needed later to hand
        // the registration result back to login.
        Intent opened = shadowOf(login).peekNextStartedActivity();
        RegistActivity regist = AppDriver.next(login);
        // The default dialling code is the one of the locale's country (en-US).
        assertEquals("+1", text(regist, R.id.tv_country_code));
        type(regist, R.id.et_phone, NEWCOMER);
        regist.findViewById(R.id.tv_get_verify).performClick();
        // The server records a code for the number once the SMS request arrives, so a non-null
        // code means the request went through.
        assertTrue(AppDriver.waitUntil(() -> TradingServer.state().code(NEWCOMER) != null));
        State st = TradingServer.state();
        String invite;
        synchronized (st) {
            invite = st.user(TRADER).inviteCode;
        }
        type(regist, R.id.et_verify, st.code(NEWCOMER));
        type(regist, R.id.et_psw, "abc123");
        type(regist, R.id.et_psw_again, "abc123");
        type(regist, R.id.et_invite, invite);
        // Ticking the agreement box is required; without it submit stops at the agree-protocol
        // toast, as the input-order test shows.
        regist.findViewById(R.id.iv_check).performClick();
        regist.findViewById(R.id.bt_regist).performClick();
        assertTrue(AppDriver.waitUntil(regist::isFinishing));
        assertEquals(regist.getString(R.string.home_register_success_text), ShadowToast.getTextOfLatestToast());
        synchronized (st) {
            State.User u = st.user(NEWCOMER);
            // The server stores the MD5 hash of the password, not the plain text.
            assertEquals(MD5Util.encode("abc123"), u.password);
            // The "+1" shown on screen reaches the server as "1", without the plus sign.
            assertEquals("1", u.areacode);
            assertEquals(st.user(TRADER).id, u.invitedBy);
        }
        // A new account goes on to real-name certification.
        assertEquals(RealNameCertifyActivity.class, AppDriver.next(regist).getClass());
        // Robolectric does not pass results between activities by itself. The test therefore
        // delivers registration's result to login by hand, using the intent peeked earlier.
        shadowOf(login).receiveResult(opened, shadowOf(regist).getResultCode(), shadowOf(regist).getResultIntent());
        // The result pre-fills login's account field with the newly registered number.
        assertEquals(NEWCOMER, ((EditText) login.findViewById(R.id.et_account)).getText().toString());
        type(login, R.id.et_psw, "abc123");
        login.findViewById(R.id.bt_login).performClick();
        assertTrue(AppDriver.waitUntil(login::isFinishing));
        assertEquals(MainActivity.class, AppDriver.next(login).getClass());
    }

    @Test
    public void logOutClearsTheTokenAndLandsOnLogin() {
        MainActivity main = Jobs.loginTrader();
        String token = App.mToken;
        ((android.support.v4.view.ViewPager) main.findViewById(R.id.vp)).setCurrentItem(4, false);
        main.findViewById(R.id.iv_right).performClick();
        MainSettingActivity settings = AppDriver.next(main);
        settings.findViewById(R.id.tv_login_out).performClick();
        assertTrue(AppDriver.waitUntil(settings::isFinishing));
        assertEquals(LoginActivity.class, AppDriver.next(settings).getClass());
        assertEquals("", App.mToken);
        // The default "x" shows that logout stores an empty token rather than removing the key;
        // compare the expired-session test, where the key is gone.
        assertEquals("", sp().getString("login_token", "x"));
        State st = TradingServer.state();
        synchronized (st) {
            // Logout also ends the session on the server, not only on the device.
            assertFalse(st.sessions.containsKey(token));
        }
        // With no token left, the next launch stops at login.
        assertEquals(LoginActivity.class, AppDriver.follow(AppDriver.launch()).getClass());
    }

    @Test
    public void resetPasswordBySmsThenOnlyTheNewPasswordLogsIn() {
        Jobs.markNotFirstRun();
        LoginActivity login = (LoginActivity) AppDriver.follow(AppDriver.launch());
        login.findViewById(R.id.ll_forget_psw).performClick();
        FindPswActivity find = AppDriver.next(login);
        type(find, R.id.et_phone, TRADER);
        find.findViewById(R.id.tv_get_verify).performClick();
        assertTrue(AppDriver.waitUntil(() -> TradingServer.state().code(TRADER) != null));
        type(find, R.id.et_verify, TradingServer.state().code(TRADER));
        type(find, R.id.et_psw, "new123");
        type(find, R.id.et_psw_again, "new123");
        find.findViewById(R.id.bt_eusure).performClick();
        assertTrue(AppDriver.waitUntil(find::isFinishing));
        assertEquals(find.getString(R.string.home_find_password_reset), ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_account, TRADER);
        type(login, R.id.et_psw, PASSWORD);
        login.findViewById(R.id.bt_login).performClick();
        // After the reset the old password is refused with the server's message, and login stays
        // open.
        assertToast("Wrong phone number or password");
        assertFalse(login.isFinishing());
        type(login, R.id.et_psw, "new123");
        // tapAgain is used because the same button was tapped moments before.
        tapAgain(login.findViewById(R.id.bt_login));
        assertTrue(AppDriver.waitUntil(login::isFinishing));
    }

    @Test
    public void countryPickerSearchReturnsTheChosenCode() {
        RegistActivity regist = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), RegistActivity.class));
        regist.findViewById(R.id.tv_country_code).performClick();
        Intent opened = shadowOf(regist).peekNextStartedActivity();
        CountryCodeActivity picker = AppDriver.next(regist);
        ListView list = picker.findViewById(R.id.lv_contacts);
        // The list fills asynchronously; the test waits for all 7 country entries.
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter().getCount() == 7));
        type(picker, R.id.et_search, "hong");
        // Typing "hong" filters the list straight away, leaving one entry, with no looper idling.
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        assertTrue(picker.isFinishing());
        // As in registration, the picker's result is delivered by hand with the intent peeked
        // before next().
        shadowOf(regist).receiveResult(opened, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The chosen entry's dialling code replaces the default "+1".
        assertEquals("+852", text(regist, R.id.tv_country_code));
    }

    @Test
    public void agreementPageShowsTheServersText() {
        RegistActivity regist = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), RegistActivity.class));
        regist.findViewById(R.id.tv_service).performClick();
        WebActivity web = AppDriver.next(regist);
        assertNotNull(web);
        String shown = shadowOf((android.webkit.WebView) web.findViewById(R.id.wv_content))
                .getLastLoadDataWithBaseURL().data;
        // Passing shown as the message prints the loaded page if the heading is missing.
        assertTrue(shown, shown.contains("<h3>用户注册协议</h3>"));
        assertEquals(web.getString(R.string.web_title_protocol), text(web, R.id.title));
    }

    // ---- rules and error paths ----

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() {
        Jobs.markNotFirstRun();
        LoginActivity login = (LoginActivity) AppDriver.follow(AppDriver.launch());
        View go = login.findViewById(R.id.bt_login);
        go.performClick();
        // Checks run locally in order: an empty account is reported first, before the password is
        // looked at.
        assertEquals(login.getString(R.string.home_login_account_empty), ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_account, TRADER);
        tapAgain(go);
        // With an account but no password, the toast comes from the account_reset_old_empty
        // resource.
        assertEquals(login.getString(R.string.account_reset_old_empty), ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_psw, "wrong1");
        tapAgain(go);
        assertToast("Wrong phone number or password");
        assertFalse(login.isFinishing());
        // A refused login stores no token and starts no activity.
        assertEquals("", sp().getString("login_token", ""));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void registerChecksItsInputsInOrder() {
        RegistActivity regist = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), RegistActivity.class));
        View code = regist.findViewById(R.id.tv_get_verify);
        // The code button checks the phone field itself: first that it is empty, then that "12ab"
        // is not a valid number.
        code.performClick();
        assertEquals(regist.getString(R.string.home_find_phone_empty), ShadowToast.getTextOfLatestToast());
        type(regist, R.id.et_phone, "12ab");
        tapAgain(code);
        assertEquals(regist.getString(R.string.home_find_input_correct_phone), ShadowToast.getTextOfLatestToast());
        // The phone is cleared so the submit checks below start from an empty form.
        type(regist, R.id.et_phone, "");
        // Each entry: what the user fixes next (field, text), then the toast the submit gives before it.
        Object[][] steps = {
                {R.id.et_phone, "12ab", R.string.home_find_telephone_empty},
                {R.id.et_phone, NEWCOMER, R.string.home_find_correct_phone},
                {R.id.et_verify, "123456", R.string.home_find_code_empty},
                {R.id.et_psw, "密码abc123", R.string.account_reset_old_empty},
                {R.id.et_psw, "abc12", R.string.account_pw_not_chinese},
                {R.id.et_psw, "abcdefg", R.string.account_reset_new_password},
                {R.id.et_psw, "abc123", R.string.account_reset_new_password_error},
                {R.id.et_psw_again, "abc123", R.string.account_reset_new_error},
        };
        View submit = regist.findViewById(R.id.bt_regist);
        // Each pass taps submit, expects that step's toast, then applies that step's fix. For
        // example, the first pass meets the empty phone and gets home_find_telephone_empty, then
        // types "12ab". The second pass gets home_find_correct_phone for "12ab", then types
        // NEWCOMER.
        for (Object[] step : steps) {
            tapAgain(submit);
            assertEquals(regist.getString((Integer) step[2]), ShadowToast.getTextOfLatestToast());
            type(regist, (Integer) step[0], (String) step[1]);
        }
        // With every field valid, only the unticked agreement box is left, so submit reports it
        // last.
        tapAgain(submit);
        assertEquals(regist.getString(R.string.home_register_agree_protocol), ShadowToast.getTextOfLatestToast());
        AppDriver.settle();
        // Settling first lets any stray request finish; a null user then shows that the refused
        // submits sent nothing to the server.
        assertNull("nothing reached the server", TradingServer.state().user(NEWCOMER));
    }

    @Test
    public void refusedCodesAndRegistrationsShowTheServersMessage() {
        RegistActivity regist = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), RegistActivity.class));
        type(regist, R.id.et_phone, TRADER);
        regist.findViewById(R.id.tv_get_verify).performClick();
        // The server refuses a code for a number that is already registered, and the toast shows
        // its message as sent.
        assertToast("This phone number is already registered");
        // No code is recorded for the refused number.
        assertNull(TradingServer.state().code(TRADER));
        type(regist, R.id.et_phone, NEWCOMER);
        type(regist, R.id.et_verify, "000000");
        type(regist, R.id.et_psw, "abc123");
        type(regist, R.id.et_psw_again, "abc123");
        regist.findViewById(R.id.iv_check).performClick();
        View submit = regist.findViewById(R.id.bt_regist);
        submit.performClick();
        // No code was issued for NEWCOMER, so "000000" is rejected by the server.
        assertToast("Wrong verification code");
        type(regist, R.id.et_invite, "NOSUCH");
        // The test plants "000000" as NEWCOMER's code directly in the server. The next submit then
        // passes the code check and reaches the invite check.
        TradingServer.state().codes.put(NEWCOMER, "000000");
        tapAgain(submit);
        assertToast("Invalid invitation code");
        assertFalse(regist.isFinishing());
        // Neither refusal created the user, and the form stays open.
        assertNull(TradingServer.state().user(NEWCOMER));
        FindPswActivity find = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), FindPswActivity.class));
        type(find, R.id.et_phone, NEWCOMER);
        find.findViewById(R.id.tv_get_verify).performClick();
        // A password-reset code is refused for a number with no user.
        assertToast("No such user");
    }

    @Test
    public void aSessionTheServerNoLongerKnowsSendsTheUserBackToLogin() {
        Jobs.loginTrader();
        State st = TradingServer.state();
        synchronized (st) {
            // Clearing every server session makes the stored token unknown to the server, while
            // the app still holds it.
            st.sessions.clear();
        }
        Activity landed = AppDriver.follow(AppDriver.launch());
        assertEquals(LoginActivity.class, landed.getClass());
        assertEquals("", App.mToken);
        // Unlike logout, which stores an empty token, this path removes the key entirely.
        assertFalse(sp().contains("login_token"));
        // The account field is pre-filled with the trader's number, so only the password needs
        // retyping.
        assertEquals(TRADER, text(landed, R.id.et_account));
    }

    // ---- helpers ----

    private static SharedPreferences sp() {
        // The app's own preferences file; mode 0 is MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("trading_market", 0);
    }

    /**
     * Sets the text directly without key events. The tests rely on the screens reacting to that
     * change alone.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        // The view must be a TextView, or the cast throws ClassCastException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        // Same as the Activity form, but looks the view up inside a dialog.
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Waits for the server's reply to show this toast. */
    private static void assertToast(String expected) {
        // The wait's result is ignored on purpose. If the wait times out, assertEquals still fails
        // and shows which toast was actually last.
        AppDriver.waitUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    /** A second tap on a view, after the 500 ms that ClickUtil ignores. */
    private static void tapAgain(View v) {
        // Advancing the main looper by 600 ms moves past the ignored window by 100 ms and runs any
        // tasks that became due meanwhile.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        v.performClick();
    }

    private static void swipeLeft(Activity a) {
        // All three events share down time t, with event times 0, 20 and 40 ms after it.
        long t = SystemClock.uptimeMillis();
        // The finger travels from x=600 to x=100 at a fixed y=400: 500 px leftward in 40 ms, which
        // the pager reads as a fling to the next page.
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 400, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 350, 400, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 400, 0));
        // Idling one second lets the page scroll finish, so isShown reflects the new page.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
