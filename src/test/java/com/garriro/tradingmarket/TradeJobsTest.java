/*
 * Robolectric tests drive the app's trade screen against an in-process stub server, checking both
 * the widgets and the server's orders, trades and balances. Each test starts a fresh server, logs
 * the trader in and opens the trade fragment, or a BusinessActivity for a single pair. The helpers
 * work on the `trade` root view. They advance the main looper after taps and tab switches so that
 * popups, toasts and responses arrive. Reads of the shared State are made inside `synchronized
 * (st)`, because the server updates it from outside the test thread.
 */
package com.garriro.tradingmarket;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garriro.stub.AppDriver;
import com.garriro.stub.State;
import com.garriro.stub.TradingServer;
import com.garriro.tradingmarket.mvc.MainActivity;
import com.garriro.tradingmarket.mvc.account.activity.VirtualCoinInActivity;
import com.garriro.tradingmarket.mvc.deal.fragment.BusinessFragment;
import com.garriro.tradingmarket.mvc.home.activity.BusinessActivity;
import com.garriro.tradingmarket.mvc.home.fragment.HomeChildFragment;
import com.garriro.tradingmarket.mvc.home.fragment.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static com.garriro.tradingmarket.Jobs.TRADER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The trade screen (MainActivity tab 1, BusinessActivity for one pair). */
@RunWith(RobolectricTestRunner.class)
public class TradeJobsTest {
    /**
     * A second account, used as the counterparty whose sell fills the trader's resting buy.
     */
    private static final String SHOP = "13900000001";
    /**
     * Set by `openTrade` or a login; `confirm` and `getNextStartedActivity` look up dialogs and
     * intents on it.
     */
    private MainActivity main;
    /**
     * Root view that every widget helper searches. Most tests point it at BusinessFragment's view,
     * and the BusinessActivity test points it at its container.
     */
    private View trade;
    /**
     * Server state of the stub, shared with the server side; every multi-step read or write locks
     * on it.
     */
    private State st;

    @Before
    public void setUp() {
        // Gives each test the same seeded balances and book: the trader starts with 100000 USDT
        // and 2000 EOS.
        Jobs.freshServer();
        st = TradingServer.state();
        // A static field kept across tests, so it is set back to 8 here. The book then opens with
        // 8 rows, as `depthLevelCount` expects, even after a test chose another level count.
        BusinessFragment.ShowCount = 8;
    }

    /** A limit buy rests and freezes its cost; a market sell deals against the book. */
    @Test
    public void limitBuyRestsFrozenAndMarketSellDeals() {
        // The trade screen opens on its buy tab, and `tv_sell` is the submit button on both sides.
        openTrade();
        assertEquals("EOS(EOS/USDT)", text(R.id.tv_currency));
        type(R.id.et_buy_price, "8.4");
        type(R.id.et_about_number, "100");
        tap(R.id.tv_sell);
        confirm("Buy order placed");
        synchronized (st) {
            List<State.Order> open = st.openOrders(TRADER);
            assertEquals(1, open.size());
            State.Order o = open.get(0);
            assertEquals("eos_usdt BUY LIMITED 8.4 100.0", o.pair + " " + o.type + " " + o.priceType + " " + o.price + " " + o.volume);
            // Frozen cost is 8.4 × 100 = 840 plus a 0.2% fee, so 840 × 1.002 = 841.68.
            assertEquals(841.68, st.frozen(TRADER, "usdt"), 1e-8);
            assertEquals(100000 - 841.68, st.balance(TRADER, "usdt"), 1e-8);
        }
        // Tab 1 is the sell side, and the market tab drops the price field.
        tab(1);
        tap(R.id.tv_market_tab);
        type(R.id.et_about_number, "10");
        tap(R.id.tv_sell);
        confirm("Sell order placed");
        synchronized (st) {
            State.Trade t = st.trades.get(st.trades.size() - 1);
            assertEquals(st.user(TRADER).id, t.seller);
            assertEquals(10, t.volume, 0);
            // The sell deals at 8.4915, the best bid in the seeded book, not against the trader's
            // own 8.4 buy.
            assertEquals(8.4915, t.price, 1e-9);
            assertEquals(1990, st.balance(TRADER, "eos"), 1e-8);
            // Proceeds are 10 × 8.4915 = 84.915 less the 0.2% fee. The 841.68 stays frozen because
            // the limit buy is still open.
            assertEquals(100000 - 841.68 + 10 * 8.4915 * 0.998, st.balance(TRADER, "usdt"), 1e-6);
            assertEquals(1, st.openOrders(TRADER).size());
        }
        // The shown balance refreshes from the server later, so the test polls until EOS reads
        // 2000 − 10 = 1990.
        assertTrue(AppDriver.waitUntil(() -> text(R.id.tv_money).equals("1990")));
    }

    /** The balances come from the server and the percent steps divide what they buy or sell. */
    @Test
    public void balancesAndPercentFill() {
        synchronized (st) {
            st.user(TRADER).bal("usdt")[0] = 5010;
            st.user(TRADER).bal("eos")[0] = 12;
        }
        openTrade();
        assertEquals("5010 USDT", text(R.id.tv_money) + " " + text(R.id.tv_available_name));
        type(R.id.et_buy_price, "10");
        // The amount is filled from the whole balance after the fee: 5010 / (10 × 1.002) = 500.
        assertEquals("500", text(R.id.et_about_number));
        tap(R.id.tv12);
        // The half step gives 500 / 2 = 250.
        assertEquals("250", text(R.id.et_about_number));
        tab(1);
        assertEquals("12 EOS", text(R.id.tv_money) + " " + text(R.id.tv_available_name));
        // On the sell side the 12 EOS balance gives 6, half of it. The quarter step then gives 3
        // and the third step gives 4.
        assertEquals("6", text(R.id.et_about_number));
        tap(R.id.tv14);
        assertEquals("3", text(R.id.et_about_number));
        tap(R.id.tv13);
        assertEquals("4", text(R.id.et_about_number));
    }

    /** The coin window switches the screen to another pair: its book, price and balance. */
    @Test
    public void switchPairInCoinWindow() {
        openTrade();
        tap(R.id.rl_currency);
        pick("Ethereum(ETH/BTC)");
        // The average price of the new pair arrives asynchronously, so the test waits for it
        // before checking the other fields.
        assertTrue(AppDriver.waitUntil(() -> text(R.id.avrange_price).equals("0.0708")));
        assertEquals("Ethereum(ETH/BTC)", text(R.id.tv_currency));
        // The buy side of ETH/BTC spends BTC, so the available balance switches to the trader's 5
        // BTC.
        assertTrue(AppDriver.waitUntil(() -> text(R.id.tv_money).equals("5")));
        assertEquals("BTC", text(R.id.tv_available_name));
        assertTrue(AppDriver.visibleText(main).contains("Buy 1\n0.0707292"));
        // The live book follows the new pair: an order resting on ETH/BTC is pushed into it.
        st.limitOrder(TRADER, "eth_btc", "BUY", 0.0707, 3.5);
        // 0.0707 is below the seeded top bid of 0.0707292, so the pushed order shows as the second
        // buy level with amount 3.50.
        assertTrue(AppDriver.waitUntil(() -> AppDriver.visibleText(main).contains("Buy 2\n0.0707\n3.50")));
    }

    /** The depth window cuts the book to the chosen count or pads it with blank rows. */
    @Test
    public void depthLevelCount() {
        openTrade();
        // The 8 comes from `ShowCount` set in `setUp`.
        assertEquals(8, rows(R.id.rv_buy));
        tap(R.id.rl_levelcount);
        pick("15 levels");
        // Both sides are padded to 15 rows. Fewer real levels than that would need blank rows to
        // make up the count.
        assertTrue(AppDriver.waitUntil(() -> rows(R.id.rv_buy) == 15 && rows(R.id.rv_sell) == 15));
        assertEquals("15 levels", text(R.id.tv_levelcount));
        tap(R.id.rl_levelcount);
        pick("50 levels");
        assertTrue(AppDriver.waitUntil(() -> rows(R.id.rv_buy) == 50 && rows(R.id.rv_sell) == 50));
        assertEquals("50 levels", text(R.id.tv_levelcount));
    }

    /** An open order is listed under the third tab and cancelled; its frozen cost comes back. */
    @Test
    public void listAndCancelOpenOrder() {
        // The order is placed directly on the server, so it is already open when the screen loads.
        long id = st.limitOrder(TRADER, "eos_usdt", "BUY", 8, 50).id;
        // 8 × 50 = 400 plus the 0.2% fee gives 400.8.
        assertEquals(400.8, st.frozen(TRADER, "usdt"), 1e-8);
        openTrade();
        // Tab 2 lists open orders.
        tab(2);
        RecyclerView list = (RecyclerView) trade.findViewById(R.id.rv_list);
        // Also waits for the row to be bound, since a row can exist before its price view is
        // filled.
        assertTrue(AppDriver.waitUntil(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.tv_entrust_price) != null));
        View row = list.getChildAt(0);
        // The dealt amount is 0 because nothing has matched this order.
        assertEquals("EOS/USDT 8 50 0", text(row, R.id.tv_currency) + " " + text(row, R.id.tv_entrust_price) + " "
                + text(row, R.id.tv_entrust_number) + " " + text(row, R.id.tv_dill_number));
        row.findViewById(R.id.tv_order_state).performClick();
        // No toast is awaited here; the status poll below stands in for the server's reply.
        confirm(null);
        // After a confirmed cancel the order's status becomes 2, and its frozen 400.8 USDT returns
        // in full.
        assertTrue(AppDriver.waitUntil(() -> status(id) == 2));
        assertEquals(0, st.frozen(TRADER, "usdt"), 0);
        assertEquals(100000, st.balance(TRADER, "usdt"), 0);
        // The row goes away once the list reloads after the cancel.
        assertTrue(AppDriver.waitUntil(() -> list.findViewById(R.id.tv_entrust_price) == null));
    }

    /** The deposit button opens the coin deposit screen for the coin of the current side. */
    @Test
    public void depositShortcut() {
        openTrade();
        tap(R.id.tv_recharge);
        // The buy side passes the quote coin, USDT. After switching to the sell side the button
        // passes the base coin, EOS.
        Intent in = shadowOf(main).getNextStartedActivity();
        assertEquals(VirtualCoinInActivity.class.getName(), in.getComponent().getClassName());
        assertEquals("USDT", in.getStringExtra("coinsymbol"));
        Activity deposit = AppDriver.start(in);
        assertTrue(AppDriver.visibleText(deposit).contains("Tether(USDT)"));
        // Opening the deposit screen makes the server create a USDT deposit address; the test
        // polls for it.
        assertTrue(AppDriver.waitUntil(() -> {
            synchronized (st) {
                return st.user(TRADER).depositAddr.containsKey("usdt");
            }
        }));
        tab(1);
        tap(R.id.tv_recharge);
        assertEquals("EOS", shadowOf(main).getNextStartedActivity().getStringExtra("coinsymbol"));
    }

    /** The code's own checks stop an empty or zero price or amount before any request. */
    @Test
    public void orderChecksStopBadPriceAndAmount() {
        openTrade();
        // Empty price is checked first, so the amount is never looked at.
        tap(R.id.tv_sell);
        assertToast("Please enter the buy price");
        type(R.id.et_buy_price, "5");
        type(R.id.et_about_number, "");
        tap(R.id.tv_sell);
        assertToast("Please enter the buy amount");
        // An amount of 3 is filled in, so this toast can only come from the zero price.
        type(R.id.et_buy_price, "0");
        type(R.id.et_about_number, "3");
        tap(R.id.tv_sell);
        assertToast("The buy price must be above 0");
        type(R.id.et_buy_price, "5");
        type(R.id.et_about_number, ".");
        // A lone dot typed into the amount field is rewritten as "0.", which then fails as a zero
        // amount.
        assertEquals("0.", text(R.id.et_about_number));
        tap(R.id.tv_sell);
        assertToast("The buy amount must be above 0");
        tab(1);
        type(R.id.et_buy_price, "");
        tap(R.id.tv_sell);
        assertToast("Please enter the sell price");
        // The market tab needs no price, so only the amount check remains.
        tap(R.id.tv_market_tab);
        type(R.id.et_about_number, "");
        tap(R.id.tv_sell);
        assertToast("Please enter the sell amount");
        // None of these checks reached the confirm dialog or the server.
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertTrue(st.orders.isEmpty());
    }

    /** Tapping a book level copies its price (and refills the amount); + and − step it by one. */
    @Test
    public void bookTapAndStepButtonsSetThePrice() {
        openTrade();
        RecyclerView asks = (RecyclerView) trade.findViewById(R.id.rv_sell);
        // Position 7 is the eighth and last of the ask rows.
        asks.findViewHolderForAdapterPosition(7).itemView.performClick();
        assertEquals("8.5085", text(R.id.et_buy_price));
        // The amount refilled is the whole USDT balance at that price: 100000 / (8.5085 × 1.002) ≈
        // 11729.49394154.
        assertEquals("11729.49394154", text(R.id.et_about_number));
        type(R.id.et_buy_price, "5");
        tap(R.id.bt_market_plus);
        // The step is 1, and the result is shown as a double, so 5 becomes "6.0".
        assertEquals("6.0", text(R.id.et_buy_price));
        tap(R.id.bt_market_reduce);
        assertEquals("5.0", text(R.id.et_buy_price));
        type(R.id.et_buy_price, "0.5");
        // Stepping 0.5 down by 1 would go below zero, so it is refused and the field stays at 0.5.
        tap(R.id.bt_market_reduce);
        assertToast("The price cannot go lower");
        assertEquals("0.5", text(R.id.et_buy_price));
    }

    /** An overdrawn order and a cancel of an order dealt meanwhile get the server's message. */
    @Test
    public void refusedOrderAndLateCancelShowServerMessage() {
        // Pre-placed buy that freezes 8.495 × 50 × 1.002 = 425.5995 USDT.
        long id = st.limitOrder(TRADER, "eos_usdt", "BUY", 8.495, 50).id;
        openTrade();
        type(R.id.et_buy_price, "8.4");
        // 8.4 × 20000 × 1.002 is far above the remaining USDT, so the server refuses the order.
        type(R.id.et_about_number, "20000");
        tap(R.id.tv_sell);
        confirm("Insufficient balance");
        // The refused order adds nothing; only the pre-placed buy is still open.
        assertEquals(1, st.openOrders(TRADER).size());
        assertEquals(100000 - 425.5995, st.balance(TRADER, "usdt"), 1e-8);
        tab(2);
        RecyclerView list = (RecyclerView) trade.findViewById(R.id.rv_list);
        assertTrue(AppDriver.waitUntil(() -> list.findViewById(R.id.tv_order_state) != null));
        synchronized (st) {
            // Gives the second account exactly enough EOS for a sell that fills the whole 50-unit
            // buy at its own price.
            st.user(SHOP).bal("eos")[0] = 50;
            st.limitOrder(SHOP, "eos_usdt", "SELL", 8.495, 50);
        }
        // Status 1 is checked as the state of the order once it has been dealt in full.
        assertEquals(1, status(id));
        list.findViewById(R.id.tv_order_state).performClick();
        // The cancel button is still shown from the earlier list load. The server rejects the
        // cancel, and its message is what the toast shows.
        confirm("Not allowed in the current state");
        // The trader received 50 EOS on top of the starting 2000, and nothing is left frozen.
        assertEquals(2050, st.balance(TRADER, "eos"), 1e-8);
        assertEquals(0, st.frozen(TRADER, "usdt"), 0);
    }

    /** A user without the second verification gets the code's toast instead of an order or deposit. */
    @Test
    public void unverifiedUserCannotOrderOrDeposit() {
        synchronized (st) {
            // Turns off the trader's second verification flag, which the client checks before
            // ordering or depositing.
            st.user(TRADER).c2 = false;
        }
        openTrade();
        type(R.id.et_buy_price, "8.4");
        type(R.id.et_about_number, "1");
        tap(R.id.tv_sell);
        assertToast("Please verify your identity first");
        // Clears the first toast, so the next assertion can only pass on a toast raised by the
        // deposit tap.
        ShadowToast.reset();
        tap(R.id.tv_recharge);
        assertToast("Please verify your identity first");
        assertEquals(null, ShadowDialog.getLatestDialog());
        // The deposit tap started no activity.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        assertTrue(st.orders.isEmpty());
    }

    /** BusinessActivity, from the K-line screen's sell button, sells that pair; back closes it. */
    @Test
    public void businessActivitySellsThePairOfTheMarketScreen() {
        // Walks through the UI: the home tab's market list, a pair's market screen, then its sell
        // button.
        main = Jobs.loginTrader();
        AppDriver.settle();
        ((TabLayout) fragment(HomeFragment.class).getView().findViewById(R.id.tab_titles)).getTabAt(1).select();
        AppDriver.settle();
        ListView markets = (ListView) fragment(HomeChildFragment.class).getView().findViewById(R.id.id_bottomview);
        // The first row of the second home tab opens the pair used here, BTC/USDT.
        markets.performItemClick(markets.getChildAt(0), 0, 0);
        Activity market = AppDriver.next(main);
        market.findViewById(R.id.tv_sell).performClick();
        BusinessActivity pairScreen = AppDriver.next(market);
        // BusinessActivity hosts the trade fragment in `fl_business`, so the helpers are pointed
        // there.
        trade = pairScreen.findViewById(R.id.fl_business);
        assertTrue(AppDriver.waitUntil(() -> text(R.id.tv_money).equals("5")));
        // The sell side fills the amount with the whole 5 BTC balance by default.
        assertEquals("BTC 5", text(R.id.tv_available_name) + " " + text(R.id.et_about_number));
        type(R.id.et_buy_price, "7000");
        type(R.id.et_about_number, "0.5");
        tap(R.id.tv_sell);
        confirm("Sell order placed");
        State.Order o = st.openOrders(TRADER).get(0);
        assertEquals("btc_usdt SELL 7000.0 0.5", o.pair + " " + o.type + " " + o.price + " " + o.volume);
        // A sell freezes the coin sold, 0.5 BTC, rather than USDT.
        assertEquals(0.5, st.frozen(TRADER, "btc"), 1e-8);
        tap(R.id.rl_back);
        assertTrue(pairScreen.isFinishing());
    }

    // ---- helpers ----

    private void openTrade() {
        // Logs in anew each time and replaces `main`. The trade page is tab 1 of the TabLayout
        // that sits beside the `vp` pager.
        main = Jobs.loginTrader();
        AppDriver.settle();
        ViewGroup bar = (ViewGroup) main.findViewById(R.id.vp).getParent();
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof TabLayout) {
                ((TabLayout) bar.getChildAt(i)).getTabAt(1).select();
            }
        }
        AppDriver.settle();
        trade = fragment(BusinessFragment.class).getView();
        // A non-empty average price signals that the pair's market data has loaded.
        assertTrue(AppDriver.waitUntil(() -> text(R.id.avrange_price).length() > 0));
    }

    /**
     * The cast is checked by `isInstance` just above it.
     */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T fragment(Class<T> type) {
        // Only fragments with a view count, which skips detached copies of the same class. Finds
        // the first match, or fails the test.
        for (Fragment f : Jobs.fragments(main)) {
            if (type.isInstance(f) && f.getView() != null) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Reads under the lock so the read sees the server's latest update. Throws
     * NullPointerException for an unknown id.
     */
    private int status(long order) {
        synchronized (st) {
            return st.orders.get(order).status;
        }
    }

    /**
     * Compares only the latest toast; an earlier matching toast is ignored.
     */
    private static void assertToast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Idles 1200 ms for the tab animation and the requests the switch starts, then settles the
     * remaining work.
     */
    private void tab(int index) {
        ((TabLayout) trade.findViewById(R.id.tablayout)).getTabAt(index).select();
        idle(1200);
        AppDriver.settle();
    }

    /**
     * Idles 600 ms after a click, so the dialogs and toasts it schedules are posted.
     */
    private void tap(int id) {
        trade.findViewById(id).performClick();
        idle(600);
    }

    /**
     * Sets the text directly, which runs the field's text watchers just as typing would.
     */
    private void type(int id, String value) {
        ((EditText) trade.findViewById(id)).setText(value);
    }

    private String text(int id) {
        return text(trade, id);
    }

    /**
     * The view must be a TextView (EditText qualifies); a missing id throws NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Counts adapter items, including padded blank rows, not the visible children.
     */
    private int rows(int id) {
        return ((RecyclerView) trade.findViewById(id)).getAdapter().getItemCount();
    }

    /** Taps the right button of the confirm dialog and waits for the toast (if given). */
    private static void confirm(String toast) {
        // Uses the latest dialog, which must still be showing, so a dialog the screen closed fails
        // the test.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_dialog_right).performClick();
        if (toast != null) {
            assertTrue(AppDriver.waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast())));
        }
        AppDriver.settle();
    }

    /** Taps the row with this label in the popup list that is showing. */
    private static void pick(String label) {
        // Labels are matched against the adapter's items, so the popup's items must be the label
        // strings themselves.
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_popup_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(list.getAdapter().getItem(i))) {
                // A fresh row view is built so the click works even when that row is off screen.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                AppDriver.settle();
                return;
            }
        }
        throw new AssertionError("no " + label + " in the popup");
    }

    /**
     * Advances the main looper's clock, which runs delayed posts; work done on other threads is
     * left to `AppDriver.waitUntil` and `AppDriver.settle`.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
