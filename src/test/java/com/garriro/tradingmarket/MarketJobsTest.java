/*
 * Drives the market detail screen end to end under Robolectric, against a stub trading server
 * whose shared State the tests read and change. Most tests log the trader in, tap a pair's row on
 * the home list, start the screen from the intent that row fires, and then poll with
 * AppDriver.waitUntil until loaded data or websocket pushes show up in the views. Direct changes
 * to State fields are made while holding the State object's monitor, and reads copy what they need
 * under the same lock. The helpers pull data sets out of the combined charts, rows out of the
 * recycler lists, legend pairs and the server's open subscriptions, so the assertions can compare
 * them with the server's own points.
 */
package com.garriro.tradingmarket;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garriro.stub.AppDriver;
import com.garriro.stub.State;
import com.garriro.stub.TradingServer;
import com.garriro.tradingmarket.mvc.MainActivity;
import com.garriro.tradingmarket.mvc.deal.fragment.BusinessFragment;
import com.garriro.tradingmarket.mvc.home.activity.BusinessActivity;
import com.garriro.tradingmarket.mvc.home.activity.MarketActivity;
import com.garriro.tradingmarket.mvc.home.activity.MarketSelectActivity;
import com.garriro.tradingmarket.mvc.home.activity.SetAverageActivity;
import com.garriro.tradingmarket.mvc.home.activity.SetTargetTypeActivity;
import com.garriro.tradingmarket.mvc.home.activity.TestBusinessActivity;
import com.garriro.tradingmarket.mvc.home.chart.MyCombinedChart;
import com.garriro.tradingmarket.mvc.home.fragment.CurrencyIntroFragment;
import com.garriro.tradingmarket.mvc.home.fragment.DealFragment;
import com.garriro.tradingmarket.mvc.home.fragment.PositionsFragment;
import com.garriro.tradingmarket.utils.StringUtils;
import com.garriro.tradingmarket.widget.KLineTabLayout;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The market detail screen, its K-line chart and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class MarketJobsTest {

    @Before
    public void setUp() {
        // Runs before every test, so each test starts from the server that Jobs.freshServer sets
        // up rather than from what an earlier test left behind.
        Jobs.freshServer();
    }

    // ---- the jobs ----

    @Test
    public void pairSummaryAndTimeShareChart() {
        // Goes through login and the home list, so the screen gets the same intent extras a real
        // tap would give it.
        MarketActivity market = openMarket("BTC/USDT");
        // A copy taken under the lock, so later deals do not grow this list.
        List<State.Point> points = points("btc_usdt");
        // Point times are in seconds and the last point is the newest, so its price is what the
        // screen shows as current.
        double last = points.get(points.size() - 1).price;
        assertTrue(AppDriver.waitUntil(() -> lineSet(market) != null));
        assertEquals("Bitcoin(BTC/USDT)", text(market, R.id.title));
        assertEquals(StringUtils.formatNumber(last), text(market, R.id.tv_current_money));
        // High starts at 0 and low at the last price; because the last point falls inside the
        // window, both end up as the window's maximum and minimum.
        double high = 0, low = last;
        for (State.Point p : points) {
            // Keeps only the points of the last 86400 seconds, which is one day in the same
            // seconds unit as the point times.
            if (p.time >= System.currentTimeMillis() / 1000 - 86400) {
                high = Math.max(high, p.price);
                low = Math.min(low, p.price);
            }
        }
        assertEquals(StringUtils.formatNumber(high), text(market, R.id.tv_higher_price));
        assertEquals(StringUtils.formatNumber(low), text(market, R.id.tv_lower_price));
        // the line holds the last 24 hours' prices in order, the volume chart their volumes
        IDataSet<?> line = lineSet(market);
        // The volume bars sit on their own chart, index by index beside the price line.
        IDataSet<?> bars = chart(market, R.id.combine_chart02).getData().getBarData().getDataSetByIndex(0);
        int n = line.getEntryCount();
        // The range allows one point of slack at the edge of the 24-hour window, which moves with
        // the clock.
        assertTrue("points of 24 hours: " + n, n >= 96 && n <= 97);
        for (int i = 0; i < n; i++) {
            // Lines entry i up with the i-th of the last n points, so the oldest point in the
            // window maps to index 0.
            State.Point p = points.get(points.size() - n + i);
            // Chart entries hold floats, so the double price is cast first and then compared with
            // no tolerance.
            assertEquals((float) p.price, line.getEntryForIndex(i).getY(), 0f);
            assertEquals((float) p.volume, bars.getEntryForIndex(i).getY(), 0f);
        }
        // a resting order adds no point; a new deal on the market reaches the line over the websocket
        TradingServer.state().limitOrder(Jobs.TRADER, "btc_usdt", "BUY", 1, 0.01);
        // 6611.5 is exactly representable as a float, so the plain == in the wait below can match
        // it.
        TradingServer.state().deal("btc_usdt", 6611.5, 0.5);
        assertTrue(AppDriver.waitUntil(() -> lineSet(market).getEntryForIndex(lineSet(market).getEntryCount() - 1).getY() == 6611.5f));
        // The deal adds exactly one entry; the resting order adds none.
        assertEquals(n + 1, lineSet(market).getEntryCount());
    }

    @Test
    public void switchKLinePeriod() {
        // the history ends a day earlier, so the first deal opens a new day's candle
        synchronized (TradingServer.state()) {
            // Moves every point back by one day, so the newest history point no longer falls on
            // the current day.
            for (State.Point p : TradingServer.state().pairs.get("btc_usdt").points) {
                p.time -= 86400;
            }
        }
        MarketActivity market = openMarket("BTC/USDT");
        // Tab index 1 is the day period; the subscription test below ties it to the DAY stream.
        clickKLineTab(market, 1);
        assertTrue(AppDriver.waitUntil(() -> candles(market) != null));
        // A period of 86400 seconds groups the points into daily candles.
        assertCandles(candles(market), points("btc_usdt"), 86400);
        int n = candles(market).getEntryCount();
        TradingServer.state().deal("btc_usdt", 7000, 1);
        // The first deal falls on a day the history does not cover, so it appends a candle instead
        // of changing one.
        assertTrue(AppDriver.waitUntil(() -> candles(market).getEntryCount() == n + 1));
        assertCandles(candles(market), points("btc_usdt"), 86400);
        // a deal that day replaces the last candle through the websocket
        TradingServer.state().deal("btc_usdt", 7777, 1);
        // Waits on index n, the candle the previous deal opened, until its close becomes the new
        // price.
        assertTrue(AppDriver.waitUntil(() -> ((CandleEntry) candles(market).getEntryForIndex(n)).getClose() == 7777f));
        // 7777 is above the day's first price of 7000, so it becomes the candle's high as well as
        // its close.
        assertEquals(7777f, ((CandleEntry) candles(market).getEntryForIndex(n)).getHigh(), 0f);
        assertEquals(n + 1, candles(market).getEntryCount());
        // the minute picker: 15 minutes
        clickKLineTab(market, 4);
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView items = picker.findViewById(R.id.lv_popup_list);
        // Clicks the second row, passing 1 as both the position and the id.
        items.performItemClick(items.getChildAt(1), 1, 1);
        AppDriver.settle();
        assertFalse(picker.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.common_15_minute),
                ((KLineTabLayout) market.findViewById(R.id.tablayout)).getMinuteText());
        // The daily set had n + 1 candles, so a different count shows that the 15-minute data has
        // replaced it.
        assertTrue(AppDriver.waitUntil(() -> candles(market) != null && candles(market).getEntryCount() != n + 1));
        // 900 seconds is 15 minutes, so the same points are regrouped into 15-minute candles.
        assertCandles(candles(market), points("btc_usdt"), 900);
    }

    @Test
    public void movingAveragesAndIndicator() {
        MarketActivity market = openMarket("BTC/USDT");
        clickKLineTab(market, 1);
        assertTrue(AppDriver.waitUntil(() -> candles(market) != null));
        // Before any setting is stored, the chart draws the MA5, MA10 and MA30 lines.
        assertEquals("[ma5, ma10, ma30]", lineLabels(chart(market, R.id.combine_chart01)));
        // MA5 off, MA60 on
        market.findViewById(R.id.tv_set_average).performClick();
        // AppDriver.next hands back the activity that the click started.
        SetAverageActivity average = AppDriver.next(market);
        average.findViewById(R.id.tgma5).performClick();
        average.findViewById(R.id.tgma60).performClick();
        // The right-hand toolbar text confirms the choice and finishes the settings screen with a
        // result.
        average.findViewById(R.id.tv_right_text).performClick();
        deliverResult(market, average);
        // The defaults passed below are the opposite of the expected values, so a missing key
        // fails the assertion.
        android.content.SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("trading_market", 0);
        assertFalse(sp.getBoolean("min5", true));
        assertTrue(sp.getBoolean("min60", false));
        // The legend follows the stored choice straight after the result arrives, before any new
        // candle.
        assertEquals("[MA10:, MA30:, MA60:]", legend(market, R.id.rv_list).keySet().toString());
        // each legend dot in its line's colour
        RecyclerView legends = market.findViewById(R.id.rv_list);
        int[] colours = {R.color.ma10_line, R.color.ma30_line, R.color.ma60_line};
        for (int i = 0; i < colours.length; i++) {
            // Reads the legend view's private mPaint field by reflection, since the dot colour is
            // not exposed otherwise.
            Paint dot = ReflectionHelpers.getField(legends.getChildAt(i).findViewById(R.id.legendview), "mPaint");
            assertEquals(market.getResources().getColor(colours[i]), dot.getColor());
        }
        // the next candle applies the choice to the chart; MA60 is the mean of the last 60 closes
        TradingServer.state().deal("btc_usdt", 6600, 1);
        assertTrue(AppDriver.waitUntil(() -> lineLabels(chart(market, R.id.combine_chart01)).equals("[ma10, ma30, ma60]")));
        CandleEntryList closes = new CandleEntryList(candles(market));
        IDataSet<?> ma60 = chart(market, R.id.combine_chart01).getData().getLineData().getDataSetByIndex(2);
        Entry lastMa = ma60.getEntryForIndex(ma60.getEntryCount() - 1);
        // The newest MA60 point sits at the last candle's x index, so the average is aligned to
        // the candle it ends on.
        assertEquals(closes.size() - 1, (int) lastMa.getX());
        // With 100 candles, for example, this averages the closes at indices 40 to 99; a tolerance
        // of 0.01 absorbs float summing.
        assertEquals(closes.mean(closes.size() - 60, closes.size()), lastMa.getY(), 0.01f);
        // indicator KDJ instead of MACD
        market.findViewById(R.id.tv_chart_type).performClick();
        SetTargetTypeActivity target = AppDriver.next(market);
        RecyclerView grid = target.findViewById(R.id.rv_list);
        // The second cell of the indicator grid is KDJ.
        grid.getChildAt(1).performClick();
        target.findViewById(R.id.tv_right_text).performClick();
        deliverResult(market, target);
        assertEquals("KDJ", text(market, R.id.tv_chart_type));
        // Choosing an indicator other than MACD hides the MACD chart.
        assertEquals(View.GONE, market.findViewById(R.id.macd_chart).getVisibility());
        // The KDJ lines are labelled up, mid and down on the third chart.
        assertEquals("[up, mid, down]", lineLabels(chart(market, R.id.combine_chart03)));
    }

    @Test
    public void fullScreenChart() {
        // Keeps the controller, because the configuration change below is passed to the activity
        // through it.
        ActivityController<MarketActivity> controller = marketController("BTC/USDT");
        MarketActivity market = controller.get();
        menu(market, R.id.fullscreen);
        // The fullscreen item only asks for landscape; the turn itself is simulated by the next
        // two steps.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, market.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        // Changes the qualifiers first so that the configuration handed to the activity is a
        // landscape one.
        controller.configurationChange(market.getResources().getConfiguration());
        AppDriver.settle();
        // The same instance afterwards shows that the activity handled the change itself instead
        // of being recreated.
        assertEquals(market, controller.get());
        // In landscape the price summary, detail tabs and buy/sell bar are hidden and only the
        // charts stay on screen.
        assertEquals(View.GONE, market.findViewById(R.id.ll_price_container).getVisibility());
        assertEquals(View.GONE, market.findViewById(R.id.ll_detail_container).getVisibility());
        assertEquals(View.GONE, market.findViewById(R.id.rl_operation).getVisibility());
        assertEquals(View.VISIBLE, market.findViewById(R.id.combine_chart01).getVisibility());
        menu(market, R.id.fullscreen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, market.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange(market.getResources().getConfiguration());
        assertEquals(View.VISIBLE, market.findViewById(R.id.ll_price_container).getVisibility());
    }

    @Test
    public void favouriteFromTheMenu() {
        MarketActivity market = openMarket("ETH/USDT");
        // The same menu item adds the pair to favourites and, on a second tap, removes it.
        menu(market, R.id.fav_market);
        assertTrue(AppDriver.waitUntil(() -> favourites().contains("eth_usdt")));
        // The toast is posted after the server answers, so the main looper is settled once more
        // before reading it.
        AppDriver.settle();
        assertEquals(str(R.string.account_add_success), ShadowToast.getTextOfLatestToast());
        // The icon is checked by the resource it was created from, pressed while the pair is a
        // favourite.
        assertEquals(R.drawable.details_pressed_details_collection_collection_icon, favIcon(market));
        menu(market, R.id.fav_market);
        assertTrue(AppDriver.waitUntil(() -> !favourites().contains("eth_usdt")));
        AppDriver.settle();
        assertEquals(str(R.string.account_contact_delete_success), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.details_default_collection_icon, favIcon(market));
    }

    @Test
    public void switchPairThroughThePicker() {
        ActivityController<MarketActivity> controller = marketController("BTC/USDT");
        MarketActivity market = controller.get();
        // Tapping the title opens the pair picker.
        market.findViewById(R.id.title).performClick();
        MarketSelectActivity picker = AppDriver.next(market);
        // Selects the USDT quote tab and taps the LTC/USDT row in it.
        tapRow(picker, "USDT", "LTC/USDT");
        deliverResult(market, picker);
        // the screen recreates itself on the new pair
        MarketActivity shown = controller.get();
        assertTrue(market.isDestroyed() && shown != market);
        assertTrue(AppDriver.waitUntil(() -> text(shown, R.id.title).equals("Litecoin(LTC/USDT)")));
        List<State.Point> ltc = points("ltc_usdt");
        assertTrue(AppDriver.waitUntil(() -> text(shown, R.id.tv_current_money)
                .equals(StringUtils.formatNumber(ltc.get(ltc.size() - 1).price))));
    }

    @Test
    public void orderBookTab() {
        MarketActivity market = openMarket("BTC/USDT");
        View book = fragmentView(market);
        // The book fills in asynchronously, so this waits for the first buy row to exist.
        assertTrue(AppDriver.waitUntil(() -> row(book, R.id.rv_buy, 0, R.id.tv_out) != null));
        // the market's own depth stands one book step under the last price; both sides alike
        State st = TradingServer.state();
        // The top bid is the last price times one minus the book step; with a step of 0.01 it
        // would read 6435.
        assertEquals(StringUtils.formatNumber(6500 * (1 - st.bookStep)), row(book, R.id.rv_buy, 0, R.id.tv_out));
        assertEquals(StringUtils.formatNumber(6500 * (1 + st.bookStep)), row(book, R.id.rv_sell, 0, R.id.tv_out));
        // With equal depth on both sides, each side's share is 50%.
        assertEquals("Buy50.00%", text(book, R.id.quote_buy));
        // a member bids above it: the book is pushed over the websocket
        synchronized (st) {
            bid(st, 99001, 6499.5, 3.25);
            st.deal("btc_usdt", 6500, 0.1);
        }
        assertTrue(AppDriver.waitUntil(() -> "6499.5".equals(row(book, R.id.rv_buy, 0, R.id.tv_out))));
        assertEquals("3.25", row(book, R.id.rv_buy, 0, R.id.tv_in));
        // Strips everything but digits and dots, so "Buy50.00%" becomes 50.00.
        double buy = Double.parseDouble(text(book, R.id.quote_buy).replaceAll("[^0-9.]", ""));
        double sell = Double.parseDouble(text(book, R.id.quote_sell).replaceAll("[^0-9.]", ""));
        // The shares must add up to 100 give or take 0.02, which leaves room for rounding each to
        // two decimals.
        assertTrue(buy > 50 && buy + sell > 99.98 && buy + sell < 100.02);
    }

    @Test
    public void latestDealsTab() {
        MarketActivity market = openMarket("BTC/USDT");
        // The detail tab at index 1 holds the latest deals.
        selectDetailTab(market, 1);
        assertTrue(fragment(market) instanceof DealFragment);
        View deals = fragmentView(market);
        List<State.Point> points = points("btc_usdt");
        State.Point last = points.get(points.size() - 1);
        assertTrue(AppDriver.waitUntil(() -> row(deals, R.id.rv_buy, 0, R.id.tv_price) != null));
        assertEquals(StringUtils.formatNumber(last.price), row(deals, R.id.rv_buy, 0, R.id.tv_price));
        // The amount is followed by S for a sell-side deal and by B otherwise.
        assertEquals(StringUtils.formatMoney(last.volume) + (last.side.equals("SELL") ? "S" : "B"), row(deals, R.id.rv_buy, 0, R.id.tv_num));
        // Point times are seconds, so they are multiplied by 1000 and shown in the default time
        // zone.
        assertEquals(new java.text.SimpleDateFormat("HH:mm:ss").format(new java.util.Date(last.time * 1000)),
                row(deals, R.id.rv_buy, 0, R.id.tv_time));
        // a new deal comes first, pushed over the websocket
        TradingServer.state().deal("btc_usdt", 6488.25, 1.5);
        assertTrue(AppDriver.waitUntil(() -> "6488.25".equals(row(deals, R.id.rv_buy, 0, R.id.tv_price))));
        // 1.5 is shown as 1.50 and this deal is marked S.
        assertEquals("1.50S", row(deals, R.id.rv_buy, 0, R.id.tv_num));
        // The previous newest deal moves down to the second row.
        assertEquals(StringUtils.formatNumber(last.price), row(deals, R.id.rv_buy, 1, R.id.tv_price));
    }

    @Test
    public void myPositionTab() {
        // Credits the trader with BTC before the screen opens, so the position tab loads it on its
        // first request.
        TradingServer.state().deposit(Jobs.TRADER, "btc", 1.25);
        MarketActivity market = openMarket("BTC/USDT");
        selectDetailTab(market, 2);
        assertTrue(fragment(market) instanceof PositionsFragment);
        View position = fragmentView(market);
        assertTrue(AppDriver.waitUntil(() -> text(position, R.id.tv_act).equals("6.25")));
        // The amount is 6.25 at the price of 6500, so 40625 passed through formatMoney.
        assertEquals(StringUtils.formatMoney(6.25 * 6500), text(position, R.id.tv_amount));
        assertEquals("0.00", text(position, R.id.tv_average));
    }

    @Test
    public void coinIntroductionTab() {
        MarketActivity market = openMarket("ETH/BTC");
        selectDetailTab(market, 3);
        assertTrue(fragment(market) instanceof CurrencyIntroFragment);
        View intro = fragmentView(market);
        assertTrue(AppDriver.waitUntil(() -> text(intro, R.id.tv_title).equals("Ethereum(ETH)")));
        String about;
        synchronized (TradingServer.state()) {
            // The intro text is read from the server's coin record under the lock.
            about = TradingServer.state().coins.get("eth").intro;
        }
        // The screen puts the fixed two-character prefix in front of the server's intro text.
        assertEquals("\u3000\u3000" + about, text(intro, R.id.tv_content));
    }

    @Test
    public void buyAndSellOpenTheTradeScreenOnThePair() {
        MarketActivity market = openMarket("LTC/USDT");
        market.findViewById(R.id.tv_buy).performClick();
        // The first click is only recorded by the shadow, so its intent is inspected without
        // starting the screen.
        Intent buy = shadowOf(market).getNextStartedActivity();
        assertEquals(BusinessActivity.class.getName(), buy.getComponent().getClassName());
        // Tab 0 opens the buy side.
        assertEquals(0, buy.getIntExtra("tab", -1));
        market.findViewById(R.id.tv_sell).performClick();
        // The second click does start the screen, so its fragment and views can be checked as
        // well.
        BusinessActivity trade = AppDriver.next(market);
        Intent sell = trade.getIntent();
        assertEquals(1, sell.getIntExtra("tab", -1));
        // These extras are the exact strings the market screen passes on for this pair.
        assertEquals("_usdt", sell.getStringExtra("currency"));
        assertEquals("Litecoin", sell.getStringExtra("coinname"));
        assertEquals("LTC/usdt", sell.getStringExtra("coinsymbol"));
        BusinessFragment business = (BusinessFragment) trade.getSupportFragmentManager().findFragmentById(R.id.fl_business);
        // The fragment's arguments carry a flag telling it that it is hosted by BusinessActivity.
        assertTrue(business.getArguments().getBoolean("BusinessActivity"));
        assertEquals("Litecoin(LTC/USDT)", text(business.getView(), R.id.tv_title));
        assertEquals(str(R.string.home_trade_sale), text(business.getView(), R.id.tv_sell));
    }

    // ---- the rules these jobs rest on ----

    @Test
    public void periodSwitchMovesTheSocketSubscription() {
        MarketActivity market = openMarket("BTC/USDT");
        // The common prefix of the candle stream paths; each period adds its unit and value.
        String candle = "/market/candle_stick/symbol/BTC_usdt?periodUnit=";
        // On opening, the time-share tab subscribes to the line stream of the pair.
        assertTrue(TradingServer.subscriptions().contains("/market/line_stick/symbol/BTC_usdt"));
        clickKLineTab(market, 2);
        // Tab index 2 is the weekly period.
        assertStreams(candle + "WEEK&periodValue=1");
        clickKLineTab(market, 4);
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.lv_popup_list);
        // The fourth picker row is one hour.
        items.performItemClick(items.getChildAt(3), 3, 3);
        AppDriver.settle();
        assertStreams(candle + "HOUR&periodValue=1");
        clickKLineTab(market, 4);
        items = ShadowDialog.getLatestDialog().findViewById(R.id.lv_popup_list);
        // The third picker row is 30 minutes.
        items.performItemClick(items.getChildAt(2), 2, 2);
        AppDriver.settle();
        assertStreams(candle + "MINUTE&periodValue=30");
        clickKLineTab(market, 1);
        assertStreams(candle + "DAY&periodValue=1");
        clickKLineTab(market, 0);
        // Going back to the time-share tab replaces the candle stream with the line stream.
        assertStreams("/market/line_stick/symbol/BTC_usdt");
        // leaving the screen closes its streams
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(market);
        AppDriver.settle();
        // Waits until no stream of the pair is left open.
        assertTrue(AppDriver.waitUntil(() -> !TradingServer.subscriptions().toString().contains("BTC_usdt")));
    }

    @Test
    public void candleTestScreenSubscribesEachTimeItComesToTheFront() {
        // setup() takes the test screen through create, start and resume.
        ActivityController<TestBusinessActivity> screen = Robolectric.buildActivity(TestBusinessActivity.class).setup();
        String candle = "/market/candle_stick/symbol/ltc_cny?periodUnit=DAY&periodValue=1";
        // The test screen subscribes to a fixed pair and the daily period.
        assertTrue(AppDriver.waitUntil(() -> TradingServer.subscriptions().contains(candle)));
        // leaving closes the socket; coming back opens another
        screen.pause();
        assertTrue(AppDriver.waitUntil(() -> !TradingServer.subscriptions().contains(candle)));
        screen.resume();
        assertTrue(AppDriver.waitUntil(() -> TradingServer.subscriptions().contains(candle)));
        // Runs the rest of the lifecycle so that its socket is not left open.
        screen.pause().stop().destroy();
    }

    @Test
    public void highlightedCandleShowsItsAveragesAndTheIndicatorLegend() {
        MarketActivity market = openMarket("BTC/USDT");
        clickKLineTab(market, 1);
        assertTrue(AppDriver.waitUntil(() -> candles(market) != null));
        market.findViewById(R.id.tv_chart_type).performClick();
        SetTargetTypeActivity target = AppDriver.next(market);
        ((RecyclerView) target.findViewById(R.id.rv_list)).getChildAt(4).performClick();
        target.findViewById(R.id.tv_right_text).performClick();
        deliverResult(market, target);
        assertEquals("VR", text(market, R.id.tv_chart_type));
        CandleEntryList closes = new CandleEntryList(candles(market));
        IDataSet<?> volumes = chart(market, R.id.combine_chart02).getData().getBarData().getDataSetByIndex(0);
        IDataSet<?> vr = chart(market, R.id.combine_chart03).getData().getLineData().getDataSetByIndex(0);
        // The VR line starts at candle 25, because it needs 26 candles of history.
        assertEquals(25f, vr.getEntryForIndex(0).getX(), 0f);
        // a tap on a candle shows its MA5, volume and VR; before the first five and 26 candles, 0
        for (int x : new int[]{40, 2}) {
            tapChart(chart(market, R.id.combine_chart01), x);
            String ma5 = legend(market, R.id.rv_list).get("MA5:");
            // For x = 40 this averages the closes of candles 36 to 40; the tolerance of 0.0051
            // covers the two-decimal rounding of the legend.
            assertEquals(x < 4 ? 0 : closes.mean(x - 4, x + 1), Double.parseDouble(ma5), 0.0051);
            assertEquals(StringUtils.formatMoney(volumes.getEntryForIndex(x).getY()), text(market, R.id.tv_volume));
            // The VR set begins at x = 25, so candle x is entry x - 25; for x = 40 that is entry
            // 15.
            assertEquals(x < 25 ? "0.00" : StringUtils.formatMoney(vr.getEntryForIndex(x - 25).getY()),
                    legend(market, R.id.rv_target).get("VR:"));
        }
        // The MA5 field still shows the value for candle 2, the last one tapped.
        assertEquals("0.00", text(market, R.id.tv_ma5));
    }

    @Test
    public void refusedRequestsShowTheServersMessage() {
        // a pair delisted between the list and the tap
        Intent ltc = tapHomeRow("LTC/USDT");
        synchronized (TradingServer.state()) {
            TradingServer.state().pairs.remove("ltc_usdt");
        }
        MarketActivity gone = AppDriver.start(ltc);
        // The toast shows the server's refusal text as it stands.
        assertEquals("No such market", ShadowToast.getTextOfLatestToast());
        // After the refusal nothing is drawn on the main chart.
        assertNull(chart(gone, R.id.combine_chart01).getData());
        // a favourite removed elsewhere cannot be removed again here
        synchronized (TradingServer.state()) {
            // The pair is a favourite before the screen opens, so the icon starts pressed.
            TradingServer.state().user(Jobs.TRADER).favourites.add("btc_usdt");
        }
        MarketActivity market = openMarket("BTC/USDT");
        assertEquals(R.drawable.details_pressed_details_collection_collection_icon, favIcon(market));
        synchronized (TradingServer.state()) {
            // Clears the favourites behind the screen's back, so the next removal is refused.
            TradingServer.state().user(Jobs.TRADER).favourites.clear();
        }
        menu(market, R.id.fav_market);
        assertTrue(AppDriver.waitUntil(() -> "Record not found".equals(ShadowToast.getTextOfLatestToast())));
        // After the refusal the icon stays pressed.
        assertEquals(R.drawable.details_pressed_details_collection_collection_icon, favIcon(market));
    }

    @Test
    public void screenGuards() {
        // buying and selling need the advanced verification
        synchronized (TradingServer.state()) {
            // Turns off the trader's c2 flag, which the buy button checks before opening the trade
            // screen.
            TradingServer.state().user(Jobs.TRADER).c2 = false;
        }
        MarketActivity market = openMarket("BTC/USDT");
        market.findViewById(R.id.tv_buy).performClick();
        assertEquals(str(R.string.c2_authenticated), ShadowToast.getTextOfLatestToast());
        // The refusal starts no activity.
        assertNull(shadowOf(market).getNextStartedActivity());
        // without a pair the screen closes at once
        Intent bare = new Intent(RuntimeEnvironment.getApplication(), MarketActivity.class).putExtra("coinname", "Bitcoin");
        assertTrue(AppDriver.start(bare).isFinishing());
    }

    @Test
    public void pollingRefreshTypeReloadsTheBookWithoutPushes() {
        // Set before the screen opens; the bid below is added without a deal, so a new top bid has
        // to arrive by reloading.
        App.sRefreshType = 1;
        MarketActivity market = openMarket("BTC/USDT");
        View book = fragmentView(market);
        assertTrue(AppDriver.waitUntil(() -> row(book, R.id.rv_buy, 0, R.id.tv_out) != null));
        State st = TradingServer.state();
        synchronized (st) {
            bid(st, 99002, 6499.75, 2);
        }
        assertTrue(AppDriver.waitUntil(() -> "6499.75".equals(row(book, R.id.rv_buy, 0, R.id.tv_out))));
    }

    // ---- helpers ----

    /** Logs the trader in, taps the pair's row in the home tab of its quote coin; the intent it starts. */
    static Intent tapHomeRow(String pair) {
        // Returns the main screen once the trader is logged in.
        MainActivity main = Jobs.loginTrader();
        // The quote coin after the slash names the home tab, so "BTC/USDT" is looked up under
        // "USDT".
        tapRow(main, pair.split("/")[1], pair);
        // the market screen covers the main one, which the system pauses
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        // Only the intent is returned; callers decide how to start the screen from it.
        return shadowOf(main).getNextStartedActivity();
    }

    static MarketActivity openMarket(String pair) {
        return AppDriver.start(tapHomeRow(pair));
    }

    /** The same, keeping the controller to turn the device or follow a recreation. */
    static ActivityController<MarketActivity> marketController(String pair) {
        // setup() drives the new activity through create, start and resume before any work is
        // settled.
        ActivityController<MarketActivity> controller = Robolectric.buildActivity(MarketActivity.class, tapHomeRow(pair)).setup();
        AppDriver.settle();
        return controller;
    }

    /** Selects the tab titled tab (R.id.tab_titles) and taps the list row showing the pair. */
    private static void tapRow(Activity a, String tab, String pair) {
        TabLayout tabs = a.findViewById(R.id.tab_titles);
        // The tabs arrive with the market list, so this waits until more than one exists.
        assertTrue("tab " + tab, AppDriver.waitUntil(() -> tabs.getTabCount() > 1));
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // The loop does not stop at a match, so with duplicate titles the last one is
            // selected.
            if (tab.equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                tabs.getTabAt(i).select();
            }
        }
        // One-element arrays carry the found list and row index out of the lambda.
        ListView[] list = new ListView[1];
        int[] row = {-1};
        // Searches again on each poll, since the rows appear only after the list's data loads.
        assertTrue("row " + pair, AppDriver.waitUntil(() -> findRow(a.getWindow().getDecorView(), pair, list, row)));
        // Uses the child index as the adapter position, which holds while the list shows from its
        // first row.
        list[0].performItemClick(list[0].getChildAt(row[0]), row[0], row[0]);
    }

    /** Finds the shown list row whose coin name reads text. */
    private static boolean findRow(View v, String text, ListView[] list, int[] row) {
        // Only shown lists count, so rows of hidden tabs are skipped; both name views are tried in
        // each row.
        if (v instanceof ListView && v.isShown()) {
            ListView l = (ListView) v;
            for (int i = 0; i < l.getChildCount(); i++) {
                for (int id : new int[]{R.id.tv_coin_name, R.id.tv_name}) {
                    TextView name = l.getChildAt(i).findViewById(id);
                    if (name != null && text.equals(name.getText().toString())) {
                        list[0] = l;
                        row[0] = i;
                        return true;
                    }
                }
            }
        } else if (v instanceof ViewGroup && v.isShown()) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (findRow(g.getChildAt(i), text, list, row)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Hands the result that the callee set back to the caller, as the system does on finish. */
    /** A merchant's BTC/USDT limit bid put straight into the book (nothing frozen). */
    private static void bid(State st, long id, double price, double volume) {
        // Builds the order by hand, so no balance is checked or frozen.
        State.Order bid = new State.Order();
        bid.id = id;
        // The owner is whichever user the state holds under this key.
        bid.userId = st.user("13900000001").id;
        bid.pair = "btc_usdt";
        bid.type = "BUY";
        bid.priceType = "LIMIT";
        bid.price = price;
        bid.volume = volume;
        // The orders map is keyed by id, so reusing an id replaces the earlier order.
        st.orders.put(bid.id, bid);
    }

    private static void deliverResult(Activity caller, Activity callee) {
        // The callee must have called finish, which is when the system would hand back its result.
        assertTrue(callee.isFinishing());
        // Result code and data come from the callee's shadow and go to the caller's
        // onActivityResult.
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        AppDriver.settle();
    }

    /** Only this K-line stream of the pair is subscribed. */
    private static void assertStreams(String stream) {
        List<String> subs = TradingServer.subscriptions();
        List<String> streams = new ArrayList<>();
        for (String d : subs) {
            // Both line_stick and candle_stick paths of the pair contain this text, so the check
            // covers both kinds.
            if (d.contains("_stick/symbol/BTC_usdt")) {
                streams.add(d);
            }
        }
        // Comparing string forms requires exactly one stream, and that it is the given one.
        assertEquals("[" + stream + "]", streams.toString());
    }

    /** Taps the chart on the entry at x, as a finger does. */
    private static void tapChart(MyCombinedChart chart, int x) {
        CombinedData data = chart.getData();
        // Maps the x value linearly across the chart width; with an x range of 0 to 99 and a width
        // of 990, x = 40 lands at 400 px.
        float px = (x - data.getXMin()) / (data.getXMax() - data.getXMin()) * chart.getWidth();
        // A down and an up at the same point with no time between them count as a tap; y is fixed
        // at 10 px.
        chart.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, px, 10, 0));
        chart.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, px, 10, 0));
        AppDriver.settle();
    }

    /** The rows of a legend list: name to value. */
    private static java.util.Map<String, String> legend(Activity a, int list) {
        RecyclerView rv = a.findViewById(list);
        java.util.Map<String, String> out = new java.util.LinkedHashMap<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // The LinkedHashMap keeps row order, and a repeated name keeps only the last value.
            out.put(text(rv.getChildAt(i), R.id.charttype), text(rv.getChildAt(i), R.id.chartnum));
        }
        return out;
    }

    private static void clickKLineTab(MarketActivity market, int index) {
        ((ViewGroup) market.findViewById(R.id.tablayout)).getChildAt(index).performClick();
        AppDriver.settle();
    }

    private static void menu(Activity activity, int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        AppDriver.settle();
    }

    static int favIcon(Activity activity) {
        // getCreatedFromResId returns the resource id the current icon drawable was loaded from.
        return shadowOf(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.fav_market).getIcon())
                .getCreatedFromResId();
    }

    private static List<String> favourites() {
        State st = TradingServer.state();
        synchronized (st) {
            // Copies under the lock, so callers can iterate without holding it.
            return new ArrayList<>(st.user(Jobs.TRADER).favourites);
        }
    }

    private static List<State.Point> points(String pair) {
        State st = TradingServer.state();
        synchronized (st) {
            return new ArrayList<>(st.pairs.get(pair).points);
        }
    }

    private static MyCombinedChart chart(Activity a, int id) {
        return a.findViewById(id);
    }

    private static IDataSet<?> lineSet(MarketActivity market) {
        CombinedData data = chart(market, R.id.combine_chart01).getData();
        // Returns null unless the chart is in time-share mode: data loaded, line data present and
        // no candle data.
        return data == null || data.getLineData() == null || data.getCandleData() != null ? null
                : data.getLineData().getDataSetByIndex(0);
    }

    private static IDataSet<?> candles(MarketActivity market) {
        CombinedData data = chart(market, R.id.combine_chart01).getData();
        // Null until candle data is loaded; the candles are always read from the first set.
        return data == null || data.getCandleData() == null ? null : data.getCandleData().getDataSetByIndex(0);
    }

    private static String lineLabels(MyCombinedChart chart) {
        List<String> out = new ArrayList<>();
        for (Object set : chart.getData().getLineData().getDataSets()) {
            // Labels are collected in data set order, so the string also checks the order of the
            // lines.
            out.add(((IDataSet<?>) set).getLabel());
        }
        return out.toString();
    }

    /** The candles hold the points grouped by period (seconds): open, close, high, low of each. */
    private static void assertCandles(IDataSet<?> candles, List<State.Point> points, long period) {
        // The TreeMap keeps the buckets in time order, matching the candles' index order.
        TreeMap<Long, List<Double>> buckets = new TreeMap<>();
        for (State.Point p : points) {
            // floorDiv puts time 90000 with a period of 86400 in bucket 1; the points are in time
            // order, so each bucket's first and last price are its open and close.
            buckets.computeIfAbsent(Math.floorDiv(p.time, period), k -> new ArrayList<>()).add(p.price);
        }
        // Each non-empty bucket is one candle, and an empty period produces none.
        assertEquals(buckets.size(), candles.getEntryCount());
        int i = 0;
        for (List<Double> prices : buckets.values()) {
            CandleEntry c = (CandleEntry) candles.getEntryForIndex(i++);
            assertEquals(prices.get(0).floatValue(), c.getOpen(), 0f);
            assertEquals(prices.get(prices.size() - 1).floatValue(), c.getClose(), 0f);
            assertEquals(java.util.Collections.max(prices).floatValue(), c.getHigh(), 0f);
            assertEquals(java.util.Collections.min(prices).floatValue(), c.getLow(), 0f);
        }
    }

    private static void selectDetailTab(MarketActivity market, int index) {
        ((TabLayout) market.findViewById(R.id.tablayout01)).getTabAt(index).select();
        AppDriver.settle();
    }

    private static Fragment fragment(MarketActivity market) {
        // The detail tabs swap their fragment in this container.
        return market.getSupportFragmentManager().findFragmentById(R.id.fl_market_container);
    }

    private static View fragmentView(MarketActivity market) {
        return fragment(market).getView();
    }

    /** The text of view id in row i of the list list, or null while there is no such row. */
    private static String row(View root, int list, int i, int id) {
        RecyclerView rv = root.findViewById(list);
        // Null while no layout manager is set or the row at i has not been laid out.
        View r = rv.getLayoutManager() == null ? null : rv.getLayoutManager().findViewByPosition(i);
        return r == null ? null : ((TextView) r.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The closes of the candle set. */
    private static final class CandleEntryList extends ArrayList<Float> {
        /**
         * Copies each candle's close in index order.
         */
        CandleEntryList(IDataSet<?> set) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                add(((CandleEntry) set.getEntryForIndex(i)).getClose());
            }
        }

        /**
         * Averages indices from up to but not including to; mean(0, 2) of closes 1 and 3 gives 2,
         * and to must be greater than from.
         */
        float mean(int from, int to) {
            float sum = 0;
            for (int i = from; i < to; i++) {
                sum += get(i);
            }
            return sum / (to - from);
        }
    }
}
