/*
 * Robolectric tests for the trader's record screens: open commissions and their history, deal
 * records, the trade bill, the deposit and withdrawal orders under My orders with their detail
 * screens, and the shop's steps on those orders. Orders and order steps are placed through the
 * server's HTTP API by api, which logs in afresh each time and sends language "en", so server
 * refusals arrive in English. The screens are then opened from the main screen and checked against
 * the server's State. Helpers find pager pages by the fragment tags FragmentPagerAdapter assigns,
 * tab bars by their tab count, and rows by reading the list's laid-out children.
 */
package com.garriro.tradingmarket;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.garriro.stub.AppDriver;
import com.garriro.stub.State;
import com.garriro.stub.TradingServer;
import com.garriro.tradingmarket.mvc.MainActivity;
import com.garriro.tradingmarket.mvc.account.activity.CancleOrderDetailActivity;
import com.garriro.tradingmarket.mvc.account.activity.CheckEvidenceActivity;
import com.garriro.tradingmarket.mvc.account.activity.CommissionedActivity;
import com.garriro.tradingmarket.mvc.account.activity.MyOrderActivity;
import com.garriro.tradingmarket.mvc.account.activity.RechargeOrderDetailActivity;
import com.garriro.tradingmarket.mvc.account.activity.UploadEvidenceImgActivity;
import com.garriro.tradingmarket.mvc.account.activity.WithDrawOrderDetailActivity;
import com.garriro.tradingmarket.utils.DateUtils;
import com.garriro.tradingmarket.utils.MD5Util;
import com.garriro.tradingmarket.utils.StringUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Commissions, deal records, the trade bill, over-the-counter orders and their records. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    private static final String SHOP1 = "13900000001";
    /**
     * A picture path under the server's base URL, sent as the voucher for every order step.
     */
    private static final String IMAGE = State.BASE_URL + "img/coin/eth.png";

    @Before
    public void setUp() {
        Jobs.freshServer();
    }

    @Test
    public void todaysCommissionIsListedAndCancelled() {
        // Records the frozen USDT first, so the test can check that cancelling returns exactly
        // this amount.
        double frozen = TradingServer.state().frozen(Jobs.TRADER, "usdt");
        // A buy at price 1 does not match; the trade bill test shows such an order with 0 matched,
        // so it stays on today's open list.
        long id = order("BUY", 1, 2);
        // accountRow returns the main screen, and next builds the commissions screen its tap
        // started.
        CommissionedActivity screen = AppDriver.next(accountRow(Jobs.loginTrader(), R.id.rl_commissioned));
        ListView today = page(screen, 0).findViewById(R.id.lv);
        // The list fills after a server reply; the state view exists only once a row is shown.
        assertTrue(AppDriver.waitUntil(() -> today.findViewById(R.id.tv_commission_state) != null));
        today.findViewById(R.id.tv_commission_state).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right).performClick();
        State st = TradingServer.state();
        // Status 2 on the server's order record is the cancelled state.
        assertTrue(AppDriver.waitUntil(() -> st.orders.get(id).status == 2));
        // Cancelling releases the frozen USDT back to its value before the order, within 1e-9.
        assertEquals(frozen, st.frozen(Jobs.TRADER, "usdt"), 1e-9);
        assertTrue(AppDriver.waitUntil(() -> text(today, R.id.tv_commission_state).equals(screen.getString(R.string.account_order_canceled))));
    }

    @Test
    public void commissionHistoryFiltersByPickedDates() {
        long old = order("BUY", 1, 2);
        order("BUY", 1, 3);
        // Only the first order is moved three days back, so the two orders fall on different days.
        age(old, 3);
        CommissionedActivity screen = AppDriver.next(accountRow(Jobs.loginTrader(), R.id.rl_commissioned));
        // The commissions screen's bar has two tabs, and tab 1 is the history page.
        tabs(screen.getWindow().getDecorView(), 2).getTabAt(1).select();
        View history = page(screen, 1);
        ListView lv = history.findViewById(R.id.lv);
        assertTrue(AppDriver.waitUntil(() -> column(lv, R.id.tv_date).size() == 2));
        Calendar day = daysAgo(3);
        pick(history.findViewById(R.id.tv_begin_time), day);
        pick(history.findViewById(R.id.tv_end_time), day);
        history.findViewById(R.id.btn_search).performClick();
        String shown = DateUtils.formatByStyle(day.getTimeInMillis(), "yyyy-MM-dd");
        // A range of that single day leaves one row, and its date column starts with the day in
        // yyyy-MM-dd form.
        assertTrue(AppDriver.waitUntil(() -> column(lv, R.id.tv_date).size() == 1 && column(lv, R.id.tv_date).get(0).startsWith(shown)));
        // The kept row is the aged order, shown with volume 2 in tv_3.
        assertEquals(StringUtils.formatNumber(2), column(lv, R.id.tv_3).get(0));
    }

    @Test
    public void dealRecordsListTodaysAndPastTrades() {
        State st = TradingServer.state();
        // Buying at 5% above the last price crosses the book, so the order trades at once.
        order("BUY", st.pairs.get("eth_usdt").last() * 1.05, 0.5);
        int trades = st.trades.size();
        assertTrue(trades > 0);
        Activity screen = AppDriver.next(accountRow(Jobs.loginTrader(), R.id.rl_complete_record));
        ListView today = page(screen, 0).findViewById(R.id.lv);
        ListView history = page(screen, 1).findViewById(R.id.lv);
        assertTrue(AppDriver.waitUntil(() -> column(today, R.id.tv_complete_price).size() == trades));
        // Today's list starts with the newest trade, the last one in the server's list.
        assertEquals(StringUtils.formatNumber(st.trades.get(trades - 1).price), column(today, R.id.tv_complete_price).get(0));
        assertTrue(AppDriver.waitUntil(() -> column(history, R.id.tv_complete_num).size() == trades));
    }

    @Test
    public void tradeBillListsOrdersAndFiltersByDates() {
        // An unmatched order aged three days, then a matched one placed today.
        age(order("BUY", 1, 2), 3);
        order("BUY", TradingServer.state().pairs.get("eth_usdt").last() * 1.05, 0.5);
        Activity bill = AppDriver.next(accountRow(Jobs.loginTrader(), R.id.rl_bill));
        ListView lv = bill.findViewById(R.id.lv);
        assertTrue(AppDriver.waitUntil(() -> column(lv, R.id.tv_bill_matched).size() == 2));
        // Newest first: the matched order shows 0.5 matched, the older one 0.
        assertEquals(Arrays.asList(StringUtils.formatNumber(0.5), StringUtils.formatNumber(0)), column(lv, R.id.tv_bill_matched));
        pick(bill.findViewById(R.id.tv_begin_time), daysAgo(0));
        pick(bill.findViewById(R.id.tv_end_time), daysAgo(0));
        bill.findViewById(R.id.btn_search).performClick();
        // A today-only range keeps only today's order, whose amount is 0.5.
        assertTrue(AppDriver.waitUntil(() -> column(lv, R.id.tv_bill_num).equals(Arrays.asList(StringUtils.formatNumber(0.5)))));
    }

    @Test
    public void myOrdersListTheDepositOrderByStatus() {
        deposit(1000);
        MyOrderActivity orders = myOrders();
        View all = orderPage(orders, R.id.vp_content, 0);
        // The "All" page under pager vp_content lists the 1000 deposit with two decimals.
        assertTrue(AppDriver.waitUntil(() -> column(list(all), R.id.tv_order_money).equals(Arrays.asList("1000.00"))));
        assertEquals(orders.getString(R.string.orderlist_accepting), column(list(all), R.id.tv_order_state).get(0));
        // The header's in-progress deposit total shows the same 1000.00.
        assertEquals("1000.00", text(orders.getWindow().getDecorView(), R.id.tv_recharging));
        // The five-tab status bar is searched inside the outer page so the main screen's five-tab
        // bar cannot match.
        TabLayout status = tabs(orderPage(orders, R.id.vp_contents, 0), 5);
        status.getTabAt(1).select();
        View accepting = orderPage(orders, R.id.vp_content, 1);
        assertTrue(AppDriver.waitUntil(() -> column(list(accepting), R.id.tv_order_money).size() == 1));
        status.getTabAt(2).select();
        AppDriver.settle();
        // The deposit is not on status tab 2, so no rows are shown there.
        assertEquals(0, column(list(orderPage(orders, R.id.vp_content, 2)), R.id.tv_order_money).size());
    }

    @Test
    public void rechargeOrderDetailShowsTheShopAccountAndCancels() {
        int id = deposit(1000);
        MyOrderActivity orders = myOrders();
        // Stepping the status tabs one by one to "Done" and back re-creates the "All" page's view.
        TabLayout status = tabs(orderPage(orders, R.id.vp_contents, 0), 5);
        // Steps the status tabs one at a time with a settle in between, up to "Done" and back.
        for (int tab : new int[]{1, 2, 3, 4, 3, 2, 1, 0}) {
            status.getTabAt(tab).select();
            AppDriver.settle();
        }
        View all = orderPage(orders, R.id.vp_content, 0);
        String elapsed = column(list(all), R.id.tv_order_elapsed).get(0);
        // The elapsed time on the row of the re-created "All" page must still change.
        assertTrue(AppDriver.waitUntil(() -> !column(list(all), R.id.tv_order_elapsed).get(0).equals(elapsed)));
        RechargeOrderDetailActivity detail = AppDriver.next(openRow(orders, R.id.vp_content));
        assertTrue(AppDriver.waitUntil(() -> text(detail.getWindow().getDecorView(), R.id.tv_rod_amount).equals("1000.00")));
        String shown = AppDriver.visibleText(detail);
        // The detail shows shop 1's seeded card number and the waiting-for-acceptance step.
        assertTrue(shown, shown.contains("6217000010001234567") && shown.contains(detail.getString(R.string.orderprocess_recharge_waittingforaccept)));
        detail.findViewById(R.id.tv_rod_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppDriver.waitUntil(detail::isFinishing));
        // The cancelled deposit is at status 100 on the server.
        assertEquals(100, TradingServer.state().fiatOrders.get(id).status);
        // The list behind the detail updates to the cancelled label without being reopened.
        assertTrue(AppDriver.waitUntil(() -> column(list(all), R.id.tv_order_state)
                .equals(Arrays.asList(orders.getString(R.string.myorder_title_hascancleorder)))));
    }

    @Test
    public void cancelledOrderDetailDeletesTheOrder() {
        int id = withdrawal(300);
        // The shop refuses the withdrawal through the API, which gives it a cancel reason.
        act(SHOP1, "refuse-order", id);
        MyOrderActivity orders = myOrders();
        // Tab 1 of the My orders two-tab bar is the withdrawal list.
        tabs(orders.getWindow().getDecorView(), 2).getTabAt(1).select();
        AppDriver.settle();
        CancleOrderDetailActivity detail = AppDriver.next(openRow(orders, R.id.vp_content_withdraw));
        // The detail covers the list: the list stops, as on a device.
        Instrumentation device = InstrumentationRegistry.getInstrumentation();
        device.callActivityOnPause(orders);
        device.callActivityOnStop(orders);
        View shown = detail.getWindow().getDecorView();
        // The cancel reason the server stored for the refusal is shown on the detail.
        assertTrue(AppDriver.waitUntil(() -> text(shown, R.id.tv_canclereason).equals("Refused by the shop")));
        assertEquals("300.00", text(shown, R.id.tv_amount));
        assertEquals(detail.getString(R.string.csorder_type_withdraw), text(shown, R.id.tv_type_recharge_or_withdraw));
        detail.findViewById(R.id.tv_delete_button).performClick();
        assertTrue(AppDriver.waitUntil(detail::isFinishing));
        assertEquals(detail.getString(R.string.orderprocess_delete_success), ShadowToast.getTextOfLatestToast());
        assertTrue(TradingServer.state().fiatOrders.get(id).deleted);
        // Restarting and resuming the list is what makes it load again; the deleted order must
        // then be gone.
        device.callActivityOnRestart(orders);
        device.callActivityOnStart(orders);
        device.callActivityOnResume(orders);
        assertTrue(AppDriver.waitUntil(() -> column(list(orderPage(orders, R.id.vp_content_withdraw, 0)), R.id.tv_order_money).isEmpty()));
    }

    @Test
    public void depositAndWithdrawalRecordsListFinishedOrders() {
        int in = deposit(1000);
        // Deposit path: the shop confirms, the trader uploads a voucher, then the shop confirms
        // receiving the money.
        act(SHOP1, "confirm-order", in);
        api(Jobs.TRADER, "POST", "merchant/upload-voucher?orderId=" + in + "&credentialComment=paid&credentialUrls=" + IMAGE);
        act(SHOP1, "confirmation-receivables", in);
        int out = withdrawal(200);
        // Withdrawal path: the shop confirms and uploads its voucher, then the trader confirms
        // receiving the money.
        act(SHOP1, "confirm-order", out);
        act(SHOP1, "upload-voucher", out);
        act(Jobs.TRADER, "withdrawals-confirmation-receivables", out);
        MyOrderActivity orders = myOrders();
        // The right icon of My orders opens the finished records screen.
        orders.findViewById(R.id.iv_right_icon).performClick();
        Activity records = AppDriver.next(orders);
        ListView lv = records.findViewById(R.id.lv_record_new);
        assertTrue(AppDriver.waitUntil(() -> column(lv, R.id.tv_2).size() == 2));
        // Newest first: the 200 withdrawal is listed before the 1000 deposit, each labelled with
        // its kind.
        assertEquals(Arrays.asList("200.00", "1000.00"), column(lv, R.id.tv_2));
        assertEquals(Arrays.asList(records.getString(R.string.account_withdraw_id), records.getString(R.string.account_recharge_id)),
                column(lv, R.id.tv_tips_1));
    }

    @Test
    public void shopUploadsTheWithdrawalVoucherFromTheOrderDetail() throws Exception {
        int id = withdrawal(200);
        act(SHOP1, "confirm-order", id);
        // The status page comes from the Account tab's merchant row, logged in as shop 1.
        Activity status = AppDriver.next(accountRow(Jobs.login(SHOP1, Jobs.PASSWORD), R.id.rl_yunshan));
        status.findViewById(R.id.tv_manageorder).performClick();
        Activity shop = AppDriver.next(status);
        tabs(shop.getWindow().getDecorView(), 2).getTabAt(1).select();
        AppDriver.settle();
        // The shop's withdrawal detail shows the upload button only once it has loaded an accepted
        // order.
        WithDrawOrderDetailActivity detail = AppDriver.next(openRow(shop, R.id.vp_content_withdraw));
        View upload = detail.findViewById(R.id.tv_upload);
        assertTrue(AppDriver.waitUntil(() -> upload.getVisibility() == View.VISIBLE));
        upload.performClick();
        UploadEvidenceImgActivity voucher = AppDriver.next(detail);
        voucher.findViewById(R.id.tv_upload_add).performClick();
        byte[] picture = "a photo of the bank receipt".getBytes("UTF-8");
        File file = new File(voucher.getCacheDir(), "receipt.jpg");
        Files.write(file.toPath(), picture);
        // The intent of the started picker is passed back, so the voucher screen's
        // onActivityResult receives the file's path.
        shadowOf(voucher).receiveResult(shadowOf(voucher).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, new ArrayList<>(Arrays.asList(file.getPath()))));
        ((EditText) voucher.findViewById(R.id.et_upload_comment)).setText("paid by bank");
        voucher.findViewById(R.id.bt_upload_submit).performClick();
        assertTrue(AppDriver.waitUntil(voucher::isFinishing));
        State st = TradingServer.state();
        State.FiatOrder order = st.fiatOrders.get(id);
        assertEquals(4, order.status);
        assertEquals("paid by bank", order.voucherComment);
        // The last path segment of the stored voucher URL is the key in the server's images map.
        // Its bytes equal the written file, so the upload carried the picture.
        assertArrayEquals(picture, st.images.get(order.voucherUrls.substring(order.voucherUrls.lastIndexOf('/') + 1)));
    }

    @Test
    public void withdrawalDetailShowsTheShopsVoucher() {
        int id = withdrawal(200);
        act(SHOP1, "confirm-order", id);
        act(SHOP1, "upload-voucher", id);
        MyOrderActivity orders = myOrders();
        tabs(orders.getWindow().getDecorView(), 2).getTabAt(1).select();
        AppDriver.settle();
        WithDrawOrderDetailActivity detail = AppDriver.next(openRow(orders, R.id.vp_content_withdraw));
        View check = detail.findViewById(R.id.tv_checkimge);
        assertTrue(AppDriver.waitUntil(() -> check.getVisibility() == View.VISIBLE));
        assertEquals("200.00", text(detail.getWindow().getDecorView(), R.id.tv_money));
        check.performClick();
        CheckEvidenceActivity evidence = AppDriver.next(detail);
        GridView images = evidence.findViewById(R.id.cgv_img);
        assertTrue(AppDriver.waitUntil(() -> images.getAdapter() != null));
        // The shop's one voucher picture fills the grid with one item.
        assertEquals(1, images.getAdapter().getCount());
        View shown = evidence.getWindow().getDecorView();
        // The shop's name and the comment "paid" from act are shown beside the picture.
        assertEquals(TradingServer.state().merchants.get(1).name, text(shown, R.id.tv_name));
        assertEquals("paid", text(shown, R.id.tv_decribe));
    }

    // ---- rules and error paths ----

    @Test
    public void cancellingAnOrderThatIsGoneShowsTheServersRefusal() {
        long id = order("BUY", 1, 2);
        CommissionedActivity screen = AppDriver.next(accountRow(Jobs.loginTrader(), R.id.rl_commissioned));
        ListView today = page(screen, 0).findViewById(R.id.lv);
        assertTrue(AppDriver.waitUntil(() -> today.findViewById(R.id.tv_commission_state) != null));
        // Cancels through the API after the list has shown the order, so the screen still offers
        // to cancel it.
        api(Jobs.TRADER, "PUT", "trade/cancel/" + id);
        // Read after the API cancel, so the refused second cancel must leave frozen USDT where
        // that cancel put it.
        double frozen = TradingServer.state().frozen(Jobs.TRADER, "usdt");
        today.findViewById(R.id.tv_commission_state).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right).performClick();
        assertTrue(AppDriver.waitUntil(() -> "Not allowed in the current state".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(frozen, TradingServer.state().frozen(Jobs.TRADER, "usdt"), 1e-9);
    }

    @Test
    public void recordSearchNeedsBothDatesInOrder() {
        Activity bill = AppDriver.next(accountRow(Jobs.loginTrader(), R.id.rl_bill));
        View search = bill.findViewById(R.id.btn_search);
        search.performClick();
        assertEquals(bill.getString(R.string.account_input_start_time), ShadowToast.getTextOfLatestToast());
        pick(bill.findViewById(R.id.tv_begin_time), daysAgo(1));
        search.performClick();
        assertEquals(bill.getString(R.string.account_input_end_time), ShadowToast.getTextOfLatestToast());
        // The end date cannot be picked before the start.
        pick(bill.findViewById(R.id.tv_end_time), daysAgo(5));
        // The end field ends up showing the same date as the start field, one day ago, instead of
        // five days ago.
        assertEquals(text(bill.getWindow().getDecorView(), R.id.tv_begin_time), text(bill.getWindow().getDecorView(), R.id.tv_end_time));
    }

    @Test
    public void commissionHistoryLoadsMoreInPagesOfTwenty() {
        // Twenty-one open buys at prices 1 to 21, one more than the history page loads at first.
        for (int i = 1; i <= 21; i++) {
            order("BUY", i, 1);
        }
        CommissionedActivity screen = AppDriver.next(accountRow(Jobs.loginTrader(), R.id.rl_commissioned));
        ListView lv = page(screen, 1).findViewById(R.id.lv);
        assertTrue(AppDriver.waitUntil(() -> rows(lv) == 20));
        ((View) lv.findViewById(R.id.mFooter).getParent()).performClick();
        assertTrue(AppDriver.waitUntil(() -> rows(lv) == 21));
    }

    @Test
    public void depositVoucherNeedsAPictureAndMovesTheOrderOn() throws Exception {
        int id = deposit(1000);
        act(SHOP1, "confirm-order", id);
        RechargeOrderDetailActivity detail = AppDriver.next(openRow(myOrders(), R.id.vp_content));
        View upload = detail.findViewById(R.id.tv_rod_upload);
        assertTrue(AppDriver.waitUntil(() -> upload.getVisibility() == View.VISIBLE));
        upload.performClick();
        UploadEvidenceImgActivity voucher = AppDriver.next(detail);
        // Submitting without a picture only shows a toast; the order stays at status 3.
        voucher.findViewById(R.id.bt_upload_submit).performClick();
        assertEquals(voucher.getString(R.string.scr_upload_need_image), ShadowToast.getTextOfLatestToast());
        assertEquals(3, TradingServer.state().fiatOrders.get(id).status);
        File file = new File(voucher.getCacheDir(), "transfer.jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        voucher.findViewById(R.id.tv_upload_add).performClick();
        shadowOf(voucher).receiveResult(shadowOf(voucher).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, new ArrayList<>(Arrays.asList(file.getPath()))));
        voucher.findViewById(R.id.bt_upload_submit).performClick();
        assertTrue(AppDriver.waitUntil(voucher::isFinishing));
        assertEquals(4, TradingServer.state().fiatOrders.get(id).status);
        // Once the voucher is in, the detail offers the check button and hides the upload button.
        assertTrue(AppDriver.waitUntil(() -> detail.findViewById(R.id.tv_rod_check).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, upload.getVisibility());
    }

    // ---- helpers ----

    /** The trader's deposit of CNY through shop 1 (bank card), placed through the server; returns its id. */
    private static int deposit(double amount) {
        // The amount is appended as a double, so 1000 is sent as "1000.0". The content holds the
        // new order's id.
        return api(Jobs.TRADER, "POST", "merchant/recharge?symbol=CNY&amount=" + amount + "&payType=1&merchantId=1&remake=")
                .getAsInt();
    }

    /** The trader's withdrawal of USDT through shop 1 to a new bank card; returns its id. */
    private static int withdrawal(double amount) {
        // Adds a bank card through the API with the pay password encoded by MD5Util, and keeps the
        // card's id.
        int card = api(Jobs.TRADER, "POST", "finance/qianbao/cny?name=Zhang&bank=ICBC&bankprov=&bankcity=&bankaddr=Beijing"
                + "&bankcard=6222020000001234&paypassword=" + MD5Util.encode("")).getAsJsonObject().get("id").getAsInt();
        // Sent with no token; asks for a type 5 verification code, which the server records for
        // code() to read.
        call(null, "POST", "user/veri-code?areacode=&phone=" + Jobs.TRADER + "&type=5");
        // The withdrawal sends that code with the encoded login password as the pay password;
        // remake repeats the amount.
        return api(Jobs.TRADER, "POST", "merchant/withdrawals?symbol=CNY&withdrawalsID=" + card + "&validCode="
                + TradingServer.state().code(Jobs.TRADER) + "&amount=" + amount + "&paypassword="
                + MD5Util.encode(Jobs.PASSWORD) + "&merchantId=1&remake=" + amount).getAsInt();
    }

    /** One step of a fiat order by the user or shop owner of that phone (the voucher is a served picture). */
    private static void act(String phone, String action, int orderId) {
        // Every step sends the same voucher comment and picture URL, and the tests check for
        // "paid" as the comment.
        api(phone, "POST", "merchant/" + action + "?orderId=" + orderId + "&credentialComment=paid&credentialUrls=" + IMAGE);
    }

    /** The trader's My orders screen, opened from the Deposit/withdraw tab's order-record button. */
    private static MyOrderActivity myOrders() {
        MainActivity main = Jobs.loginTrader();
        // Tab 3 is Deposit/withdraw; its right icon opens My orders.
        tab(main, 3);
        main.findViewById(R.id.iv_right).performClick();
        return AppDriver.next(main);
    }

    /** The root view of the fragment at position pos of the pager with that id (nested pages too). */
    private static View orderPage(Activity screen, int pager, int pos) {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>"; null when
        // no fragment has that tag.
        for (Fragment f : Jobs.fragments((FragmentActivity) screen)) {
            if (("android:switcher:" + pager + ":" + pos).equals(f.getTag())) {
                return f.getView();
            }
        }
        return null;
    }

    private static ViewGroup list(View page) {
        return page.findViewById(R.id.rv_content);
    }

    /** Taps the first order row of the "all" page of that pager; returns the screen. */
    private static <T extends Activity> T openRow(T screen, int pager) {
        // Waits for the server's rows, then taps the first one. The screen is returned so
        // AppDriver.next can build the detail it started.
        ViewGroup rows = list(orderPage(screen, pager, 0));
        assertTrue(AppDriver.waitUntil(() -> column(rows, R.id.tv_order_money).size() > 0));
        rows.getChildAt(0).performClick();
        return screen;
    }

    /** The trader's limit order on eth_usdt, placed through the server; returns its id. */
    private static long order(String type, double price, double volume) {
        // The order's id is read from the content object the server returns.
        return api(Jobs.TRADER, "POST", "trade?type=" + type + "&priceType=LIMITED&marketName=eth_usdt&price=" + price
                + "&volume=" + volume).getAsJsonObject().get("id").getAsLong();
    }

    /** Moves an order's creation days back, as if it had been placed then. */
    private static void age(long orderId, int days) {
        State st = TradingServer.state();
        synchronized (st) {
            // 86,400,000 ms per day, so days 3 moves the order 259,200,000 ms back.
            st.orders.get(orderId).createdAt -= days * 86400000L;
        }
    }

    private static Calendar daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return c;
    }

    /** Taps a date field and picks the day in the date dialog it opens. */
    private static void pick(View field, Calendar day) {
        field.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((DatePicker) d.findViewById(R.id.dp_dialog_date)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
                day.get(Calendar.DAY_OF_MONTH));
        d.findViewById(R.id.tv_dialog_right).performClick();
        AppDriver.settle();
    }

    /** Rows the list holds (shown or not), without its header and footer. */
    private static int rows(ListView lv) {
        // For example, an adapter count of 22 with no header and one footer leaves 21 rows.
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** The text of view id in each shown row of the list. */
    private static List<String> column(ViewGroup lv, int id) {
        List<String> out = new ArrayList<>();
        // Reads only the laid-out children, not every adapter item; children without that id are
        // skipped.
        for (int i = 0; i < lv.getChildCount(); i++) {
            View cell = lv.getChildAt(i).findViewById(id);
            if (cell instanceof TextView) {
                out.add(((TextView) cell).getText().toString());
            }
        }
        return out;
    }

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
        // A depth-first search that returns the first TabLayout with exactly count tabs, so bars
        // of different sizes can be told apart.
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
        // Uses the fragment manager's list order, so index 0 and 1 are the first and second pages
        // added.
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
        // Each call logs in again and uses the token from the login content.
        String token = call(null, "POST", "user/login?phone=" + phone + "&password=" + MD5Util.encode(Jobs.PASSWORD))
                .getAsJsonObject().get("token").getAsString();
        return call(token, method, pathAndQuery);
    }

    private static JsonElement call(String token, String method, String pathAndQuery) {
        // GET goes without a body and every other method with an empty one. The "en" header makes
        // server messages English.
        Request.Builder b = new Request.Builder().url(State.BASE_URL + pathAndQuery).header("language", "en")
                .method(method, method.equals("GET") ? null : RequestBody.create(null, new byte[0]));
        if (token != null) {
            b.header("token", token);
        }
        try {
            JsonObject reply = new JsonParser().parse(new OkHttpClient().newCall(b.build()).execute().body().string()).getAsJsonObject();
            // statusCode 0 is success; a failure message names the path and the server's
            // errorMessage.
            assertEquals(pathAndQuery + ": " + reply.get("errorMessage"), 0, reply.get("statusCode").getAsInt());
            return reply.get("content");
        } catch (java.io.IOException e) {
            // IOException is wrapped so the helpers and tests need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
