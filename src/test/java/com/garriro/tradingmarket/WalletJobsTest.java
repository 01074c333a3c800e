/*
 * Robolectric tests that drive the account, wallet and money screens end to end against an
 * in-process stub trading server. Each test seeds server State, taps and types through the real
 * activities, and then checks both what the screens show and what the server recorded. setUp gives
 * every test a fresh server and a logged-in trader on MainActivity, so tests share no server data.
 * Screens started for a result are not launched automatically: a test takes the started Intent
 * with nextStarted, starts it through AppDriver, and hands its result back with giveBack. Most
 * helpers call AppDriver.settle after acting, so assertions see the state after posted work has
 * run.
 */
package com.garriro.tradingmarket;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garriro.stub.AppDriver;
import com.garriro.stub.State;
import com.garriro.stub.TradingServer;
import com.garriro.tradingmarket.mvc.MainActivity;
import com.garriro.tradingmarket.mvc.account.activity.AddBankCardActivity;
import com.garriro.tradingmarket.mvc.account.activity.AddContactAddressActivity;
import com.garriro.tradingmarket.mvc.account.activity.AddZFBAccountActivity;
import com.garriro.tradingmarket.mvc.account.activity.BillActivity;
import com.garriro.tradingmarket.mvc.account.activity.ChooseCloudShopActivity;
import com.garriro.tradingmarket.mvc.account.activity.CloudShopStatusActivity;
import com.garriro.tradingmarket.mvc.account.activity.CommissionedActivity;
import com.garriro.tradingmarket.mvc.account.activity.CompleteRecordActivity;
import com.garriro.tradingmarket.mvc.account.activity.ContactCustomerActivity;
import com.garriro.tradingmarket.mvc.account.activity.CustomScanActivity;
import com.garriro.tradingmarket.mvc.account.activity.MainSettingActivity;
import com.garriro.tradingmarket.mvc.account.activity.MoneyInOutActivity;
import com.garriro.tradingmarket.mvc.account.activity.MyOrderActivity;
import com.garriro.tradingmarket.mvc.account.activity.QueryRateActivity;
import com.garriro.tradingmarket.mvc.account.activity.RechargeOrderDetailActivity;
import com.garriro.tradingmarket.mvc.account.activity.UserCenterActivity;
import com.garriro.tradingmarket.mvc.account.activity.VirtualCoinInActivity;
import com.garriro.tradingmarket.mvc.account.activity.VirtualCoinOutActivity;
import com.garriro.tradingmarket.mvc.account.activity.VirtualCoinTransferRecordActivity;
import com.garriro.tradingmarket.mvc.account.activity.WalletHouseActivity;
import com.garriro.tradingmarket.mvc.account.activity.WithDrawOrderDetailActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.client.android.Intents;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account tab, wallet, fiat deposit/withdraw, cards, coin addresses and transfers, rates. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    /**
     * The logged-in main screen. The tab, page and text helpers search its view tree, so every
     * test starts from it.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // The server is reset before logging in, so the login below runs against the fresh state
        // rather than data left by an earlier test.
        Jobs.freshServer();
        main = Jobs.loginTrader();
    }

    @Test
    public void accountTabShowsPhoneAndAssetsAndOpensEveryRow() {
        tab(4);
        String phone = text(main, R.id.tv_name);
        // The shown phone must be masked. It has to start with the 138**** prefix and must not
        // contain the trader's full number Jobs.TRADER.
        assertTrue(phone, phone.startsWith("138****") && !phone.contains(Jobs.TRADER));
        assertTrue("total assets shown", Double.parseDouble(text(main, R.id.tv_all_assets)) > 0);
        assertTrue("coin assets shown", Double.parseDouble(text(main, R.id.tv_icon_assets)) > 0);
        // rows and screens are parallel arrays of 13 entries each: tapping rows[i] must start
        // screens[i]. Adding a row therefore means adding its screen at the same index.
        int[] rows = {R.id.rl_wallet_house, R.id.rl_money_in_out, R.id.rl_virtual_coin_in, R.id.rl_virtual_coin_out,
                R.id.rl_commissioned, R.id.rl_complete_record, R.id.rl_bill, R.id.rl_order, R.id.rl_rate, R.id.rl_2,
                R.id.rl_yunshan, R.id.iv_right, R.id.rl_back};
        Class<?>[] screens = {WalletHouseActivity.class, MoneyInOutActivity.class, VirtualCoinInActivity.class,
                VirtualCoinOutActivity.class, CommissionedActivity.class, CompleteRecordActivity.class, BillActivity.class,
                MyOrderActivity.class, QueryRateActivity.class, ContactCustomerActivity.class, CloudShopStatusActivity.class,
                MainSettingActivity.class, UserCenterActivity.class};
        // nextStarted takes each intent off the queue, so each pass sees only the screen its own
        // row started. The started screens themselves are never run.
        for (int i = 0; i < rows.length; i++) {
            tap(main.findViewById(rows[i]));
            Intent next = nextStarted();
            assertNotNull("row " + i + " opens a screen", next);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void walletListsPositionsAndSwipeOpensDepositOrWithdraw() {
        // Adds 1.25 BTC on top of the seeded balance; the BTC row must then show 6.25 in total.
        TradingServer.state().deposit(Jobs.TRADER, "btc", 1.25);
        tab(4);
        tap(main.findViewById(R.id.rl_wallet_house));
        Activity wallet = AppDriver.next(main);
        ListView lv = (ListView) wallet.findViewById(R.id.lv_wallet);
        // getCount is compared here as it stands, headers and footers included, unlike the rowsOf
        // helper.
        assertTrue(AppDriver.waitUntil(() -> lv.getAdapter().getCount() == 6));
        int btc = rowOf(lv, "(BTC)");
        assertTrue(rowText(lv, btc), rowText(lv, btc).contains("6.25"));
        // Swipe button 0 of a coin row opens coin deposit with the upper-case symbol as
        // coinsymbol, and button 1 opens coin withdrawal. For the USDT row, button 1 opens the
        // fiat MoneyInOutActivity with jumptype 1 instead.
        swipeMenu(lv, btc, 0);
        Intent in = nextStarted();
        assertEquals(VirtualCoinInActivity.class.getName(), in.getComponent().getClassName());
        assertEquals("BTC", in.getStringExtra("coinsymbol"));
        swipeMenu(lv, btc, 1);
        assertEquals(VirtualCoinOutActivity.class.getName(), nextStarted().getComponent().getClassName());
        swipeMenu(lv, rowOf(lv, "(USDT)"), 1);
        Intent fiat = nextStarted();
        assertEquals(MoneyInOutActivity.class.getName(), fiat.getComponent().getClassName());
        assertEquals(1, fiat.getIntExtra("jumptype", 0));
    }

    @Test
    public void depositThroughACloudShopFromTheSecondPage() {
        // Adds 15 shops under the lock so the shop list needs a second page. Each id is the map
        // size plus one, so ids run on consecutively and last ends as the highest id added.
        State st = TradingServer.state();
        int last = 0;
        synchronized (st) {
            for (int k = 0; k < 15; k++) {
                State.Merchant m = new State.Merchant();
                m.id = last = st.merchants.size() + 1;
                m.name = "Shop " + m.id;
                m.status = 2;
                m.type = 1;
                m.owner = -1;
                m.deposit = 50000;
                m.minAmount = 100;
                m.maxAmount = 10000;
                st.merchants.put(m.id, m);
            }
        }
        tab(3);
        View in = page(0);
        // Waits until the currency row shows CNY before picking, so the currency sheet already has
        // its entries when it opens.
        assertTrue(AppDriver.waitUntil(() -> "CNY".equals(text(in, R.id.tv_money_select))));
        pickCurrency(in, 1);
        assertEquals("USD", text(in, R.id.tv_money_select));
        type(in, R.id.et_money_in_nums, "101");
        // Typing 101 in USD must show 100 as the converted amount; the order later stores the 101
        // as amount and the 100 as accountAmount.
        assertEquals("100", text(in, R.id.tv_exchange_newton));
        type(in, R.id.et_money_Notes, "for test");
        tap(in.findViewById(R.id.btn_next));
        ChooseCloudShopActivity shops = AppDriver.next(main);
        RecyclerView rv = (RecyclerView) shops.findViewById(R.id.rlv_content_choosecloudshop);
        // The first page shows 15 shops. Scrolling to position 14, the last row, makes the list
        // ask for the next page, which brings the count to 16.
        assertTrue(AppDriver.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 15));
        scrollTo(rv, 14);
        assertTrue("the second page is loaded", AppDriver.waitUntil(() -> rv.getAdapter().getItemCount() == 16));
        scrollTo(rv, 15);
        // Position 15 is the one row of the second page and must belong to the shop added last.
        View row = rv.findViewHolderForAdapterPosition(15).itemView;
        assertTrue(textOf(row), textOf(row).contains("Shop " + last));
        tap(row);
        // Choosing a shop opens a confirm dialog. Its right button places the order, closes the
        // shop list and starts the order detail screen.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right));
        assertTrue(AppDriver.waitUntil(shops::isFinishing));
        Intent detail = nextStarted();
        assertEquals(RechargeOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The mOrderid extra keys the server's fiatOrders map, which lets the test check every
        // field the form sent.
        synchronized (st) {
            State.FiatOrder order = st.fiatOrders.get(detail.getIntExtra("mOrderid", 0));
            assertEquals(last, order.merchantId);
            assertEquals("USD", order.symbol);
            assertEquals(101, order.amount, 1e-9);
            assertEquals(100, order.accountAmount, 1e-9);
            assertEquals(1, order.payType);
            assertEquals("for test", order.remark);
        }
    }

    @Test
    public void withdrawThroughACloudShopAfterThePasswordCheck() {
        // One card is seeded, so the chooser lists a single row and its id can be matched against
        // the order.
        State.Card card = card("Bank of China", "6222000011112222");
        tab(3);
        swipePage(1);
        View out = page(1);
        // 100000 is the trader's usable USDT. It is also the base of the balance check at the end
        // of the test.
        assertTrue(AppDriver.waitUntil(() -> "100000".equals(text(out, R.id.tv_usable_nums))));
        tap(out.findViewById(R.id.rl_out_account));
        Intent request = nextStarted();
        // The card chooser was started for a result, so it is started here by hand and the chosen
        // card is handed back with giveBack.
        Activity cards = AppDriver.start(request);
        ListView lv = (ListView) cards.findViewById(R.id.lv);
        assertTrue(AppDriver.waitUntil(() -> rowsOf(lv) == 1));
        // The click position counts header rows, so the first card sits at getHeaderViewsCount().
        lv.performItemClick(row(lv, 0), lv.getHeaderViewsCount(), 0);
        giveBack(main, request, cards);
        assertTrue(text(out, R.id.tv_out_account), text(out, R.id.tv_out_account).contains("2222"));
        pickCurrency(out, 1);
        type(out, R.id.et_out_nums, "300");
        // Withdrawing 300 in USD must estimate $297. That same 297 is stored as the order's
        // accountAmount, while the full 300 leaves the balance.
        assertEquals("$297", text(out, R.id.tv_withdraw_estimate_money));
        type(out, R.id.et_t_pw, "123456");
        tap(out.findViewById(R.id.btn_verify_code));
        // The server keeps the code it issued, so the test reads it back from State instead of
        // receiving a message.
        assertTrue(AppDriver.waitUntil(() -> TradingServer.state().code(Jobs.TRADER) != null));
        type(out, R.id.et_verify_code, TradingServer.state().code(Jobs.TRADER));
        tap(out.findViewById(R.id.btn_out_ok));
        // peekNextStartedActivity waits for the shop list to start without taking its intent off
        // the queue.
        assertTrue(AppDriver.waitUntil(() -> nextStartedPeek() != null));
        ChooseCloudShopActivity shops = AppDriver.next(main);
        RecyclerView rv = (RecyclerView) shops.findViewById(R.id.rlv_content_choosecloudshop);
        // Only two shops are listed for this withdrawal, and the first one is chosen.
        assertTrue(AppDriver.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2));
        scrollTo(rv, 0);
        tap(rv.findViewHolderForAdapterPosition(0).itemView);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right));
        assertTrue(AppDriver.waitUntil(shops::isFinishing));
        Intent detail = nextStarted();
        assertEquals(WithDrawOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // 100000 − 300 = 99700 USDT must remain; the balance drops by the typed amount, not by the
        // 297 estimate.
        assertEquals(100000 - 300, TradingServer.state().balance(Jobs.TRADER, "usdt"), 1e-9);
        State st = TradingServer.state();
        synchronized (st) {
            State.FiatOrder order = st.fiatOrders.get(detail.getIntExtra("mOrderid", 0));
            assertEquals(2, order.style);
            assertEquals(card.id, order.cardId);
            assertEquals(300, order.amount, 1e-9);
            assertEquals("USD", order.symbol);
            assertEquals(297, order.accountAmount, 1e-9);
        }
    }

    @Test
    public void chooseRenameAndDeleteWithdrawalCards() {
        // Two cards are seeded. The one ending in 4444 is deleted later, and gone keeps its object
        // for the check that it left the server list.
        card("Bank of China", "6222000011112222");
        State.Card gone = card("ICBC", "6212000033334444");
        tab(3);
        swipePage(1);
        View out = page(1);
        tap(out.findViewById(R.id.rl_out_account));
        Intent request = nextStarted();
        Activity cards = AppDriver.start(request);
        ListView lv = (ListView) cards.findViewById(R.id.lv);
        assertTrue(AppDriver.waitUntil(() -> rowsOf(lv) == 2));
        // Swipe button 0 opens a text dialog that renames the card holder. Button 1 asks for
        // confirmation, and tv_delete confirms the delete.
        swipeMenu(lv, 0, 0);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_dialog_input)).setText("Li Si");
        tap(rename.findViewById(R.id.tv_dialog_right));
        assertTrue(AppDriver.waitUntil(() -> rowText(lv, 0).contains("Li Si")));
        swipeMenu(lv, rowOf(lv, "4444"), 1);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete));
        assertTrue(AppDriver.waitUntil(() -> rowsOf(lv) == 1));
        assertEquals(str(R.string.account_contact_delete_success), toast());
        synchronized (TradingServer.state()) {
            List<State.Card> left = TradingServer.state().user(Jobs.TRADER).cards;
            assertEquals(1, left.size());
            assertEquals("Li Si", left.get(0).name);
            assertTrue(!left.contains(gone));
        }
        // After the rename and delete, the list holds one card. Choosing it fills tv_out_account
        // with the bank name, the account_tail_number string, the last four digits and a closing
        // parenthesis.
        lv.performItemClick(row(lv, 0), lv.getHeaderViewsCount(), 0);
        giveBack(main, request, cards);
        assertEquals("Bank of China" + str(R.string.account_tail_number) + "2222)", text(out, R.id.tv_out_account));
    }

    @Test
    public void addABankCardWithItsCityIsListed() {
        tab(3);
        swipePage(1);
        tap(page(1).findViewById(R.id.rl_out_account));
        Activity cards = AppDriver.start(nextStarted());
        ListView lv = (ListView) cards.findViewById(R.id.lv);
        tap(cards.findViewById(R.id.rl_add_bank_card));
        Activity add = AppDriver.next(cards);
        tap(add.findViewById(R.id.rl_open_bank));
        // Child 2 of the bank sheet picks the bank named by account_bank_card_gs; the saved card
        // stores that same string.
        tap(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_bottom_main)).getChildAt(2));
        assertEquals(str(R.string.account_bank_card_gs), text(add, R.id.tv_bank_name));
        // The province is picked before the city. Tapping the city row first only shows a toast,
        // as cardAndAlipayFormsRefuseMissingOrInvalidInput checks.
        tap(add.findViewById(R.id.ll_province));
        pickFromPopup(2);
        tap(add.findViewById(R.id.ll_city));
        pickFromPopup(1);
        assertEquals("广东省", text(add, R.id.tv_province));
        assertEquals("深圳市", text(add, R.id.tv_city));
        type(add, R.id.et_card_master, "Zhang San");
        type(add, R.id.et_card_num, "6212000055556666");
        type(add, R.id.et_card_open_address, "Futian branch");
        type(add, R.id.et_t_pw, "123456");
        tap(add.findViewById(R.id.btn_add_ok));
        assertTrue(AppDriver.waitUntil(add::isFinishing));
        assertEquals(str(R.string.account_add_success), toast());
        // The chooser list shows the new card after the add form closes, with no result handed
        // back to it.
        assertTrue(AppDriver.waitUntil(() -> rowsOf(lv) == 1));
        assertTrue(rowText(lv, 0), rowText(lv, 0).contains("Zhang San") && rowText(lv, 0).contains("6666"));
        synchronized (TradingServer.state()) {
            State.Card c = TradingServer.state().user(Jobs.TRADER).cards.get(0);
            assertEquals(str(R.string.account_bank_card_gs), c.bank);
            assertEquals("Futian branch", c.bankaddr);
            assertEquals("6212000055556666", c.bankcard);
        }
    }

    @Test
    public void addThenModifyTheAlipayAccountAndChooseIt() {
        tab(3);
        swipePage(1);
        View out = page(1);
        tap(out.findViewById(R.id.rl_out_account));
        Intent request = nextStarted();
        Activity cards = AppDriver.start(request);
        // With no account saved, tapping rl_zfb opens the add form. Once an account exists,
        // ll_next opens the modify form, and rl_zfb chooses the account and closes the chooser.
        tap(cards.findViewById(R.id.rl_zfb));
        Activity add = AppDriver.next(cards);
        type(add, R.id.et_zfb_account, "zhang@example.com");
        tap(add.findViewById(R.id.btn_add_ok));
        assertTrue(AppDriver.waitUntil(add::isFinishing));
        String label = str(R.string.account_pay_alipay);
        // The chooser row shows the account_pay_alipay label followed by the account in
        // parentheses.
        assertTrue(AppDriver.waitUntil(() -> text(cards, R.id.tv_zfb_account).equals(label + "(zhang@example.com)")));
        tap(cards.findViewById(R.id.ll_next));
        Activity modify = AppDriver.next(cards);
        assertEquals("zhang@example.com", text(modify, R.id.et_zfb_account));
        type(modify, R.id.et_zfb_account, "13812345678");
        tap(modify.findViewById(R.id.btn_add_ok));
        assertTrue(AppDriver.waitUntil(modify::isFinishing));
        assertTrue(AppDriver.waitUntil(() -> text(cards, R.id.tv_zfb_account).equals(label + "(13812345678)")));
        synchronized (TradingServer.state()) {
            List<State.Card> all = TradingServer.state().user(Jobs.TRADER).cards;
            // Modifying replaces the one saved entry instead of adding a second. The account text
            // is kept in the bankcard field, with alipay set.
            assertEquals(1, all.size());
            assertTrue(all.get(0).alipay);
            assertEquals("13812345678", all.get(0).bankcard);
        }
        tap(cards.findViewById(R.id.rl_zfb));
        giveBack(main, request, cards);
        assertEquals(label + "(13812345678)", text(out, R.id.tv_out_account));
    }

    @Test
    public void depositAddressShowsAsQrAndIsCopiedAndSaved() throws Exception {
        tab(4);
        tap(main.findViewById(R.id.rl_virtual_coin_in));
        Activity in = AppDriver.next(main);
        // Picks ETH from the deposit screen's coin sheet. The address shown comes from the
        // server's depositAddr map under the lower-case key eth.
        pickCoin(in, R.id.tv_select_coin, "ETH");
        assertTrue(AppDriver.waitUntil(() -> text(in, R.id.tv_select_coin).contains("(ETH)")));
        String address;
        synchronized (TradingServer.state()) {
            address = TradingServer.state().user(Jobs.TRADER).depositAddr.get("eth");
        }
        assertNotNull(address);
        // Decoding the bitmap proves that the QR image encodes exactly the server's address, not
        // just that an image is shown.
        assertEquals(address, decodeQr((android.widget.ImageView) in.findViewById(R.id.img_address)));
        tap(in.findViewById(R.id.btn_copy_address));
        ClipboardManager clip = (ClipboardManager) in.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(address, clip.getPrimaryClip().getItemAt(0).getText().toString());
        // The first download tap only asks for storage permission. After both permissions are
        // granted, the second tap writes the image and shows home_setting_finish.
        tap(in.findViewById(R.id.btn_down_address));
        assertNotNull("storage permission asked", shadowOf(in).getLastRequestedPermission());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(in.findViewById(R.id.btn_down_address));
        assertEquals(str(R.string.home_setting_finish), toast());
        // Exactly one PNG whose name starts with eth_ must be saved in the public Pictures folder,
        // and it must not be empty.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .listFiles((dir, name) -> name.startsWith("eth_") && name.endsWith(".png"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void withdrawCoinsToABookOrScannedAddress() {
        State st = TradingServer.state();
        synchronized (st) {
            // The address later scanned is the ETH deposit address of a second user, so the
            // transfer credits that user on the server.
            book("Cold wallet", "0xb00c0ffee0000000000000000000000000000001");
            st.user("13900000001").depositAddr.put("eth", "0x5ca4000000000000000000000000000000000002");
        }
        tab(4);
        tap(main.findViewById(R.id.rl_virtual_coin_out));
        VirtualCoinOutActivity outScreen = AppDriver.next(main);
        pickCoin(outScreen, R.id.rl_coin_type, "ETH");
        // Balance 50 and fee 0.01 are the seeded ETH figures shown once the coin is picked.
        assertTrue(AppDriver.waitUntil(() -> "50".equals(text(outScreen, R.id.tv_balance))));
        assertEquals("0.01", text(outScreen, R.id.tv_fee));
        tap(outScreen.findViewById(R.id.btn_contact_address));
        Intent request = nextStarted();
        Activity book = AppDriver.start(request);
        ListView lv = (ListView) book.findViewById(R.id.lv_contacts);
        assertTrue(AppDriver.waitUntil(() -> rowsOf(lv) == 1));
        // This list is clicked at position 0 directly, with no header offset added, unlike the
        // card chooser.
        lv.performItemClick(row(lv, 0), 0, 0);
        giveBack(outScreen, request, book);
        assertEquals("0xb00c0ffee0000000000000000000000000000001", text(outScreen, R.id.et_transaction_address));
        tap(outScreen.findViewById(R.id.btn_scan));
        // A scan replaces the address the book filled in, so the transfer goes to the scanned
        // address.
        scanned(outScreen, "0x5ca4000000000000000000000000000000000002");
        assertEquals("0x5ca4000000000000000000000000000000000002", text(outScreen, R.id.et_transaction_address));
        type(outScreen, R.id.et_transaction_nums, "1.5");
        tap(outScreen.findViewById(R.id.btn_verify_code));
        assertTrue(AppDriver.waitUntil(() -> st.code(Jobs.TRADER) != null));
        type(outScreen, R.id.et_verify_code, st.code(Jobs.TRADER));
        type(outScreen, R.id.et_transaction_password, "123456");
        tap(outScreen.findViewById(R.id.btn_confirm_transfer));
        // 50 − 1.5 = 48.5 stays with the trader, and the receiver gets 1.5 − 0.01 = 1.49, the
        // amount less the fee shown. After success the address field is also cleared.
        assertTrue(AppDriver.waitUntil(() -> "48.5".equals(text(outScreen, R.id.tv_balance))));
        assertEquals(str(R.string.account_virtual_transfer_success), toast());
        assertEquals("", text(outScreen, R.id.et_transaction_address));
        assertEquals(48.5, st.balance(Jobs.TRADER, "eth"), 1e-9);
        assertEquals(1.49, st.balance("13900000001", "eth"), 1e-9);
        synchronized (st) {
            // The one transfer recorded for the trader is outgoing, to the scanned address, with
            // the full 1.5.
            State.Transfer t = st.user(Jobs.TRADER).transfers.get(0);
            assertTrue(t.out);
            assertEquals("0x5ca4000000000000000000000000000000000002", t.addr);
            assertEquals(1.5, t.num, 1e-9);
        }
    }

    @Test
    public void addressBookSearchesAndDeletes() {
        synchronized (TradingServer.state()) {
            book("Alice", "0xa11ce00000000000000000000000000000000001");
            book("Bob", "0xb0b0000000000000000000000000000000000002");
            book("Carol", "0xca401000000000000000000000000000000000003");
        }
        // openBook goes through the coin withdrawal screen with ETH chosen, so the book lists the
        // eth entries seeded above.
        Activity book = openBook();
        ListView lv = (ListView) book.findViewById(R.id.lv_contacts);
        assertTrue(AppDriver.waitUntil(() -> rowsOf(lv) == 3));
        // One row is expected for "bo", and the name holding those letters matches only when case
        // is ignored. btn_delete then clears the search and brings back all three rows.
        type(book, R.id.et_search, "bo");
        assertEquals(1, rowsOf(lv));
        assertTrue(rowText(lv, 0).contains("0xb0b0"));
        tap(book.findViewById(R.id.btn_delete));
        assertTrue(AppDriver.waitUntil(() -> rowsOf(lv) == 3));
        // Deletes the third seeded entry through its swipe button 1 and the confirm dialog's
        // tv_delete.
        swipeMenu(lv, rowOf(lv, "Carol"), 1);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete));
        assertTrue(AppDriver.waitUntil(() -> rowsOf(lv) == 2));
        assertEquals(str(R.string.account_contact_delete_success), toast());
        assertTrue(!textOf(lv).contains("Carol"));
        synchronized (TradingServer.state()) {
            List<State.Addr> left = TradingServer.state().user(Jobs.TRADER).addresses;
            assertEquals(2, left.size());
            assertTrue(left.stream().noneMatch(a -> a.name.equals("Carol")));
        }
        // deleting the rest empties the list as well
        for (String name : new String[]{"Alice", "Bob"}) {
            swipeMenu(lv, rowOf(lv, name), 1);
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete));
            assertTrue(name, AppDriver.waitUntil(() -> !textOf(lv).contains(name)));
        }
        // Once the last entry is gone, the list counts zero rows.
        assertEquals(0, rowsOf(lv));
    }

    @Test
    public void aFailedAddressPageIsAskedForAgain() {
        synchronized (TradingServer.state()) {
            // 21 entries: the first page holds 20, which leaves one for the second page.
            for (int i = 0; i < 21; i++) {
                book("Friend " + i, "0xf00" + i);
            }
        }
        Activity book = openBook();
        ListView lv = (ListView) book.findViewById(R.id.lv_contacts);
        assertTrue(AppDriver.waitUntil(() -> rowsOf(lv) == 20));
        // With the server stopped, the next-page request fails and shows exactly one toast. Toasts
        // are reset first, so earlier ones do not count.
        TradingServer.stop();
        ShadowToast.reset();
        loadMore(lv);
        assertTrue(AppDriver.waitUntil(() -> ShadowToast.shownToastCount() == 1));
        TradingServer.start();
        // After the restart, the same page is asked for again and the missing entry arrives,
        // making 21 rows.
        loadMore(lv);
        assertTrue(AppDriver.waitUntil(() -> rowsOf(lv) == 21));
    }

    @Test
    public void addAScannedAddressToTheBook() {
        Activity book = openBook();
        ListView lv = (ListView) book.findViewById(R.id.lv_contacts);
        // The book's toolbar menu opens the add-address form for a result.
        menu(book);
        Intent request = nextStarted();
        Activity add = AppDriver.start(request);
        tap(add.findViewById(R.id.btn_address_scan));
        scanned(add, "0xe8c4a00000000000000000000000000000000009");
        assertEquals("0xe8c4a00000000000000000000000000000000009", text(add, R.id.et_address));
        type(add, R.id.et_nickname, "Exchange");
        tap(add.findViewById(R.id.btn_ok));
        assertTrue(AppDriver.waitUntil(add::isFinishing));
        assertEquals(str(R.string.account_add_success), toast());
        // The form's result is handed back to the book, which then lists the new entry.
        giveBack(book, request, add);
        assertTrue(AppDriver.waitUntil(() -> rowsOf(lv) == 1));
        assertTrue(rowText(lv, 0).contains("Exchange"));
        synchronized (TradingServer.state()) {
            State.Addr a = TradingServer.state().user(Jobs.TRADER).addresses.get(0);
            // The entry's coin is eth, the coin of the book the form was opened from; the scan
            // filled its address.
            assertEquals("eth", a.coin);
            assertEquals("Exchange", a.name);
            assertEquals("0xe8c4a00000000000000000000000000000000009", a.addr);
        }
    }

    @Test
    public void transferRecordsByTypeAndDate() {
        State st = TradingServer.state();
        synchronized (st) {
            // Two outgoing ETH transfers are seeded, one 10 days back and one today. The BTC
            // deposit that follows is the one incoming record.
            transfer(true, 2.25, 10);
            transfer(true, 3.75, 0);
        }
        st.deposit(Jobs.TRADER, "btc", 0.5);
        tab(4);
        tap(main.findViewById(R.id.rl_virtual_coin_in));
        Activity in = AppDriver.next(main);
        menu(in);
        Activity records = AppDriver.next(in);
        ListView lv = (ListView) records.findViewById(R.id.lv);
        // Both outgoing transfers are listed before any search.
        assertTrue(AppDriver.waitUntil(() -> rowsOf(lv) == 2));
        // Each date dialog is confirmed without change. With those dates, the search keeps only
        // today's 3.75 transfer and drops the one from 10 days back.
        tap(records.findViewById(R.id.tv_begin_time));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right));
        tap(records.findViewById(R.id.tv_end_time));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right));
        tap(records.findViewById(R.id.btn_search));
        assertTrue(AppDriver.waitUntil(() -> rowsOf(lv) == 1));
        assertTrue(rowText(lv, 0), rowText(lv, 0).contains("3.75"));
        // Popup entry 1 switches to the incoming records, which hold the 0.5 BTC deposit.
        menu(records);
        pickFromPopup(1);
        assertEquals(1, rowsOf(lv));
        assertTrue(rowText(lv, 0), rowText(lv, 0).contains("0.5"));
    }

    @Test
    public void laterTransferRecordPagesAddToBothLists() {
        synchronized (TradingServer.state()) {
            for (int i = 0; i < 21; i++) {
                // 21 outgoing transfers of 1 to 21 ETH, plus one incoming transfer, all dated
                // today.
                transfer(true, i + 1, 0);
            }
            transfer(false, 0.5, 0);
        }
        // The records screen is started directly, not reached through the deposit screen.
        Activity records = AppDriver.start(new Intent(main, VirtualCoinTransferRecordActivity.class));
        ListView lv = (ListView) records.findViewById(R.id.lv);
        assertTrue(AppDriver.waitUntil(() -> rowsOf(lv) == 20));
        // the second page holds one transfer and no income, the third nothing
        loadMore(lv);
        assertTrue(AppDriver.waitUntil(() -> rowsOf(lv) == 21));
        // A third page adds nothing, so the count stays at 21.
        loadMore(lv);
        assertEquals(21, rowsOf(lv));
        menu(records);
        // The incoming list still holds just its one record, because later pages added none to it.
        pickFromPopup(1);
        assertEquals(1, rowsOf(lv));
    }

    @Test
    public void ratesAreListedWithTheUpdateTime() {
        tab(4);
        tap(main.findViewById(R.id.rl_rate));
        Activity rates = AppDriver.next(main);
        ListView lv = (ListView) rates.findViewById(R.id.lv);
        // Two rates are listed: CNY first, showing its two figures 6.85 and 6.95, then USD.
        assertTrue(AppDriver.waitUntil(() -> rowsOf(lv) == 2));
        assertTrue(rowText(lv, 0), rowText(lv, 0).contains("CNY") && rowText(lv, 0).contains("6.85")
                && rowText(lv, 0).contains("6.95"));
        assertTrue(rowText(lv, 1).contains("USD"));
        assertTrue(text(rates, R.id.tv_time).length() > 0);
    }

    @Test
    public void unverifiedUserIsStoppedAtEveryVerificationGate() {
        // Clearing is_c2_verify in the app's preferences makes every gate below refuse with the
        // c2_authenticated toast.
        prefs().putBoolean("is_c2_verify", false).commit();
        tab(4);
        for (int row : new int[]{R.id.rl_virtual_coin_out, R.id.rl_yunshan}) {
            // Toasts are reset before each tap, so the latest toast is the one this tap showed.
            ShadowToast.reset();
            tap(main.findViewById(row));
            assertEquals(str(R.string.c2_authenticated), toast());
        }
        tab(3);
        View in = page(0);
        type(in, R.id.et_money_in_nums, "695");
        ShadowToast.reset();
        tap(in.findViewById(R.id.btn_next));
        assertEquals(str(R.string.c2_authenticated), toast());
        swipePage(1);
        View out = page(1);
        type(out, R.id.et_out_nums, "300");
        ShadowToast.reset();
        tap(out.findViewById(R.id.btn_out_ok));
        assertEquals(str(R.string.c2_authenticated), toast());
        // No gate started any screen; nextStarted finds the queue empty.
        assertNull(nextStarted());
    }

    @Test
    public void aThirdCurrencyIsDepositedUnderItsOwnSymbol() {
        // Adds a third rate, EUR, to the stub's seed JSON through reflection on the field named
        // seed.
        JsonArray rates = ReflectionHelpers.<JsonObject>getField(TradingServer.state(), "seed").getAsJsonArray("newtonRates");
        JsonObject eur = new JsonObject();
        eur.addProperty("symbol", "EUR");
        eur.addProperty("newtonBuy", "1.08");
        eur.addProperty("newtonSell", "1.12");
        rates.add(eur);
        tab(3);
        View in = page(0);
        assertTrue(AppDriver.waitUntil(() -> "CNY".equals(text(in, R.id.tv_money_select))));
        // Entry 2 is the added EUR. The started intent's symbol extra must then be EUR and not one
        // of the first two currencies.
        pickCurrency(in, 2);
        type(in, R.id.et_money_in_nums, "200");
        tap(in.findViewById(R.id.btn_next));
        assertEquals("EUR", nextStarted().getStringExtra("symbol"));
    }

    @Test
    public void withdrawalAmountTypedWithoutAnyRateEstimatesNothing() {
        // Replaces the rate list the stub serves with an empty array.
        ReflectionHelpers.<JsonObject>getField(TradingServer.state(), "seed").add("newtonRates", new JsonArray());
        tab(3);
        swipePage(1);
        View out = page(1);
        assertTrue(AppDriver.waitUntil(() -> "100000".equals(text(out, R.id.tv_usable_nums))));
        type(out, R.id.et_out_nums, "300");
        // With no rate to convert by, the estimate shows ¥0.
        assertEquals("¥0", text(out, R.id.tv_withdraw_estimate_money));
    }

    @Test
    public void depositAmountMustBeGivenAndWithinTheShopRange() {
        tab(3);
        View in = page(0);
        assertTrue(AppDriver.waitUntil(() -> "CNY".equals(text(in, R.id.tv_money_select))));
        // Submitting with no amount typed gives the account_money_empty toast first.
        tap(in.findViewById(R.id.btn_next));
        assertEquals(str(R.string.account_money_empty), toast());
        // 99.99 and 10000.01 sit just outside the 100 to 10000 bounds, and each is refused with
        // recharge_moneyinput_error.
        for (String amount : new String[]{"99.99", "10000.01"}) {
            ShadowToast.reset();
            type(in, R.id.et_money_in_nums, amount);
            tap(in.findViewById(R.id.btn_next));
            assertEquals(str(R.string.recharge_moneyinput_error), toast());
        }
        assertNull(nextStarted());
    }

    @Test
    public void withdrawalChecksAmountCardPasswordAndCodeAndTheServerRefusesAWrongPassword() {
        card("Bank of China", "6222000011112222");
        tab(3);
        swipePage(1);
        View out = page(1);
        assertTrue(AppDriver.waitUntil(() -> "100000".equals(text(out, R.id.tv_usable_nums))));
        // Each case pairs an amount with the name of the toast it must raise: empty; 100100, above
        // the 100000 usable; 250, refused with withdraw_moneyinput_error1; and 300, which passes
        // the amount checks and stops at the missing withdraw method.
        String[][] cases = {{"", "account_money_empty"}, {"100100", "account_withdraw_num_notenough"},
                {"250", "withdraw_moneyinput_error1"}, {"300", "account_select_withdraw_mothod"}};
        for (String[] c : cases) {
            ShadowToast.reset();
            type(out, R.id.et_out_nums, c[0]);
            tap(out.findViewById(R.id.btn_out_ok));
            // The typed amount serves as the assertion message, which names the failing case.
            assertEquals(c[0], string(c[1]), toast());
        }
        tap(out.findViewById(R.id.rl_out_account));
        Intent request = nextStarted();
        Activity cards = AppDriver.start(request);
        ListView lv = (ListView) cards.findViewById(R.id.lv);
        assertTrue(AppDriver.waitUntil(() -> rowsOf(lv) == 1));
        lv.performItemClick(row(lv, 0), lv.getHeaderViewsCount(), 0);
        giveBack(main, request, cards);
        // With a card chosen, the checks move on: the trade password is asked for next, then the
        // code.
        tap(out.findViewById(R.id.btn_out_ok));
        assertEquals(str(R.string.account_trade_password_empty), toast());
        // 654321 differs from the 123456 accepted in the other tests, so the server refuses the
        // request and its message is shown as a toast.
        type(out, R.id.et_t_pw, "654321");
        tap(out.findViewById(R.id.btn_out_ok));
        assertEquals(str(R.string.account_code_empty), toast());
        tap(out.findViewById(R.id.btn_verify_code));
        assertTrue(AppDriver.waitUntil(() -> TradingServer.state().code(Jobs.TRADER) != null));
        type(out, R.id.et_verify_code, TradingServer.state().code(Jobs.TRADER));
        tap(out.findViewById(R.id.btn_out_ok));
        assertTrue(AppDriver.waitUntil(() -> "Wrong trade password".equals(toast())));
        assertNull(nextStarted());
        // With is_set_pay_pw cleared, the submit shows a dialog asking to set a password instead
        // of sending the request.
        prefs().putBoolean("is_set_pay_pw", false).commit();
        tap(out.findViewById(R.id.btn_out_ok));
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing() && textOf(tips.getWindow().getDecorView()).contains(str(R.string.account_reset_set_password)));
        // None of these attempts moved any USDT.
        assertEquals(100000, TradingServer.state().balance(Jobs.TRADER, "usdt"), 1e-9);
    }

    @Test
    public void coinWithdrawalChecksInputAndBalanceIgnoresQuickRepeatsAndShowsAServerRefusal() throws Exception {
        // the repeat guard's last tap is static: an earlier test's tap must not count
        ReflectionHelpers.setStaticField(VirtualCoinOutActivity.class, "lastClickTime", 0L);
        tab(4);
        tap(main.findViewById(R.id.rl_virtual_coin_out));
        Activity out = AppDriver.next(main);
        pickCoin(out, R.id.rl_coin_type, "ETH");
        assertTrue(AppDriver.waitUntil(() -> "50".equals(text(out, R.id.tv_balance))));
        View confirm = out.findViewById(R.id.btn_confirm_transfer);
        // The first tap, with no address typed, shows the empty-address toast.
        tap(confirm);
        assertEquals(str(R.string.account_contact_address_empty), toast());
        type(out, R.id.et_transaction_address, "0xfeed000000000000000000000000000000000001");
        tap(confirm);
        // This tap comes within 2 s of the previous one, so the guard drops it and the toast count
        // stays at one.
        assertEquals("a second tap within 2 s is ignored", 1, ShadowToast.shownToastCount());
        // Waits a little over 2 s of wall-clock time, so the next tap falls outside the guard's
        // window.
        waitRealTime(2100);
        tap(confirm);
        assertEquals(str(R.string.account_virtual_price_empty), toast());
        // 50.02 is above the 50 balance, and the refusal expected here is
        // account_virtual_fee_notenough.
        type(out, R.id.et_transaction_nums, "50.02");
        type(out, R.id.et_verify_code, "000000");
        type(out, R.id.et_transaction_password, "123456");
        waitRealTime(2100);
        tap(confirm);
        assertEquals(str(R.string.account_virtual_fee_notenough), toast());
        // An amount of 1 passes the local checks. The server then refuses the code 000000, and the
        // ETH balance stays 50.
        type(out, R.id.et_transaction_nums, "1");
        type(out, R.id.et_transaction_password, "123456");
        waitRealTime(2100);
        tap(confirm);
        assertTrue(AppDriver.waitUntil(() -> "Wrong verification code".equals(toast())));
        assertEquals(50, TradingServer.state().balance(Jobs.TRADER, "eth"), 1e-9);
        // With is_set_pay_pw cleared, the submit shows a dialog asking to set a password instead
        // of sending.
        prefs().putBoolean("is_set_pay_pw", false).commit();
        waitRealTime(2100);
        tap(confirm);
        assertTrue(textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(str(R.string.account_reset_set_password)));
    }

    @Test
    public void cardAndAlipayFormsRefuseMissingOrInvalidInput() {
        Activity add = AppDriver.start(new Intent(main, AddBankCardActivity.class));
        // Each step types one value and expects the toast for the next missing field. fields[0] is
        // 0, so the first step submits the empty form.
        String[][] steps = {{"", "account_select_name"}, {"Zhang San", "account_select_bank"}, {"6212000055556666", "account_select_branch_address"}};
        int[] fields = {0, R.id.et_card_master, R.id.et_card_num};
        for (int i = 0; i < steps.length; i++) {
            if (fields[i] != 0) {
                type(add, fields[i], steps[i][0]);
            }
            tap(add.findViewById(R.id.btn_add_ok));
            assertEquals(string(steps[i][1]), toast());
        }
        // Tapping the city row before a province is chosen is refused with
        // account_select_province.
        tap(add.findViewById(R.id.ll_city));
        assertEquals(str(R.string.account_select_province), toast());
        Activity zfb = AppDriver.start(new Intent(main, AddZFBAccountActivity.class).putExtra("type", "add"));
        tap(zfb.findViewById(R.id.btn_add_ok));
        assertEquals(str(R.string.home_login_account_empty), toast());
        type(zfb, R.id.et_zfb_account, "zhang at example");
        tap(zfb.findViewById(R.id.btn_add_ok));
        assertEquals(str(R.string.aplipay_account_error), toast());
        // Refused input leaves both forms open and saves nothing on the server.
        assertTrue(!zfb.isFinishing() && !add.isFinishing());
        synchronized (TradingServer.state()) {
            assertTrue(TradingServer.state().user(Jobs.TRADER).cards.isEmpty());
        }
    }

    @Test
    public void addressNeedsTextKeepsItOnACancelledScanAndNamesItByDefault() {
        // The form is opened directly, with coin_type eth passed as the extra.
        Activity add = AppDriver.start(new Intent(main, AddContactAddressActivity.class).putExtra("coin_type", "eth"));
        tap(add.findViewById(R.id.btn_ok));
        assertEquals(str(R.string.account_contact_address_empty), toast());
        type(add, R.id.et_address, "0xfeed000000000000000000000000000000000001");
        tap(add.findViewById(R.id.btn_address_scan));
        // A cancelled scan returns no data. The address typed before it must survive.
        shadowOf(add).receiveResult(nextStarted(), Activity.RESULT_CANCELED, null);
        AppDriver.settle();
        assertEquals("0xfeed000000000000000000000000000000000001", text(add, R.id.et_address));
        // No nickname was typed, so the saved entry gets the account_contact_nickname name, and
        // the form ends with RESULT_OK.
        tap(add.findViewById(R.id.btn_ok));
        assertTrue(AppDriver.waitUntil(add::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        synchronized (TradingServer.state()) {
            State.Addr a = TradingServer.state().user(Jobs.TRADER).addresses.get(0);
            assertEquals(str(R.string.account_contact_nickname), a.name);
        }
    }

    @Test
    public void recordSearchNeedsBothDates() {
        Activity records = AppDriver.start(new Intent(main, VirtualCoinTransferRecordActivity.class));
        // Searching with no dates asks for the start date; with only the start chosen, it asks for
        // the end date.
        tap(records.findViewById(R.id.btn_search));
        assertEquals(str(R.string.account_input_start_time), toast());
        tap(records.findViewById(R.id.tv_begin_time));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right));
        tap(records.findViewById(R.id.btn_search));
        assertEquals(str(R.string.account_input_end_time), toast());
    }

    // ---- helpers ----

    /** Selects a tab of the main screen as a tap on it would. */
    private void tab(int index) {
        // The TabLayout is taken as the last child of the main pager's parent view.
        ViewGroup root = (ViewGroup) main.findViewById(R.id.vp).getParent();
        ((TabLayout) root.getChildAt(root.getChildCount() - 1)).getTabAt(index).select();
        AppDriver.settle();
    }

    /** Moves the deposit/withdraw tab's pager to a page. */
    private void swipePage(int index) {
        ((ViewPager) main.findViewById(R.id.vp_money_in_out)).setCurrentItem(index);
        AppDriver.settle();
    }

    /** The root view of a page of the deposit/withdraw tab (0 deposit, 1 withdraw). */
    private View page(int index) {
        // Each page is found from an input that only it holds: et_money_in_nums on deposit,
        // et_out_nums on withdraw.
        int id = index == 0 ? R.id.et_money_in_nums : R.id.et_out_nums;
        View v = main.findViewById(id);
        // Walks up until the parent is the ViewPager; the view reached then is the page root. The
        // field must sit inside that pager.
        while (!(v.getParent() instanceof ViewPager)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Adds a bank card to the trader's account on the server. */
    private static State.Card card(String bank, String number) {
        State st = TradingServer.state();
        synchronized (st) {
            State.Card c = new State.Card();
            // Ids start at 9000 and rise with the list size, so the first card gets 9000 and the
            // second 9001.
            c.id = 9000 + st.user(Jobs.TRADER).cards.size();
            c.bank = bank;
            // Every seeded card has the same holder name and branch; only the bank and the number
            // vary.
            c.name = "Zhang San";
            c.bankaddr = "Main branch";
            c.bankcard = number;
            st.user(Jobs.TRADER).cards.add(c);
            return c;
        }
    }

    /** Opens the ETH address book as the coin withdrawal screen does. */
    private Activity openBook() {
        tab(4);
        tap(main.findViewById(R.id.rl_virtual_coin_out));
        Activity out = AppDriver.next(main);
        pickCoin(out, R.id.rl_coin_type, "ETH");
        // Waits until the coin row shows ETH, so the book opens for that coin.
        assertTrue(AppDriver.waitUntil(() -> text(out, R.id.tv_coin_type).contains("(ETH)")));
        tap(out.findViewById(R.id.btn_contact_address));
        return AppDriver.next(out);
    }

    /** Opens a coin picker sheet and taps the coin with this code. */
    private static void pickCoin(Activity a, int opener, String code) {
        tap(a.findViewById(opener));
        // Sheet entries are matched on "(CODE)" in their text, and the first match is tapped. If
        // none matches, an AssertionError fails the test.
        ViewGroup sheet = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_bottom_main);
        for (int i = 0; i < sheet.getChildCount(); i++) {
            if (textOf(sheet.getChildAt(i)).contains("(" + code + ")")) {
                tap(sheet.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no coin " + code);
    }

    /** Taps a row of the popup list that is showing. */
    private static void pickFromPopup(int position) {
        // position serves both for getChildAt and for the click, so it must be a row already laid
        // out, counted from the first visible one.
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_popup_list);
        list.performItemClick(list.getChildAt(position), position, position);
        AppDriver.settle();
    }

    /** Scrolls to the end of the list and taps its "loading more" footer. */
    private static void loadMore(ListView lv) {
        // Selecting the last row scrolls the footer into view. The click goes to mFooter's parent,
        // the view that reacts to taps.
        lv.setSelection(lv.getCount() - 1);
        AppDriver.settle();
        ((View) lv.findViewById(R.id.mFooter).getParent()).performClick();
        AppDriver.settle();
    }

    /** Taps the screen's toolbar menu icon. */
    private static void menu(Activity a) {
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.setting, 0);
        AppDriver.settle();
    }

    /** Returns to the caller what the scan screen it started reads from a QR code. */
    private static void scanned(Activity caller, String contents) {
        // The scan screen must be the next activity started. It is never run; its result goes
        // straight to the caller, with the contents under Intents.Scan.RESULT and the QR_CODE
        // format.
        Intent scan = nextStarted();
        assertEquals(CustomScanActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(caller).receiveResult(scan, Activity.RESULT_OK, new Intent(Intents.Scan.ACTION)
                .putExtra(Intents.Scan.RESULT, contents).putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE"));
        AppDriver.settle();
    }

    /**
     * Reads the QR code drawn in an image view with ZXing. Pixels are copied row by row into an
     * ARGB array, turned into luminance, binarized and decoded. If no code is found, decode throws
     * and the test fails.
     */
    private static String decodeQr(android.widget.ImageView image) throws Exception {
        Bitmap b = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    /** Puts an ETH address in the trader's book on the server (lock held by the caller). */
    private static void book(String name, String addr) {
        State.Addr a = new State.Addr();
        // Ids are 7000 plus the list size, so the third entry added gets 7002. Every entry is for
        // eth.
        a.id = 7000 + TradingServer.state().user(Jobs.TRADER).addresses.size();
        a.coin = "eth";
        a.name = name;
        a.addr = addr;
        TradingServer.state().user(Jobs.TRADER).addresses.add(a);
    }

    /** Records an ETH transfer of the trader on the server, days ago (lock held by the caller). */
    private static void transfer(boolean out, double num, int daysAgo) {
        State.Transfer t = new State.Transfer();
        t.id = 8000 + TradingServer.state().user(Jobs.TRADER).transfers.size();
        // Time is in seconds: now minus daysAgo × 86400. The long literal keeps the product in
        // long, and daysAgo 10 gives 864000 s earlier.
        t.time = System.currentTimeMillis() / 1000 - daysAgo * 86400L;
        t.out = out;
        t.coin = "eth";
        t.addr = "0xfeed";
        // num and mum get the same value.
        t.num = t.mum = num;
        TradingServer.state().user(Jobs.TRADER).transfers.add(t);
    }

    /** Lets real time pass (the repeat guard reads the wall clock) while the main looper runs. */
    private static void waitRealTime(long ms) {
        // Loops the main looper through AppDriver.waitUntil until the wall clock is strictly past
        // the deadline.
        long until = System.currentTimeMillis() + ms;
        AppDriver.waitUntil(() -> System.currentTimeMillis() > until);
    }

    private static int rowsOf(ListView lv) {
        // Counts only data rows: an adapter count of 22 with one header and one footer gives 20.
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** Opens the page's "choose currency" sheet from its row and picks entry i. */
    private static void pickCurrency(View page, int i) {
        // Entries are every second child of the sheet, so entry i is child 2i and entry 2 taps
        // child 4. The sheet must close once an entry is chosen.
        tap(page.findViewById(R.id.ll_money_select));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet != null && sheet.isShowing());
        tap(((ViewGroup) sheet.findViewById(R.id.ll_bottom_main)).getChildAt(2 * i));
        assertTrue(!sheet.isShowing());
    }

    private static void tap(View v) {
        // A missing view fails here as an assertion rather than a NullPointerException inside
        // performClick.
        assertNotNull(v);
        v.performClick();
        // Settling after each click lets posted work and started requests run before the test
        // looks.
        AppDriver.settle();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
        AppDriver.settle();
    }

    private static void type(Activity a, int id, String text) {
        // Searches the activity's whole window through its decor view.
        type(a.getWindow().getDecorView(), id, text);
    }

    private static String text(View root, int id) {
        // The view must be a TextView; EditText counts, since it extends TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String string(String name) {
        // Resolves a string by resource name. getIdentifier gives 0 for an unknown name, and
        // getString then throws Resources.NotFoundException.
        return str(RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "string", RuntimeEnvironment.getApplication().getPackageName()));
    }

    private static SharedPreferences.Editor prefs() {
        // Mode 0 is MODE_PRIVATE. The returned editor writes nothing until the caller commits it,
        // as every caller here does.
        return RuntimeEnvironment.getApplication().getSharedPreferences("trading_market", 0).edit();
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The next activity the app started (taken off the list), or null. */
    private static Intent nextStarted() {
        // Settles first, so activities started by posted work are already on the list.
        AppDriver.settle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Intent nextStartedPeek() {
        // Leaves the intent on the list for a later nextStarted.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** Hands the result that callee set back to caller, which started it with request. */
    private static void giveBack(Activity caller, Intent request, Activity callee) {
        // The callee must have finished. Its result code and data reach the caller's
        // onActivityResult as the answer to request, so request must be the intent the caller
        // started.
        assertTrue("the screen closed", callee.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        AppDriver.settle();
    }

    /** Scrolls the list so that the given row is on screen. */
    private static void scrollTo(RecyclerView rv, int position) {
        // Settling lets the RecyclerView lay out rows, so findViewHolderForAdapterPosition can
        // find them.
        rv.scrollToPosition(position);
        AppDriver.settle();
    }

    /** The row a list shows at an adapter position (headers counted out). */
    private static ViewGroup row(ListView lv, int position) {
        // Adds the headers back: with one header and the list at the top, position 0 is child 1.
        int p = position + lv.getHeaderViewsCount();
        View shown = lv.getChildAt(p - lv.getFirstVisiblePosition());
        // When the row is not on screen, a new row view is built from the adapter instead of
        // returning null.
        return (ViewGroup) (shown != null && lv.getChildCount() > 0 ? shown : lv.getAdapter().getView(p, null, lv));
    }

    private static String rowText(ListView lv, int position) {
        return textOf(row(lv, position));
    }

    /** The first row whose text contains the given text, else fails. */
    private static int rowOf(ListView lv, String part) {
        // Scans rows in order and returns the first match, so duplicate text resolves to the upper
        // row.
        for (int i = 0; i < rowsOf(lv); i++) {
            if (rowText(lv, i).contains(part)) {
                return i;
            }
        }
        throw new AssertionError("no row with " + part);
    }

    /** Taps a button of a row's swipe menu (the strip after the row's own view). */
    private static void swipeMenu(ListView lv, int position, int index) {
        ViewGroup row = row(lv, position);
        // The swipe menu strip is the row's last child, and index counts its buttons from 0.
        ViewGroup strip = (ViewGroup) row.getChildAt(row.getChildCount() - 1);
        tap(strip.getChildAt(index));
    }

    private static String textOf(View v) {
        // Collects text depth first, adding each TextView's text and a newline, with nested groups
        // visited in child order.
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(textOf(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
