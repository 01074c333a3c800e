/*
 * Robolectric tests that drive the merchant screens of the app, reached from the Account tab,
 * against the TradingServer state. Each test logs in a seeded shop owner or the trader, taps
 * through the screens, and checks both what is shown and the server's State records: merchants,
 * ledger entries, fiat orders and balances. setUp resets the server and records each activity's
 * latest lifecycle stage in `opened`, and closeScreens walks those activities down to destroyed
 * after every test. The helpers chain: manage logs in and reaches order management through
 * merchantEntry and tap, and myAccount goes one screen further. call, order and withdrawal place
 * orders over HTTP with a session token written straight into the server state, and reads of that
 * state lock on it.
 */
package com.garriro.tradingmarket;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.garriro.stub.AppDriver;
import com.garriro.stub.State;
import com.garriro.stub.TradingServer;
import com.garriro.tradingmarket.mvc.MainActivity;
import com.garriro.tradingmarket.mvc.account.activity.CSAccountManageActivity;
import com.garriro.tradingmarket.mvc.account.activity.CloudShopStatusActivity;
import com.garriro.tradingmarket.mvc.account.activity.ContactCustomerServiceActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The merchant ("cloud shop") screens, from the Account tab. */
@RunWith(RobolectricTestRunner.class)
public class MerchantJobsTest {
    /** Seed shop 1 (bank) and shop 2 (Alipay). */
    static final String SHOP1 = "13900000001";
    static final String SHOP2 = "13900000002";

    /** The screens open in a test and their state (0 created, 1 started, 2 resumed), closed after it. */
    private final Map<Activity, Integer> opened = new LinkedHashMap<>();

    @Before
    public void setUp() {
        // The server is reset before anything else, so each test starts from the seeded shops and
        // users whatever the previous test changed.
        Jobs.freshServer();
        // Each callback overwrites the activity's entry, so the map holds only its latest stage:
        // created and stopped both map to 0, started and paused to 1, resumed to 2. Destroyed
        // activities drop out, so closeScreens only sees screens still alive. The LinkedHashMap
        // keeps them in creation order.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) {
                opened.put(a, 0);
            }

            public void onActivityStarted(Activity a) {
                opened.put(a, 1);
            }

            public void onActivityResumed(Activity a) {
                opened.put(a, 2);
            }

            public void onActivityPaused(Activity a) {
                opened.put(a, 1);
            }

            public void onActivityStopped(Activity a) {
                opened.put(a, 0);
            }

            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            public void onActivityDestroyed(Activity a) {
                opened.remove(a);
            }
        });
    }

    /** Closes the screens left open, ending their timers and bus subscriptions before the next test. */
    @After
    public void closeScreens() {
        Instrumentation in = InstrumentationRegistry.getInstrumentation();
        // The loop runs over a copy because callActivityOnDestroy fires onActivityDestroyed, which
        // removes the entry from `opened` while the loop runs. Walking the live map would throw
        // ConcurrentModificationException.
        for (Map.Entry<Activity, Integer> e : new ArrayList<>(opened.entrySet())) {
            // Steps down only from the recorded stage, in Android's order. A resumed screen (2)
            // gets pause, stop and destroy, a started one (1) gets stop and destroy, and one at 0
            // is only destroyed.
            if (e.getValue() == 2) {
                in.callActivityOnPause(e.getKey());
            }
            if (e.getValue() >= 1) {
                in.callActivityOnStop(e.getKey());
            }
            in.callActivityOnDestroy(e.getKey());
        }
    }

    @Test
    public void entryRoutesByApplicationStatus() {
        // leaving the app before the status arrives leaves the approved page unseen
        MainActivity left = Jobs.login(SHOP1, Jobs.PASSWORD);
        accountTab(left);
        // The tap and closeAll run while this test holds the server state's monitor, which the
        // helpers here also take before touching it. A server reply that needs the monitor can
        // only be produced after every screen is closed.
        synchronized (TradingServer.state()) {
            left.findViewById(R.id.rl_yunshan).performClick();
            AppDriver.closeAll();
        }
        // Lets the delayed status reply run with no screen left to show it, before the second
        // login.
        AppDriver.settle();
        MainActivity main = Jobs.login(SHOP1, Jobs.PASSWORD);
        // The first entry after that still lands on the status page with its approved section,
        // because the approved page was never seen.
        Activity first = merchantEntry(main);
        assertEquals(CloudShopStatusActivity.class, first.getClass());
        assertShown(first, R.id.ll_applyed);
        // once the approved page has been seen, the entry goes straight to order management
        assertEquals(CSAccountManageActivity.class, tap(main, main.findViewById(R.id.rl_yunshan)).getClass());
    }

    @Test
    public void statusPageShowsReviewThenApproved() {
        // Setting status 1 on the seeded record puts shop 1 under review before login. The page
        // then fills its name and phone fields from that same record.
        State.Merchant shop = TradingServer.state().merchantOf(SHOP1);
        shop.status = 1;
        MainActivity main = Jobs.login(SHOP1, Jobs.PASSWORD);
        Activity status = merchantEntry(main);
        assertShown(status, R.id.ll_applying);
        assertEquals(shop.realName, text(status, R.id.name_applying));
        assertEquals(SHOP1, text(status, R.id.tv_phone_applying));
        // The right-hand text of the status page's title bar opens the customer-service screen.
        assertEquals(ContactCustomerServiceActivity.class, tap(status, status.findViewById(R.id.tv_right_text)).getClass());
        // the stand-in's review passes at the next look
        status = tap(main, main.findViewById(R.id.rl_yunshan));
        // Reading the record again after the second entry shows the server has moved status from 1
        // to 2.
        assertEquals(2, shop.status);
        assertShown(status, R.id.ll_applyed);
        assertEquals(CSAccountManageActivity.class, tap(status, status.findViewById(R.id.tv_manageorder)).getClass());
        // Leaving for order management finishes the status page, so going back does not return to
        // it.
        assertTrue(status.isFinishing());
    }

    @Test
    public void applyWithAlipayThenReviewPasses() {
        // The trader starts with no merchant record, so the status page shows its to-apply
        // section.
        MainActivity main = Jobs.loginTrader();
        Activity status = merchantEntry(main);
        assertShown(status, R.id.ll_toapply);
        Activity form = tap(status, status.findViewById(R.id.tv_toapply_submit));
        type(form, R.id.edt_name_csapply, "Zhang San");
        type(form, R.id.edt_nick_csapply, "Coin Corner");
        type(form, R.id.edt_phone_csapply, "13800000000");
        type(form, R.id.edt_email_csapply, "trader@example.com");
        // Picking the alipay option is what makes the alipay account field the one that gets
        // checked and sent.
        form.findViewById(R.id.rl_type_alipay).performClick();
        type(form, R.id.edt_alipayaccount_csapply, "pay@example.com");
        form.findViewById(R.id.tv_submit).performClick();
        // Submitting is asynchronous: the form finishes only after the server accepts the
        // application.
        assertTrue(AppDriver.waitUntil(form::isFinishing));
        State.Merchant shop = TradingServer.state().merchantOf(Jobs.TRADER);
        assertEquals("Coin Corner", shop.name);
        // Type 2 is the alipay method and 1 the bank one, as the bank-card tests below also check.
        // A new application starts at status 1, under review.
        assertEquals(2, shop.type);
        assertEquals("pay@example.com", shop.account);
        assertEquals(1, shop.status);
        // the status page behind the form now shows the application under review
        assertShown(status, R.id.ll_applying);
        assertEquals("Zhang San", text(status, R.id.name_applying));
        assertEquals("trader@example.com", text(status, R.id.tv_email_applying));
        // the entry shows it under review once more, then the stand-in's review has passed
        assertShown(tap(main, main.findViewById(R.id.rl_yunshan)), R.id.ll_applying);
        assertShown(tap(main, main.findViewById(R.id.rl_yunshan)), R.id.ll_applyed);
        assertEquals(2, shop.status);
    }

    @Test
    public void merchantActsOnIncomingOrders() throws Exception {
        // Both deposits go to shop 1 through the HTTP helper. The amounts and the remake values a
        // and b only tell the two orders apart.
        int refused = order(Jobs.TRADER, "POST", "merchant/recharge?symbol=CNY&amount=600&payType=1&merchantId=1&remake=b");
        int accepted = order(Jobs.TRADER, "POST", "merchant/recharge?symbol=CNY&amount=500&payType=1&merchantId=1&remake=a");
        // A USDT withdrawal of 100 through shop 1, so the withdrawal tab has a row too.
        int withdrawal = withdrawal(Jobs.TRADER, 100);
        Activity manage = manage(SHOP1);
        // Stepping the status tabs one by one to "Done" and back re-creates the "All" page's view.
        ViewPager statuses = manage.findViewById(R.id.vp_content_recharge);
        TabLayout bar = manage.findViewById(R.id.tab_title_recharge);
        // Each tab is selected with a settle in between, so the pager moves one page at a time, up
        // to 4 and back to 0.
        for (int tab : new int[]{1, 2, 3, 4, 3, 2, 1, 0}) {
            bar.getTabAt(tab).select();
            AppDriver.settle();
        }
        // The "All" page is read through the adapter's fragment for position 0. The waits below
        // then show that its row timer keeps ticking on the re-created view.
        View all = page(statuses, 0);
        String elapsed = text(row(all, accepted), R.id.tv_order_elapsed);
        assertTrue(AppDriver.waitUntil(() -> !text(row(all, accepted), R.id.tv_order_elapsed).equals(elapsed)));
        // deposits: accept one on the "Waiting" page, the user pays and uploads the voucher, refuse the other, confirm the money
        bar.getTabAt(1).select();
        AppDriver.settle();
        // Accepting moves the deposit to status 3. The action runs on the "Waiting" page's view
        // because the row is looked up under the given root.
        act(page(statuses, 1), accepted, R.id.tv_order_accept, 3);
        bar.getTabAt(0).select();
        // Back on "All", the same order's row must change to the paying label without any manual
        // refresh.
        assertTrue(AppDriver.waitUntil(() -> text(row(all, accepted), R.id.tv_order_state).equals(manage.getString(R.string.orderlist_paying))));
        // The trader's voucher upload goes straight to the server, as the user's own flow would
        // send it.
        call(Jobs.TRADER, "POST", "merchant/upload-voucher?orderId=" + accepted + "&credentialComment=paid&credentialUrls=u.jpg");
        // Refusing puts the other deposit at status 100, the status these tests treat as
        // cancelled.
        act(manage, refused, R.id.tv_order_refuse, 100);
        assertEquals(manage.getString(R.string.myorder_title_hascancleorder),
                ((TextView) row(manage, refused).findViewById(R.id.tv_order_state)).getText().toString());
        // Confirming the received money must raise the trader's USDT balance. The balance is read
        // before, so only the increase is checked.
        double usdt = TradingServer.state().balance(Jobs.TRADER, "usdt");
        act(manage, accepted, R.id.tv_order_confirm, 1);
        assertTrue(TradingServer.state().balance(Jobs.TRADER, "usdt") > usdt);
        // withdrawals: accept, then upload the voucher of the payment from the order's page
        tabs((ViewGroup) manage.findViewById(R.id.vp_contents).getParent()).getTabAt(1).select();
        AppDriver.settle();
        // The shop accepts the withdrawal (status 3) before its voucher can be uploaded from the
        // detail.
        act(manage, withdrawal, R.id.tv_order_accept, 3);
        Activity detail = tap(manage, row(manage, withdrawal));
        Activity upload = tap(detail, detail.findViewById(R.id.tv_upload));
        upload.findViewById(R.id.tv_upload_add).performClick();
        // A three-byte temp file acts as the picked picture. The upload screen only needs a path
        // it can read.
        File picture = File.createTempFile("voucher", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> picked = new ArrayList<>(Collections.singletonList(picture.getPath()));
        // Passing the intent of the pending for-result start delivers the picker's result to the
        // upload screen's onActivityResult with the request code it used.
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, picked));
        upload.findViewById(R.id.bt_upload_submit).performClick();
        assertTrue(AppDriver.waitUntil(upload::isFinishing));
        AppDriver.settle();
        // After the shop's voucher upload the withdrawal is at status 4.
        assertEquals(4, status(withdrawal));
    }

    @Test
    public void accountSummaryShowsDepositsAndName() {
        Activity account = myAccount(SHOP1);
        // The shop name arrives from the server after the page opens, so the test polls for it
        // before reading the deposit fields.
        assertTrue(AppDriver.waitUntil(() -> text(account, R.id.tv_name).equals("金牌云商")));
        // Both deposits are shown with a dollar sign and two decimals.
        assertEquals("$50000.00", text(account, R.id.tv_cashdeposit_amount));
        assertEquals("$5000.00", text(account, R.id.tv_creditdeposit_amount));
    }

    @Test
    public void cashLedgerNarrowsToChosenDays() {
        State.Merchant shop = TradingServer.state().merchantOf(SHOP1);
        // Moves the first seeded ledger entry three days back (3 × 86,400,000 ms), so a
        // today-to-today search leaves it out.
        shop.ledger.get(0).time -= 3 * 86400000L;
        State.Ledger topUp = new State.Ledger();
        // The chained assignment sets both accountType and type to 1, the values that place the
        // new entry in the cash ledger.
        topUp.accountType = topUp.type = 1;
        topUp.desc = "Top-up";
        topUp.amount = 200;
        topUp.time = System.currentTimeMillis();
        shop.ledger.add(topUp);
        Activity account = myAccount(SHOP1);
        Activity ledger = tap(account, account.findViewById(R.id.rl_cashdeposit_detail));
        assertTrue(AppDriver.waitUntil(() -> AppDriver.visibleText(ledger).contains("初始保证金")));
        // The 200 top-up is shown signed and with two decimals, as +200.00.
        assertTrue(AppDriver.visibleText(ledger).contains("+200.00"));
        pickToday(ledger, R.id.tv_begin_time);
        pickToday(ledger, R.id.tv_end_time);
        ledger.findViewById(R.id.btn_search).performClick();
        // After the today-only search the moved entry is gone from the list, while the new top-up
        // stays.
        assertTrue(AppDriver.waitUntil(() -> !AppDriver.visibleText(ledger).contains("初始保证金")));
        assertTrue(AppDriver.visibleText(ledger).contains("Top-up"));
    }

    @Test
    public void creditLedgerListsCreditEntries() {
        Activity account = myAccount(SHOP1);
        Activity credit = tap(account, account.findViewById(R.id.rl_creditdeposit_detail));
        // The credit ledger lists the seeded credit entry, signed, as +5000.00, and not the
        // cash-deposit entry.
        assertTrue(AppDriver.waitUntil(() -> AppDriver.visibleText(credit).contains("初始信用额度")));
        assertTrue(AppDriver.visibleText(credit).contains("+5000.00"));
        assertFalse(AppDriver.visibleText(credit).contains("初始保证金"));
    }

    @Test
    public void renameTheShop() {
        Activity account = myAccount(SHOP1);
        assertTrue(AppDriver.waitUntil(() -> text(account, R.id.tv_name).equals("金牌云商")));
        Activity rename = tap(account, account.findViewById(R.id.iv_modify));
        assertEquals("金牌云商", text(rename, R.id.edt_name));
        // The clear button empties the field before the new name is typed.
        rename.findViewById(R.id.iv_clear).performClick();
        type(rename, R.id.edt_name, "Golden Shop");
        rename.findViewById(R.id.tv_right_text).performClick();
        assertTrue(AppDriver.waitUntil(rename::isFinishing));
        // The server record changes first; the account page shows the new name only after
        // settling.
        assertEquals("Golden Shop", TradingServer.state().merchantOf(SHOP1).name);
        AppDriver.settle();
        assertEquals("Golden Shop", text(account, R.id.tv_name));
    }

    @Test
    public void changeReceivingMethodFromAlipayToBank() {
        Activity account = myAccount(SHOP2);
        Activity change = tap(account, account.findViewById(R.id.rl_change_received_paymethod));
        // Choosing the bank option makes the bank fields the ones checked and sent on submit.
        change.findViewById(R.id.rl_bank_check).performClick();
        type(change, R.id.edt_bankcard_belonger, "WangWu");
        type(change, R.id.edt_bank_name, "ICBC");
        type(change, R.id.edt_bankcard_account, "6222000011112222");
        type(change, R.id.edt_bankcard_address, "Beijing");
        change.findViewById(R.id.tv_submit).performClick();
        assertTrue(AppDriver.waitUntil(change::isFinishing));
        assertEquals(change.getString(R.string.change_success), ShadowToast.getTextOfLatestToast());
        State.Merchant shop = TradingServer.state().merchantOf(SHOP2);
        // Type 1 with the card number and bank name saved replaces shop 2's alipay method.
        assertEquals(1, shop.type);
        assertEquals("6222000011112222", shop.bankNo);
        assertEquals("ICBC", shop.bankName);
    }

    @Test
    public void contactCustomerService() {
        Activity account = myAccount(SHOP1);
        Activity contact = tap(account, account.findViewById(R.id.tv_right_text));
        assertEquals(ContactCustomerServiceActivity.class, contact.getClass());
        // The phone number comes from the server, so the test waits for it.
        assertTrue(AppDriver.waitUntil(() -> text(contact, R.id.tv_ccs_phone).equals("400-800-8080")));
        // Tapping the rl_ccs_qq row copies its number to the clipboard rather than opening a
        // screen.
        contact.findViewById(R.id.rl_ccs_qq).performClick();
        ClipboardManager clipboard = (ClipboardManager) contact.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("80080080", clipboard.getText().toString());
    }

    // ---- the rules and error paths these jobs rest on ----

    @Test
    public void merchantEntryNeedsIdentityVerification() {
        // With c2 cleared on the trader's user record, the merchant row only shows the
        // c2_authenticated toast.
        TradingServer.state().user(Jobs.TRADER).c2 = false;
        MainActivity main = Jobs.loginTrader();
        accountTab(main);
        main.findViewById(R.id.rl_yunshan).performClick();
        AppDriver.settle();
        assertEquals(main.getString(R.string.c2_authenticated), ShadowToast.getTextOfLatestToast());
        // peekNextStartedActivity is null, so no screen was started.
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void applicationFormChecksEachFieldInTurn() {
        // Each submit goes through the helper, which waits out the double-tap window and returns
        // only the toast from this tap.
        Activity status = merchantEntry(Jobs.loginTrader());
        Activity form = tap(status, status.findViewById(R.id.tv_toapply_submit));
        type(form, R.id.edt_name_csapply, "Z");
        // A one-letter name fails the 2-to-20 length check first.
        assertTrue(submit(form, R.id.tv_submit).endsWith(form.getString(R.string.verify_length2_20)));
        type(form, R.id.edt_name_csapply, "Zhang3");
        // the nickname is checked before the letters of the name
        assertTrue(submit(form, R.id.tv_submit).startsWith(form.getString(R.string.nick)));
        type(form, R.id.edt_nick_csapply, "Corner");
        // Once the nickname is set, the digit in "Zhang3" fails the letters check on the name.
        assertTrue(submit(form, R.id.tv_submit).contains(form.getString(R.string.verify_letters)));
        type(form, R.id.edt_name_csapply, "Zhang San");
        type(form, R.id.edt_phone_csapply, "1380000");
        // A seven-digit phone fails the 8-to-20 length rule.
        assertTrue(submit(form, R.id.tv_submit).endsWith(form.getString(R.string.verify_length8_20)));
        type(form, R.id.edt_phone_csapply, "13800000000");
        type(form, R.id.edt_email_csapply, "trader@example");
        // An address with no dot after the @ is rejected as an email.
        assertEquals(form.getString(R.string.account_email_input_account), submit(form, R.id.tv_submit));
        type(form, R.id.edt_email_csapply, "trader@example.com");
        form.findViewById(R.id.rl_type_alipay).performClick();
        type(form, R.id.edt_alipayaccount_csapply, "zhang");
        // An alipay account that is neither a phone number nor an email gets the alipay account
        // error.
        assertEquals(form.getString(R.string.aplipay_account_error), submit(form, R.id.tv_submit));
        form.findViewById(R.id.rl_type_bank).performClick();
        type(form, R.id.edt_bankowner_csapply, "Zhang 3");
        // Switching to bank checks the card owner next; a digit in it is refused.
        assertTrue(submit(form, R.id.tv_submit).startsWith(form.getString(R.string.wrong_card_owner)));
        type(form, R.id.edt_bankowner_csapply, "ZhangSan");
        type(form, R.id.edt_bankname_csapply, "ICBC!");
        // The bank name check's message mentions numbers, and it rejects the "!".
        assertTrue(submit(form, R.id.tv_submit).contains(form.getString(R.string.verify_numbers)));
        type(form, R.id.edt_bankname_csapply, "ICBC");
        type(form, R.id.edt_bankaccount_csapply, "622");
        // A three-digit card number fails the card-number check.
        assertTrue(submit(form, R.id.tv_submit).startsWith(form.getString(R.string.wrong_bank_account)));
        // None of the refused submits created a merchant record.
        assertNull(TradingServer.state().merchantOf(Jobs.TRADER));
        type(form, R.id.edt_bankaccount_csapply, "6222000011112222");
        submit(form, R.id.tv_submit);
        assertTrue(AppDriver.waitUntil(form::isFinishing));
        State.Merchant shop = TradingServer.state().merchantOf(Jobs.TRADER);
        assertEquals(1, shop.type);
        // The joined string ends with "/", so a bank application stores an empty string in
        // account, not null, which would print as "null".
        assertEquals("ZhangSan/ICBC/6222000011112222/", shop.accountOwner + "/" + shop.bankName + "/" + shop.bankNo + "/" + shop.account);
    }

    @Test
    public void receivingMethodChecksLeaveTheShopUnchanged() {
        Activity account = myAccount(SHOP1);
        Activity change = tap(account, account.findViewById(R.id.rl_change_received_paymethod));
        change.findViewById(R.id.rl_alipay_check).performClick();
        // Choosing alipay and submitting with the field empty fails first.
        assertTrue(submit(change, R.id.tv_submit).startsWith(change.getString(R.string.wrong_alipay_account)));
        type(change, R.id.edt_alipay_account, "shop1");
        // A plain word is not accepted as an alipay account.
        assertEquals(change.getString(R.string.aplipay_account_error), submit(change, R.id.tv_submit));
        change.findViewById(R.id.rl_bank_check).performClick();
        type(change, R.id.edt_bankcard_belonger, "Li");
        // A two-letter owner fails the 4-to-20 length rule.
        assertTrue(submit(change, R.id.tv_submit).endsWith(change.getString(R.string.verify_length4_20)));
        type(change, R.id.edt_bankcard_belonger, "LiSi");
        type(change, R.id.edt_bank_name, "BOC");
        type(change, R.id.edt_bankcard_account, "6217000010009999");
        // With owner, bank and card filled in, the empty branch address is the next failure.
        assertTrue(submit(change, R.id.tv_submit).startsWith(change.getString(R.string.wrong_bank_address)));
        assertFalse(change.isFinishing());
        // After every refusal the screen stays open and shop 1 keeps its seeded bank name.
        assertEquals("中国银行", TradingServer.state().merchantOf(SHOP1).bankName);
    }

    @Test
    public void actingOnAnOrderTheUserCancelledIsRefused() throws Exception {
        int id = order(Jobs.TRADER, "POST", "merchant/recharge?symbol=CNY&amount=500&payType=1&merchantId=1&remake=a");
        Activity manage = manage(SHOP1);
        // The user cancels after the list has loaded, so the row still offers the accept button.
        call(Jobs.TRADER, "POST", "merchant/cancel-order?orderId=" + id);
        row(manage, id).findViewById(R.id.tv_order_accept).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right).performClick();
        // The server's refusal text reaches the user as a toast, in English as the server sends
        // it.
        assertTrue(AppDriver.waitUntil(() -> "Not allowed in the current state".equals(ShadowToast.getTextOfLatestToast())));
        // The order stays at 100, the cancelled status, after the refused accept.
        assertEquals(100, status(id));
    }

    @Test
    public void ledgerSearchNeedsBothDates() {
        Activity account = myAccount(SHOP1);
        Activity cash = tap(account, account.findViewById(R.id.rl_cashdeposit_detail));
        // Searching with no dates names the start date first.
        assertEquals(cash.getString(R.string.account_input_start_time), submit(cash, R.id.btn_search));
        pickToday(cash, R.id.tv_begin_time);
        // With only a start date, the end date is what is missing.
        assertEquals(cash.getString(R.string.account_input_end_time), submit(cash, R.id.btn_search));
        Activity credit = tap(account, account.findViewById(R.id.rl_creditdeposit_detail));
        pickToday(credit, R.id.tv_end_time);
        // The credit ledger checks the same way: an end date alone still asks for the start.
        assertEquals(credit.getString(R.string.account_input_start_time), submit(credit, R.id.btn_search));
    }

    // ---- helpers ----

    /** Opens the Account tab of the main screen and taps the merchant row; returns what opens. */
    static Activity merchantEntry(MainActivity main) {
        // Opens the Account tab first; tapping the merchant row waits for whatever screen the
        // server's answer leads to.
        accountTab(main);
        return tap(main, main.findViewById(R.id.rl_yunshan));
    }

    static void accountTab(MainActivity main) {
        // the main screen's own tab bar sits beside its pager (a tab's fragment has one too)
        tabs((ViewGroup) main.findViewById(R.id.vp).getParent()).getTabAt(4).select();
        AppDriver.settle();
    }

    /** Taps the form's button (past the half second in which a second tap is dropped); returns the toast shown. */
    static String submit(Activity form, int button) {
        // Idles the main looper 600 ms, past the half second in which the screen drops a second
        // tap. Without it, back-to-back submits would be ignored.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // The reset makes the returned toast the one from this tap, or null when the tap shows
        // none.
        ShadowToast.reset();
        form.findViewById(button).performClick();
        AppDriver.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs the shop owner in and opens the merchant account page from order management. */
    static Activity myAccount(String phone) {
        Activity manage = manage(phone);
        // The right icon of order management's title bar opens the merchant account page.
        return tap(manage, manage.findViewById(R.id.iv_right_icon));
    }

    /** Logs the shop owner in and opens order management from the (approved) status page. */
    static Activity manage(String phone) {
        // Goes through merchantEntry, so the shop must already be approved for tv_manageorder to
        // lead on.
        Activity status = merchantEntry(Jobs.login(phone, Jobs.PASSWORD));
        Activity manage = tap(status, status.findViewById(R.id.tv_manageorder));
        assertEquals(CSAccountManageActivity.class, manage.getClass());
        return manage;
    }

    /** Taps the date field and takes the day the picker offers (today). */
    static void pickToday(Activity a, int field) {
        a.findViewById(field).performClick();
        // tv_dialog_right confirms the date dialog with the day it already shows, which is today.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right).performClick();
        AppDriver.settle();
    }

    /** The tab bar among these views. */
    static TabLayout tabs(ViewGroup bar) {
        // Looks only at direct children and returns the first TabLayout, or null when there is
        // none.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof TabLayout) {
                return (TabLayout) bar.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps a button on the order's row, confirms the dialog and waits for the order's new status. */
    static void act(Activity manage, int orderId, int button, int newStatus) {
        act(manage.getWindow().getDecorView(), orderId, button, newStatus);
    }

    static void act(View where, int orderId, int button, int newStatus) {
        // Works within the given root, so the same order can be acted on from a specific pager
        // page or the whole window.
        row(where, orderId).findViewById(button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right).performClick();
        // Polls the server record rather than the screen, so the dialog's request must have
        // finished before the list is read.
        assertTrue(AppDriver.waitUntil(() -> status(orderId) == newStatus));
        AppDriver.settle();
    }

    /** The order's row on the screen's order lists. */
    static View row(Activity a, int orderId) {
        return row(a.getWindow().getDecorView(), orderId);
    }

    static View row(View where, int orderId) {
        // Finds the TextView showing the order number formatted by order_item_no, then climbs
        // until the parent is a RecyclerView, which gives the whole row. If no view shows that
        // number, find returns null and the climb throws NullPointerException.
        View v = find(where, where.getResources().getString(R.string.order_item_no, orderId));
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    static View find(View v, String text) {
        // A depth-first search that returns the first view whose text equals the given string
        // exactly.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static int status(int orderId) {
        State st = TradingServer.state();
        synchronized (st) {
            // Reads under the same lock the other helpers use on the server state.
            return st.fiatOrders.get(orderId).status;
        }
    }

    /** Taps the view and opens the screen that this tap starts (after the server answers). */
    static <T extends Activity> T tap(Activity from, View view) {
        // A tap may start its screen only after a server reply, so the test polls until
        // Robolectric has recorded a started activity. AppDriver.next then builds that screen from
        // the caller.
        view.performClick();
        assertTrue("a screen opens", AppDriver.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null));
        return AppDriver.next(from);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Sends a request to the stand-in server as this user (a session kept for the test); returns its content. */
    static String call(String phone, String method, String pathAndQuery) throws IOException {
        State st = TradingServer.state();
        synchronized (st) {
            // Writes a session token "test-<phone>" mapped to the user's id into the server state,
            // so the request is accepted without a login call.
            st.sessions.put("test-" + phone, st.user(phone).id);
        }
        Request request = new Request.Builder().url(State.BASE_URL + pathAndQuery).header("token", "test-" + phone)
                .method(method, method.equals("POST") ? RequestBody.create(null, new byte[0]) : null).build();
        try (Response r = new OkHttpClient().newCall(request).execute()) {
            JsonObject reply = new JsonParser().parse(r.body().string()).getAsJsonObject();
            // statusCode 0 is success; the whole reply is the failure message.
            assertEquals(reply.toString(), 0, reply.get("statusCode").getAsInt());
            // Returns content as JSON text, so a string id keeps its quotes until order strips
            // them.
            return reply.get("content").toString();
        }
    }

    /** A fiat order the user makes with a shop; returns its id. */
    static int order(String phone, String method, String pathAndQuery) throws IOException {
        // Strips the quotes and parses: a content of "\"17\"" becomes 17, and a bare 17 is parsed
        // as it is.
        return Integer.parseInt(call(phone, method, pathAndQuery).replace("\"", ""));
    }

    /** The user's withdrawal of this much USDT through shop 1 to a new bank card, as the user's own flow sends it. */
    static int withdrawal(String phone, int usdt) throws IOException {
        // Registers a bank card for the user; its reply content carries the card's id used by the
        // withdrawal.
        JsonObject card = new JsonParser().parse(call(phone, "POST", "finance/qianbao/cny?name=Zhang&bank=ICBC&bankcard=6222000011112222")).getAsJsonObject();
        // Asks for a verification code of type 2, so the server records one that st.code reads
        // back.
        call(phone, "POST", "user/veri-code?phone=" + phone + "&type=2");
        State st = TradingServer.state();
        // remake repeats the amount, and the pay password is taken from the user's record.
        return order(phone, "POST", "merchant/withdrawals?symbol=CNY&merchantId=1&amount=" + usdt + "&remake=" + usdt
                + "&withdrawalsID=" + card.get("id").getAsLong() + "&validCode=" + st.code(phone) + "&paypassword=" + st.user(phone).payPassword);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The view of a pager's page. */
    static View page(ViewPager pager, int pos) {
        // Takes the fragment the adapter's getItem returns for that position and reads its view.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pos).getView();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void assertShown(Activity a, int id) {
        // Checks visibility on the view itself, not whether its parents are shown.
        assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
    }
}
