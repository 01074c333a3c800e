/*
 * Robolectric tests that drive the app's user-centre and settings screens the way a user would and
 * check both the screens and the stub server's stored state. Each test starts from a fresh stub
 * server and logs in the seed trader through the shared Jobs helper. It then opens screens with
 * the private helpers: taps go through tap(), typing through type(), and gesture strokes through
 * draw(). AppDriver.next or waitUntil picks up the screen that opened or waits for asynchronous
 * server replies. Lock-screen tests use leaveAndReturn, which sends the app to the background and
 * back and returns the screen that appears.
 */
package com.garriro.tradingmarket;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Process;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garriro.stub.AppDriver;
import com.garriro.stub.State;
import com.garriro.stub.TradingServer;
import com.garriro.tradingmarket.base.WebActivity;
import com.garriro.tradingmarket.mvc.MainActivity;
import com.garriro.tradingmarket.mvc.account.activity.AboutSettingActivity;
import com.garriro.tradingmarket.mvc.account.activity.BindEmailSettingActivity;
import com.garriro.tradingmarket.mvc.account.activity.ContactCustomerActivity;
import com.garriro.tradingmarket.mvc.account.activity.FingerprintLockActivity;
import com.garriro.tradingmarket.mvc.account.activity.GestureLockActivity;
import com.garriro.tradingmarket.mvc.account.activity.GesturePwSettingActivity;
import com.garriro.tradingmarket.mvc.account.activity.MainSettingActivity;
import com.garriro.tradingmarket.mvc.account.activity.ModifyGestureBeforeActivity;
import com.garriro.tradingmarket.mvc.account.activity.RealNameCertifyActivity;
import com.garriro.tradingmarket.mvc.account.activity.RefreshRateSettingActivity;
import com.garriro.tradingmarket.mvc.account.activity.ResetPwSettingActivity;
import com.garriro.tradingmarket.mvc.account.activity.ResetTPwSettingActivity;
import com.garriro.tradingmarket.mvc.account.activity.SuggestSettingActivity;
import com.garriro.tradingmarket.mvc.account.activity.SuggestShowImageActivity;
import com.garriro.tradingmarket.mvc.account.activity.UserCenterActivity;
import com.garriro.tradingmarket.mvc.account.fragment.AccountFragment;
import com.garriro.tradingmarket.mvc.account.utils.GestureUtil;
import com.garriro.tradingmarket.mvc.home.activity.CountryCodeActivity;
import com.garriro.tradingmarket.mvc.home.activity.LoginActivity;
import com.garriro.tradingmarket.mvc.home.fragment.HomeChildFragment;
import com.garriro.tradingmarket.mvc.home.fragment.HomeFragment;
import com.garriro.tradingmarket.utils.MD5Util;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user centre (Account tab, top-bar left) and the settings (top-bar right):
 * verification, email, passwords, gesture and fingerprint locks, refresh rate, unit, language,
 * help, customer service, feedback, about.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * A stroke along the top row from left to right and then down the right column. With cells
     * numbered 0..8 row by row, 0,1,2 are columns 0..2 of row 0, and 5 and 8 are column 2 of rows
     * 1 and 2.
     */
    private static final int[] PATTERN = {0, 1, 2, 5, 8};

    /**
     * Each test mutates server state (passwords, email, pay password, verification flags), so the
     * server is reset first and nothing leaks from one test into the next.
     */
    @Before
    public void setUp() {
        Jobs.freshServer();
    }

    @Test
    public void userCentreShowsTheAccountAndOpensEachSetting() {
        // The email arrives from the server asynchronously, so the test waits for it before
        // checking the other fields, which are assumed to be filled by the same reply.
        UserCenterActivity uc = userCentre(Jobs.loginTrader());
        assertTrue(AppDriver.waitUntil(() -> text(uc, R.id.tv_uc_email).equals("trader@example.com")));
        assertEquals(Jobs.TRADER, text(uc, R.id.tv_uc_phone));
        assertEquals(str(R.string.account_authentication_finish), text(uc, R.id.tv_uc_realname));
        assertEquals(str(R.string.account_reset_transfer_password), text(uc, R.id.tv_uc_trade_pw));
        assertFalse(((SwitchButton) uc.findViewById(R.id.sb_uc_gesture)).isChecked());
        // Each startedBy call taps once and takes the next started intent off the shadow's queue,
        // so every row's target is checked separately, in tap order.
        assertEquals(RealNameCertifyActivity.class.getName(), startedBy(uc, R.id.rl_uc_realname));
        assertEquals(BindEmailSettingActivity.class.getName(), startedBy(uc, R.id.rl_uc_email));
        assertEquals(ResetPwSettingActivity.class.getName(), startedBy(uc, R.id.rl_uc_login_pw));
        assertEquals(ResetTPwSettingActivity.class.getName(), startedBy(uc, R.id.rl_uc_trade_pw));
        // Tapping the gesture switch while it is off starts the password check screen rather than
        // toggling a stored setting.
        assertEquals(ModifyGestureBeforeActivity.class.getName(), startedBy(uc, R.id.sb_uc_gesture));
    }

    @Test
    public void realNameVerificationReachesBothLevels() {
        // Clearing the seed user's verification makes the login open the verification form. That
        // is why the next screen after login is RealNameCertifyActivity.
        State.User u = unverifiedTrader();
        MainActivity main = Jobs.loginTrader();
        RealNameCertifyActivity form = AppDriver.next(main);
        type(form, R.id.et_name, "李四");
        CountryCodeActivity picker = open(form, R.id.rl_country);
        ListView list = (ListView) picker.findViewById(R.id.lv_contacts);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2));
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // The picker finished with a result. It has to be handed back by hand so the form receives
        // the chosen country.
        giveResult(form, picker);
        // Choosing the passport image selects the document type that the server stores as certType
        // "2".
        tap(form, R.id.img_passport);
        type(form, R.id.et_idnumber, "K12345678");
        tap(form, R.id.btn_submit);
        assertTrue(AppDriver.waitUntil(form::isFinishing));
        // One submit sets both verification levels on the server.
        assertTrue(u.c1 && u.c2);
        assertEquals("李四", u.truename);
        assertEquals("中国香港(Hong Kong)", u.national);
        assertEquals("2", u.certType);
        assertEquals("K12345678", u.idcard);

        // The user centre is reopened from the same MainActivity, so it reads the freshly verified
        // state. The details screen then loads the stored card number asynchronously.
        UserCenterActivity uc = userCentre(main);
        assertEquals(str(R.string.account_authentication_finish), text(uc, R.id.tv_uc_realname));
        RealNameCertifyActivity shown = open(uc, R.id.rl_uc_realname);
        assertTrue(AppDriver.waitUntil(() -> text(shown, R.id.tv_card_num).equals("K12345678")));
        assertEquals("李四", text(shown, R.id.tv_name));
        assertEquals(str(R.string.account_real_name_country_passport), text(shown, R.id.tv_document_name));
    }

    @Test
    public void changeTheBoundEmail() {
        UserCenterActivity uc = userCentre(Jobs.loginTrader());
        BindEmailSettingActivity form = open(uc, R.id.rl_uc_email);
        // The field is pre-filled with the currently bound address once the server replies.
        assertTrue(AppDriver.waitUntil(() -> text(form, R.id.et_email_number).equals("trader@example.com")));
        type(form, R.id.et_email_number, "new@example.com");
        type(form, R.id.et_email_verify_code, smsCode(form, R.id.tv_get_verify));
        tap(form, R.id.bt_bind_email);
        assertTrue(AppDriver.waitUntil(form::isFinishing));
        assertEquals(str(R.string.account_email_bind_success), ShadowToast.getTextOfLatestToast());
        assertEquals("new@example.com", TradingServer.state().user(Jobs.TRADER).email);
        // After binding, the user centre shows the bound status string instead of the address.
        assertEquals(str(R.string.account_email_binded), text(uc, R.id.tv_uc_email));
    }

    @Test
    public void changeTheLoginPassword() {
        UserCenterActivity uc = userCentre(Jobs.loginTrader());
        ResetPwSettingActivity form = open(uc, R.id.rl_uc_login_pw);
        type(form, R.id.rl_pw_old, Jobs.PASSWORD);
        type(form, R.id.rl_pw_new, "abc12345");
        type(form, R.id.rl_pw_new_confirm, "abc12345");
        tap(form, R.id.bt_reset);
        assertTrue(AppDriver.waitUntil(form::isFinishing));
        assertEquals(str(R.string.account_reset_new_success), ShadowToast.getTextOfLatestToast());
        // The server stores the MD5 of the new password, so comparing hashes proves the change
        // reached it.
        assertEquals(MD5Util.encode("abc12345"), TradingServer.state().user(Jobs.TRADER).password);

        // A login with the old password is refused with the server's English message, and the
        // login screen stays open. The shared helper then logs in with the new password.
        LoginActivity login = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        type(login, R.id.et_account, Jobs.TRADER);
        type(login, R.id.et_psw, Jobs.PASSWORD);
        tap(login, R.id.bt_login);
        assertTrue(AppDriver.waitUntil(() -> "Wrong phone number or password".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(login.isFinishing());
        Jobs.login(Jobs.TRADER, "abc12345");
    }

    @Test
    public void setThenResetTheTradePassword() {
        State.User u = TradingServer.state().user(Jobs.TRADER);
        // A null pay password is the not-set state, so the first open shows the set form with its
        // own field ids.
        u.payPassword = null;
        UserCenterActivity uc = userCentre(Jobs.loginTrader());
        assertEquals(str(R.string.scr_uc_not_set), text(uc, R.id.tv_uc_trade_pw));
        ResetTPwSettingActivity set = open(uc, R.id.rl_uc_trade_pw);
        type(set, R.id.rl_pw_new, "246810");
        type(set, R.id.rl_pw_new_confirm, "246810");
        type(set, R.id.et_code, smsCode(set, R.id.tv_get_verify));
        tap(set, R.id.bt_set);
        assertTrue(AppDriver.waitUntil(set::isFinishing));
        assertEquals(MD5Util.encode("246810"), u.payPassword);
        assertEquals(str(R.string.account_reset_transfer_password), text(uc, R.id.tv_uc_trade_pw));

        // Once a pay password exists, the same row opens the reset layout. Its fields and code
        // link have separate ids from the set form.
        ResetTPwSettingActivity reset = open(uc, R.id.rl_uc_trade_pw);
        assertEquals(View.VISIBLE, reset.findViewById(R.id.ll_reset).getVisibility());
        type(reset, R.id.rl_pw_reset_new, "135790");
        type(reset, R.id.rl_pw_new_reset_confirm, "135790");
        type(reset, R.id.et_reset_code, smsCode(reset, R.id.tv_get_reset_verify));
        tap(reset, R.id.bt_reset);
        assertTrue(AppDriver.waitUntil(reset::isFinishing));
        assertEquals(str(R.string.account_reset_password_success), ShadowToast.getTextOfLatestToast());
        assertEquals(MD5Util.encode("135790"), u.payPassword);
    }

    @Test
    public void setTheGesturePasswordByDrawingItTwice() {
        UserCenterActivity uc = userCentre(Jobs.loginTrader());
        tap(uc, R.id.sb_uc_gesture);
        ModifyGestureBeforeActivity before = AppDriver.next(uc);
        type(before, R.id.et_pw, Jobs.PASSWORD);
        GesturePwSettingActivity set = open(before, R.id.bt_next);
        View grid = set.findViewById(R.id.id_gestureLockViewGroup);
        // The first stroke is only recorded, and the notes line asks for confirmation. The second,
        // identical stroke stores the answer and finishes the screen at once.
        draw(grid, PATTERN);
        assertEquals(str(R.string.account_gesture_confirm_password), text(set, R.id.tv_gesture_notes));
        draw(grid, PATTERN);
        assertTrue(set.isFinishing());
        assertEquals(str(R.string.account_gesture_set_success), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(PATTERN, GestureUtil.getInstance().getGestureAnswer());
        // The finished setup is reflected back on the still-open user centre: the switch is
        // checked and the modify row is shown.
        assertTrue(((SwitchButton) uc.findViewById(R.id.sb_uc_gesture)).isChecked());
        assertEquals(View.VISIBLE, uc.findViewById(R.id.rl_uc_gesture_modify).getVisibility());
    }

    @Test
    public void gestureUnlockOnReturnToTheApp() {
        Jobs.loginTrader();
        // A stored gesture answer is what makes the return to the app open the gesture lock.
        GestureUtil.getInstance().setGestureAnswer(PATTERN);
        GestureLockActivity lock = (GestureLockActivity) leaveAndReturn();
        View grid = lock.findViewById(R.id.id_gestureLockViewGroup);
        // A stroke down the left column and then to the bottom middle (cells 0, 3, 6, 7) does not
        // match PATTERN.
        draw(grid, 0, 3, 6, 7);
        assertEquals(str(R.string.account_contact_draw_error), text(lock, R.id.tv_gesture_notes));
        // The error text reverts to the draw prompt after a delay, so the test waits rather than
        // checking right away.
        assertTrue(AppDriver.waitUntil(() -> text(lock, R.id.tv_gesture_notes).equals(str(R.string.account_contact_draw_unlock))));
        assertFalse(lock.isFinishing());
        tap(lock, R.id.tv_go_to_login);
        Intent login = shadowOf(lock).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The extra key is spelled as the code spells it. The lock stays open after starting login
        // and still accepts the right stroke afterwards.
        assertTrue(login.getBooleanExtra("gusture", false));
        draw(grid, PATTERN);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void fingerprintUnlockAfterTheUserCentreSwitchedItOn() {
        // A sensor with hardware and one enrolled fingerprint is what makes the fingerprint row
        // visible.
        ShadowFingerprintManager sensor = fingerprintSensor(true);
        UserCenterActivity uc = userCentre(Jobs.loginTrader());
        assertEquals(View.VISIBLE, uc.findViewById(R.id.rl_uc_finger).getVisibility());
        tap(uc, R.id.sb_uc_finger);
        FingerprintLockActivity lock = (FingerprintLockActivity) leaveAndReturn();
        // Each simulated sensor result is delivered through the looper, so settle() runs before
        // the screen is checked.
        sensor.authenticationFails();
        AppDriver.settle();
        assertEquals(str(R.string.account_finger_print_fail), text(lock, R.id.tv_gesture_notes));
        assertFalse(lock.isFinishing());
        sensor.authenticationSucceeds();
        AppDriver.settle();
        assertTrue(lock.isFinishing());
    }

    @Test
    public void marketRefreshRate() {
        RefreshRateSettingActivity rate = open(settings(Jobs.loginTrader()), R.id.rl_1);
        // Real time is ticked initially once the server reply arrives.
        assertTrue(AppDriver.waitUntil(() -> ticked(rate, R.id.img_real_time_select)));
        tap(rate, R.id.rl_5_second);
        // The tap is sent to the server at once: the stored switch value becomes 2 and the
        // app-wide refresh type becomes 1.
        assertEquals(2, TradingServer.state().user(Jobs.TRADER).switchThird);
        assertTrue(ticked(rate, R.id.img_5_second_select));
        assertFalse(ticked(rate, R.id.img_real_time_select));
        assertEquals(1, App.sRefreshType);
    }

    @Test
    public void displayUnitUsd() {
        MainActivity main = Jobs.loginTrader();
        // Prices start with ¥ and the server's last requested unit is CNY before the change.
        assertTrue(firstHomePrice(main).startsWith("¥"));
        assertEquals("CNY", TradingServer.state().lastUnit);
        tap(settings(main), R.id.rl_changeunit_usd);
        assertTrue(settings(main).findViewById(R.id.tv_type_usdtext).isSelected());
        // The app is relaunched and followed to its main screen. Only then are prices fetched
        // again, now in dollars with USD requested.
        Activity again = AppDriver.follow(AppDriver.launch());
        assertTrue(firstHomePrice(again).startsWith("$"));
        assertEquals("USD", TradingServer.state().lastUnit);
    }

    @Test
    public void appLanguageTraditionalChinese() {
        MainSettingActivity set = settings(Jobs.loginTrader());
        tap(set, R.id.rl_changelanguage_cht);
        // Choosing the language closes settings and starts a fresh MainActivity, which is taken
        // from the queue next.
        assertTrue(set.isFinishing());
        MainActivity again = AppDriver.next(set);
        String shown = AppDriver.visibleText(again);
        // The shown text is compared with the tab label read explicitly in each locale. This
        // proves the Traditional Chinese resources are in use and the English ones are not.
        assertTrue(shown, shown.contains(str(Locale.TAIWAN, R.string.main_tab_message)));
        assertFalse(shown, shown.contains(str(Locale.ENGLISH, R.string.main_tab_message)));
        MainSettingActivity reopened = settings(again);
        assertEquals(str(Locale.TAIWAN, R.string.account_setting), text(reopened, R.id.title));
        // The reopened settings mark the option with id tv_changelanguage_zhhk as selected after
        // the tap on rl_changelanguage_cht.
        assertTrue(reopened.findViewById(R.id.tv_changelanguage_zhhk).isSelected());
    }

    @Test
    public void helpCentreInTheCurrentLanguage() throws Exception {
        MainActivity main = Jobs.loginTrader();
        // The help page is a bundled asset chosen by language, English by default.
        assertEquals("file:///android_asset/helps_en.html", helpPage(main));
        MainSettingActivity set = settings(main);
        tap(set, R.id.rl_changelanguage_cht);
        String url = helpPage(AppDriver.next(set));
        assertEquals("file:///android_asset/helps_zh_tw.html", url);
        // The asset is opened by the file name after the last slash. The "\A" delimiter makes
        // Scanner return the whole stream as one token, and the page must hold the expected
        // Traditional Chinese heading.
        String page = new java.util.Scanner(RuntimeEnvironment.getApplication().getAssets()
                .open(url.substring(url.lastIndexOf('/') + 1)), "UTF-8").useDelimiter("\\A").next();
        assertTrue(page.contains("幫助中心"));
    }

    @Test
    public void callCustomerService() {
        // With CALL_PHONE granted, tapping the phone icon starts the call directly instead of
        // asking for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        ContactCustomerActivity contact = openContact(Jobs.loginTrader());
        // The phone number comes from the server, and the same number must end up in the tel: URI
        // of the call intent.
        assertTrue(AppDriver.waitUntil(() -> text(contact, R.id.tv_phone).equals("400-800-8080")));
        tap(contact, R.id.img_phone);
        Intent call = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:400-800-8080"), call.getData());
    }

    @Test
    public void feedbackWithPickedCompressedReorderedImages() throws Exception {
        // Noise pictures do not compress, so the 1100x900 one holds about 2.97 MB of raw pixels
        // and stays above the 2 MiB asserted next. The two small ones stay tiny.
        File big = picture("big.png", 1100, 900);
        File small = picture("small.png", 40, 40);
        File dropped = picture("dropped.png", 30, 30);
        assertTrue(big.length() > 2 * 1024 * 1024);
        SuggestSettingActivity form = open(settings(Jobs.loginTrader()), R.id.rl_4);
        RecyclerView grid = (RecyclerView) form.findViewById(R.id.rcv_img);
        // After picking, the grid holds the three pictures in pick order (big, small, dropped)
        // followed by the add tile.
        pickImages(form, grid, big, small, dropped);
        // a picture deleted from the grid is not sent
        tap(grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ll_delete));
        AppDriver.settle();
        // Deleting position 2 removes "dropped", leaving the two kept pictures and the add tile.
        assertEquals(3, grid.getAdapter().getItemCount());
        // The test waits until the compression cache folder holds exactly one file, then settles
        // so that work is done before the grid is reordered.
        assertTrue(AppDriver.waitUntil(() -> new File(form.getCacheDir(), "luban").list() != null
                && new File(form.getCacheDir(), "luban").list().length == 1));
        AppDriver.settle();

        // The drag callback is read from the activity's field. Calling onMove and then clearView
        // simulates a finished drag of "small" from position 1 to position 0 without real touch
        // events.
        ItemTouchHelper.Callback drag = ReflectionHelpers.getField(form, "myCallBack");
        RecyclerView.ViewHolder second = grid.findViewHolderForAdapterPosition(1);
        assertTrue(drag.onMove(grid, second, grid.findViewHolderForAdapterPosition(0)));
        drag.clearView(grid, second);
        AppDriver.settle();
        // On a picture tile, img_up opens the preview instead of the picker. The preview of
        // position 0 must now be "small", which proves the reorder took effect.
        tap(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_up));
        Intent preview = shadowOf(form).getNextStartedActivity();
        assertEquals(SuggestShowImageActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(small.getPath(), preview.getStringExtra("url"));

        type(form, R.id.et_suggest, "Charts load slowly");
        tap(form, R.id.btn_submit);
        assertTrue(AppDriver.waitUntil(form::isFinishing));
        assertEquals(str(R.string.account_suggest_upload), ShadowToast.getTextOfLatestToast());
        // The state is read under its own monitor, as smsCode does when it changes the codes map.
        State st = TradingServer.state();
        synchronized (st) {
            assertEquals(2, st.user(Jobs.TRADER).feedback.size());
            assertTrue(st.user(Jobs.TRADER).feedback.get(0).startsWith("Charts load slowly [http"));
            assertEquals(2, st.images.size());
            for (byte[] stored : st.images.values()) {
                // The stored image bytes are each under 1 MiB, so the 2 MiB-plus picture was
                // uploaded shrunk.
                assertTrue(stored.length < 1024 * 1024);
            }
        }
    }

    @Test
    public void about() {
        AboutSettingActivity about = open(settings(Jobs.loginTrader()), R.id.rl_5);
        String shown = AppDriver.visibleText(about);
        assertTrue(shown.contains(str(R.string.web_title_about_us)));
        assertTrue(shown.contains(str(R.string.account_about_newton2)));
        assertTrue(shown.contains(str(R.string.account_about_newton3)));
    }

    // ---- the rules these jobs rest on ----

    @Test
    public void loginPasswordRulesRefuseBeforeTheServer() {
        // Every row below breaks exactly one rule, and the form must reject it with that row's
        // toast. Each tap waits 600 ms, so no row is swallowed by the click throttle.
        ResetPwSettingActivity form = open(userCentre(Jobs.loginTrader()), R.id.rl_uc_login_pw);
        String[][] cases = {
                {"", "abc12345", "abc12345", str(R.string.account_reset_old_password)},
                {"654321", "abc12345", "abc12345", str(R.string.account_reset_old_error)},
                {Jobs.PASSWORD, "", "", str(R.string.account_reset_old_empty)},
                {Jobs.PASSWORD, "密码abc123", "密码abc123", str(R.string.account_pw_not_chinese)},
                {Jobs.PASSWORD, "ab12", "ab12", str(R.string.account_reset_new_password)},
                {Jobs.PASSWORD, "abcdefgh", "abcdefgh", str(R.string.account_reset_new_password_error)},
                {Jobs.PASSWORD, "abc12345", "abc12346", str(R.string.account_reset_new_error)}};
        for (String[] c : cases) {
            type(form, R.id.rl_pw_old, c[0]);
            type(form, R.id.rl_pw_new, c[1]);
            type(form, R.id.rl_pw_new_confirm, c[2]);
            tap(form, R.id.bt_reset);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // The form stays open and the stored hash is still the original password's, so no row
        // changed the password.
        assertFalse(form.isFinishing());
        assertEquals(MD5Util.encode(Jobs.PASSWORD), TradingServer.state().user(Jobs.TRADER).password);
    }

    @Test
    public void tradePasswordRulesAndAWrongCode() {
        State.User u = TradingServer.state().user(Jobs.TRADER);
        u.payPassword = null;
        ResetTPwSettingActivity form = open(userCentre(Jobs.loginTrader()), R.id.rl_uc_trade_pw);
        // The rows follow the form's check order: empty, non-Latin characters, too short,
        // mismatch, empty code. The last row passes the local checks and gets the server's English
        // wrong-code reply, which is why each row waits for its toast.
        String[][] cases = {
                {"", "", "1", str(R.string.account_trade_password_empty)},
                {"交易123456", "交易123456", "1", str(R.string.account_trade_pw_not_chinese)},
                {"12345", "12345", "1", str(R.string.account_reset_new_password)},
                {"246810", "246811", "1", str(R.string.account_reset_new_error)},
                {"246810", "246810", "", str(R.string.home_find_code_empty)},
                {"246810", "246810", "000000x", "Wrong verification code"}};
        for (String[] c : cases) {
            type(form, R.id.rl_pw_new, c[0]);
            type(form, R.id.rl_pw_new_confirm, c[1]);
            type(form, R.id.et_code, c[2]);
            tap(form, R.id.bt_set);
            assertTrue(c[3], AppDriver.waitUntil(() -> c[3].equals(ShadowToast.getTextOfLatestToast())));
        }
        assertFalse(form.isFinishing());
        // The pay password stays null, so no row set it.
        assertNull(u.payPassword);
    }

    @Test
    public void emailRulesAndAWrongCode() {
        BindEmailSettingActivity form = open(userCentre(Jobs.loginTrader()), R.id.rl_uc_email);
        // The first three rows are refused by the form. The last row reaches the server, which
        // rejects the made-up code.
        String[][] cases = {
                {"", "1", str(R.string.account_email_account_empty)},
                {"trader@", "1", str(R.string.account_email_input_account)},
                {"new@example.com", "", str(R.string.account_code_empty)},
                {"new@example.com", "000000x", "Wrong verification code"}};
        for (String[] c : cases) {
            type(form, R.id.et_email_number, c[0]);
            type(form, R.id.et_email_verify_code, c[1]);
            tap(form, R.id.bt_bind_email);
            assertTrue(c[2], AppDriver.waitUntil(() -> c[2].equals(ShadowToast.getTextOfLatestToast())));
        }
        assertFalse(form.isFinishing());
        // The bound address is unchanged after all four rows.
        assertEquals("trader@example.com", TradingServer.state().user(Jobs.TRADER).email);
    }

    @Test
    public void realNameFormRulesAndNoWayBackButGivingUp() {
        State.User u = unverifiedTrader();
        RealNameCertifyActivity form = AppDriver.next(Jobs.loginTrader());
        // Submits without input show the form's prompts in order: name first, then country, then
        // document.
        tap(form, R.id.btn_submit);
        assertEquals(str(R.string.account_input_name), ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_name, "李四");
        tap(form, R.id.btn_submit);
        assertEquals(str(R.string.account_real_name_country_tips), ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.tv_country)).setText("中国(China)");
        tap(form, R.id.btn_submit);
        assertEquals(str(R.string.account_real_name_card), ShadowToast.getTextOfLatestToast());
        assertFalse(u.c1);
        // Back on this form opens a dialog instead of closing it, so the trader cannot leave
        // without giving up through that dialog.
        form.onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertFalse(form.isFinishing());
    }

    @Test
    public void gesturePasswordRules() {
        MainActivity main = Jobs.loginTrader();
        UserCenterActivity uc = userCentre(main);
        tap(uc, R.id.sb_uc_gesture);
        ModifyGestureBeforeActivity before = AppDriver.next(uc);
        // Tapping without a password and then with a wrong one shows two different toasts. Only
        // the seed password opens the gesture screen.
        tap(before, R.id.bt_next);
        assertEquals(str(R.string.account_setting_password_empty), ShadowToast.getTextOfLatestToast());
        type(before, R.id.et_pw, "654321");
        tap(before, R.id.bt_next);
        assertEquals(str(R.string.account_setting_password_error), ShadowToast.getTextOfLatestToast());
        type(before, R.id.et_pw, Jobs.PASSWORD);
        GesturePwSettingActivity set = open(before, R.id.bt_next);
        View grid = set.findViewById(R.id.id_gestureLockViewGroup);
        // A three-cell stroke is refused with a toast and nothing is recorded. The notes line
        // returns to the draw prompt after a delay.
        draw(grid, 0, 1, 2);
        assertEquals(str(R.string.account_gesture_input_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.waitUntil(() -> text(set, R.id.tv_gesture_notes).equals(str(R.string.account_contact_draw_unlock))));
        draw(grid, PATTERN);
        // A second stroke that differs from the first shows the mismatch error and stores nothing.
        draw(grid, 0, 3, 6, 7, 8);
        assertEquals(str(R.string.account_gesture_set_error), text(set, R.id.tv_gesture_notes));
        assertNull(GestureUtil.getInstance().getGestureAnswer());
        assertTrue(AppDriver.waitUntil(() -> text(set, R.id.tv_gesture_notes).equals(str(R.string.account_contact_draw_unlock))));
        // After the mismatch the screen starts over, so the next stroke counts as a new first
        // drawing and asks for confirmation.
        draw(grid, 0, 3, 6, 7, 8);
        assertEquals(str(R.string.account_gesture_confirm_password), text(set, R.id.tv_gesture_notes));
        assertFalse(set.isFinishing());

        // With an answer stored, tapping the switch in a fresh user centre turns the gesture off
        // at once. A later return to the app then shows no lock screen, so leaveAndReturn gives
        // null.
        GestureUtil.getInstance().setGestureAnswer(PATTERN);
        UserCenterActivity again = userCentre(main);
        tap(again, R.id.sb_uc_gesture);
        assertEquals(str(R.string.scr_uc_gesture_off), ShadowToast.getTextOfLatestToast());
        assertFalse(GestureUtil.getInstance().getOpenOrOffGesture());
        assertNull(leaveAndReturn());
    }

    @Test
    public void noFingerprintSensorNoSwitchNoLock() {
        fingerprintSensor(false);
        UserCenterActivity uc = userCentre(Jobs.loginTrader());
        // Without hardware, the fingerprint row is hidden.
        assertEquals(View.GONE, uc.findViewById(R.id.rl_uc_finger).getVisibility());
        // Even with the stored flag forced on in the app's private preferences, no lock screen
        // opens on return because no sensor is present.
        RuntimeEnvironment.getApplication().getSharedPreferences("trading_market", 0).edit()
                .putBoolean("is_fingerprint_open", true).commit();
        assertNull(leaveAndReturn());
    }

    @Test
    public void callingWithoutThePhonePermission() {
        ContactCustomerActivity contact = openContact(Jobs.loginTrader());
        assertTrue(AppDriver.waitUntil(() -> text(contact, R.id.tv_phone).length() > 0));
        tap(contact, R.id.img_phone);
        // Without the permission, the tap starts the platform's permission request instead of a
        // call.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(contact).getNextStartedActivity().getAction());
        // A denial delivered for request code 1 shows the refusal toast, and no call intent
        // follows, so the started-activity queue is empty.
        contact.onRequestPermissionsResult(1, new String[]{android.Manifest.permission.CALL_PHONE},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertEquals(str(R.string.account_contact_authorize_fail), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(contact).getNextStartedActivity());
    }

    @Test
    public void feedbackNeedsTextAndGoesWithoutImages() {
        SuggestSettingActivity form = open(settings(Jobs.loginTrader()), R.id.rl_4);
        tap(form, R.id.btn_submit);
        // An empty text is refused before anything is sent.
        assertEquals(str(R.string.account_suggest_error1), ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_suggest, "  More coins please ");
        tap(form, R.id.btn_submit);
        assertTrue(AppDriver.waitUntil(form::isFinishing));
        // Surrounding spaces are trimmed. A text-only submit stores exactly one entry with no
        // image links appended.
        assertEquals(Collections.singletonList("More coins please"), TradingServer.state().user(Jobs.TRADER).feedback);
    }

    @Test
    public void chosenLanguageReachesTheServersMessages() {
        MainSettingActivity set = settings(Jobs.loginTrader());
        tap(set, R.id.rl_changelanguage_cht);
        BindEmailSettingActivity form = open(userCentre(AppDriver.next(set)), R.id.rl_uc_email);
        type(form, R.id.et_email_number, "new@example.com");
        type(form, R.id.et_email_verify_code, "000000x");
        tap(form, R.id.bt_bind_email);
        // After the language switch, the same wrong code gets the server's message in Traditional
        // Chinese instead of the English text the email rules test expects.
        assertTrue(AppDriver.waitUntil(() -> "驗證碼錯誤".equals(ShadowToast.getTextOfLatestToast())));
    }

    // ---- helpers ----

    private static String str(int id) {
        // Reads a string in the app's current language, which changes after a language switch.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static String str(Locale locale, int id) {
        // A configuration carrying only the locale gives a context that reads that locale's
        // resources, whatever language the app is using.
        android.content.res.Configuration c = new android.content.res.Configuration();
        c.setLocale(locale);
        return RuntimeEnvironment.getApplication().createConfigurationContext(c).getString(id);
    }

    private static String text(Activity a, int id) {
        // Fails with a ClassCastException if the id is not a TextView or one of its subclasses.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Types into an EditText, or into the field of a PwEditTextRelativeLayout. */
    private static void type(Activity a, int id, String text) {
        // Anything that is not an EditText is treated as a wrapper holding an et_pw_input child.
        // Other views fail with a cast or null error.
        View v = a.findViewById(id);
        ((EditText) (v instanceof EditText ? v : v.findViewById(R.id.et_pw_input))).setText(text);
    }

    /** A tap, later than ClickUtil's half second after the last one. */
    private static void tap(View v) {
        // The 600 ms idle moves the main looper clock past the half-second throttle, so
        // back-to-back taps in a loop all register.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // A CompoundButton is accepted even when performClick returns false, because it toggles
        // regardless and may report the change through a checked-change listener.
        assertTrue("something listens to the tap", v.performClick() || v instanceof android.widget.CompoundButton);
        AppDriver.settle();
    }

    private static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /** Taps the view and opens the screen the tap started. */
    private static <T extends Activity> T open(Activity a, int id) {
        // T is taken from the caller's variable. If the opened screen is a different class, the
        // cast fails at the assignment.
        tap(a, id);
        T next = AppDriver.next(a);
        assertNotNull("the tap opened a screen", next);
        return next;
    }

    private static String startedBy(Activity a, int id) {
        tap(a, id);
        // getNextStartedActivity pops the intent, so a later call sees only intents started after
        // this one.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** Hands the finished screen's result back to the screen that started it for a result. */
    private static void giveResult(Activity caller, Activity finished) {
        // The finished screen's own start intent is passed as the request, so the shadow can match
        // it to the for-result start the caller made.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        AppDriver.settle();
    }

    private static UserCenterActivity userCentre(MainActivity main) {
        // The tab is selected first so the top-bar views exist before the tap.
        accountTab(main);
        return open(main, R.id.rl_back);
    }

    private static MainSettingActivity settings(MainActivity main) {
        accountTab(main);
        return open(main, R.id.iv_right);
    }

    private static void accountTab(MainActivity main) {
        ((TabLayout) ReflectionHelpers.getField(main, "mTablayout")).getTabAt(4).select();
        AppDriver.settle();
    }

    private static ContactCustomerActivity openContact(MainActivity main) {
        accountTab(main);
        // The rl_2 row lives inside the AccountFragment's own view, so the fragment is found first
        // and the row is tapped there.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AccountFragment) {
                tap(f.getView().findViewById(R.id.rl_2));
            }
        }
        return AppDriver.next(main);
    }

    /** Opens the first quote coin's market list on the Home tab; the price its first row shows. */
    private static String firstHomePrice(Activity main) {
        // The one-element arrays let the lambdas store what they find, since locals captured by a
        // lambda must be effectively final.
        FragmentManager fm = ((MainActivity) main).getSupportFragmentManager();
        TabLayout[] coins = new TabLayout[1];
        assertTrue(AppDriver.waitUntil(() -> {
            for (Fragment f : fm.getFragments()) {
                if (f instanceof HomeFragment && f.getView() != null) {
                    coins[0] = (TabLayout) f.getView().findViewById(R.id.tab_titles);
                }
            }
            // More than one tab must exist because tab index 1 is selected next.
            return coins[0] != null && coins[0].getTabCount() > 1;
        }));
        coins[0].getTabAt(1).select();
        ListView[] list = new ListView[1];
        assertTrue(AppDriver.waitUntil(() -> {
            for (Fragment f : Jobs.fragments((MainActivity) main)) {
                if (f instanceof HomeChildFragment && f.getView() != null) {
                    list[0] = (ListView) f.getView().findViewById(R.id.id_bottomview);
                    // The search retries until a child fragment's list has at least one row. Row 0
                    // is then built through the adapter with no recycled view.
                    if (list[0].getAdapter() != null && list[0].getAdapter().getCount() > 0) {
                        return true;
                    }
                }
            }
            return false;
        }));
        View row = list[0].getAdapter().getView(0, null, list[0]);
        return ((TextView) row.findViewById(R.id.tv_price)).getText().toString();
    }

    private static String helpPage(MainActivity main) {
        WebActivity help = open(settings(main), R.id.rl_3);
        // The URL comes from the shadow's record of the last load, so no page has to render.
        return shadowOf((WebView) help.findViewById(R.id.wv_content)).getLastLoadedUrl();
    }

    /** Taps the send-code link and returns the code the server texted to the trader. */
    private static String smsCode(Activity a, int id) {
        State st = TradingServer.state();
        // The trader's old code is removed first, so the wait below sees only the code sent by
        // this tap.
        synchronized (st) {
            st.codes.remove(Jobs.TRADER);
        }
        tap(a, id);
        assertTrue(AppDriver.waitUntil(() -> st.code(Jobs.TRADER) != null));
        return st.code(Jobs.TRADER);
    }

    /** The seed trader as one who has not verified the identity yet. */
    private static State.User unverifiedTrader() {
        State.User u = TradingServer.state().user(Jobs.TRADER);
        // The server's seed user is changed in place and the same object is returned, so callers
        // can read what the app later writes to it.
        u.c1 = u.c2 = false;
        u.truename = u.national = u.certType = u.idcard = null;
        return u;
    }

    private static boolean ticked(Activity a, int id) {
        // A selection mark counts as ticked when its ImageView has any drawable.
        return ((ImageView) a.findViewById(id)).getDrawable() != null;
    }

    /** Draws one stroke through the cells (0..8, row by row) of a gesture grid. */
    private static void draw(View grid, int... cells) {
        // The cell size is a third of the shorter side, and the 3x3 grid is centred. For a 300x360
        // grid, size is 100 and the y offset is 30, so cell 5 (column 2, row 1) is hit at x=250,
        // y=180.
        float size = Math.min(grid.getWidth(), grid.getHeight()) / 3f;
        assertTrue("the grid is laid out", size > 0);
        long t = SystemClock.uptimeMillis();
        // The loop runs one step past the last cell. The index is clamped, so the final UP lands
        // on the last cell; for cells 0,1,2 that makes DOWN, MOVE, MOVE, UP.
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            float x = (grid.getWidth() - 3 * size) / 2 + size * (cell % 3 + 0.5f);
            float y = (grid.getHeight() - 3 * size) / 2 + size * (cell / 3 + 0.5f);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // The event times step by 20 ms from one shared down time, so the view sees a single
            // continuous stroke.
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, x, y, 0));
        }
        // The 400 ms idle lets delayed reactions to the stroke run before the caller checks the
        // screen.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        AppDriver.settle();
    }

    /** The app goes to the background and comes back to its main screen; the screen that opens. */
    private static Activity leaveAndReturn() {
        // A fresh MainActivity is built so the round trip does not depend on the screen the test
        // has open.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AppDriver.settle();
        main.pause();
        // The process is reported as cached before stop and as foreground before restart, so a
        // check of process importance sees the app in the background and then back.
        appImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        main.stop();
        appImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        main.restart().start().resume();
        // Returns the screen the resumed main screen started, or null when none opened.
        return AppDriver.next(main.get());
    }

    private static void appImportance(int importance) {
        // The process list is replaced by a single entry with the app's package and pid.
        ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), Process.myPid(), null);
        p.importance = importance;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(p));
    }

    private static ShadowFingerprintManager fingerprintSensor(boolean present) {
        ShadowFingerprintManager sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        // Present means hardware detected and one enrolled fingerprint. Absent means neither.
        sensor.setIsHardwareDetected(present);
        sensor.setDefaultFingerprints(present ? 1 : 0);
        return sensor;
    }

    /** A PNG of noise (which does not shrink) in the app's files folder. */
    private static File picture(String name, int w, int h) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        // The fixed seed draws the same noise every run. nextInt(0x1000000) covers every 24-bit
        // RGB value, which keeps PNG compression from shrinking the file.
        Random r = new Random(7);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, r.nextInt(0x1000000));
            }
        }
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // The file is written under the app's files directory, so Uri.fromFile in pickImages
        // points at a readable path.
        ImageIO.write(img, "png", f);
        return f;
    }

    /** Taps the add tile and picks the files through the image picker's system chooser. */
    private static void pickImages(SuggestSettingActivity form, RecyclerView grid, File... files) {
        // Position 0 holds the add tile before any picture is chosen.
        tap(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_up));
        Activity picker = AppDriver.next(form);
        Intent chooser = shadowOf(picker).getNextStartedActivity();
        // ClipData starts from the first file's URI and gets the rest as extra items, which is how
        // a multi-pick result carries several files.
        ClipData clip = ClipData.newRawUri("images", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        Intent chosen = new Intent();
        chosen.setClipData(clip);
        // The chooser result goes to the picker first. The picker then finishes with its own
        // result, and giveResult hands that on to the form.
        shadowOf(picker).receiveResult(chooser, Activity.RESULT_OK, chosen);
        giveResult(form, picker);
    }
}
