/*
 * Robolectric tests that pin down how the app's own Android components behave. They cover the
 * gesture lock store kept per account in shared preferences, the volume axis label formatter, the
 * 3 x 3 gesture grid driven by synthetic touches, the date range dialog and the confirm dialog,
 * and the coded RxBus. Preferences and the GestureUtil and RxBus singletons outlive a single test,
 * so the tests that use them reset them first. The helpers at the end build touch strokes and
 * dialogs whose callbacks write into a list or array that the test then reads.
 */
package com.garriro.tradingmarket;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garriro.tradingmarket.mvc.account.ui.GestureLockViewGroup;
import com.garriro.tradingmarket.mvc.account.ui.TimeSelectDialog;
import com.garriro.tradingmarket.mvc.account.utils.GestureUtil;
import com.garriro.tradingmarket.mvc.home.ValueFormatter.VolFormatter;
import com.garriro.tradingmarket.mvc.model.GestureData;
import com.garriro.tradingmarket.rxevent.UpdateBankCardEvent;
import com.garriro.tradingmarket.rxevent.UserCenterEvent;
import com.garriro.tradingmarket.utils.DateUtils;
import com.garriro.tradingmarket.utils.RxBus;
import com.garriro.tradingmarket.utils.SPUtils;
import com.garriro.tradingmarket.widget.BuySellDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.schedulers.TestScheduler;

import static com.garriro.tradingmarket.Jobs.TRADER;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules of the app's own Android pieces that jobs rest on: event bus, gesture store and grid, chart labels, dialogs. */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {
    /**
     * A second account number, used to show that gesture data is kept apart per account on one
     * device.
     */
    private static final String OTHER = "13900000001";
    /**
     * Cell indices of a 3 x 3 grid read row by row: the whole top row, then the right-hand cells
     * of the middle and bottom rows.
     */
    private static final int[] ANSWER = {0, 1, 2, 5, 8};

    @Test
    public void gestureLockIsKeptPerAccountAndOnlyWhileLoggedIn() {
        // Its SPUtils would still read the preferences of the test that first used it.
        ReflectionHelpers.setStaticField(GestureUtil.class, "sInstance", null);
        // Built after the reset, so it reads the preferences of this test.
        GestureUtil g = GestureUtil.getInstance();
        // The test relies on writes through this instance being seen by g, since both read the
        // same stored keys.
        SPUtils sp = new SPUtils();
        // Nothing stored yet: a missing string reads as "" and an int as 0.
        assertEquals("", sp.getString("gesture_info"));
        assertEquals(0, sp.getInt("boot_count"));
        // With no stored entry for the account, it counts as new.
        assertTrue(g.isNewUser(TRADER));
        assertFalse(g.getOpenOrOffGesture());
        // LoginActivity stores the token, the account and a blank entry for it.
        sp.putString("login_token", "t");
        sp.putString("login_phone", TRADER);
        HashMap<String, GestureData> map = new HashMap<>();
        map.put(TRADER, new GestureData(TRADER, false, false, null));
        sp.putString("gesture_info", JSON.toJSONString(map));
        // The blank entry makes the account known while the lock stays off, because it has no
        // answer.
        assertFalse(g.isNewUser(TRADER));
        assertFalse(g.getOpenOrOffGesture());
        g.setGestureAnswer(ANSWER);
        // Storing an answer for the logged-in account switches the lock on.
        assertTrue(g.getOpenOrOffGesture());
        assertArrayEquals(ANSWER, g.getGestureAnswer());
        // Another account on the same device has its own (no) lock.
        sp.putString("login_phone", OTHER);
        assertTrue(g.isNewUser(OTHER));
        assertFalse(g.getOpenOrOffGesture());
        assertNull(g.getGestureAnswer());
        // This answer goes under OTHER, and the check below shows TRADER's answer is unchanged.
        g.setGestureAnswer(new int[]{6, 7, 8});
        sp.putString("login_phone", TRADER);
        assertArrayEquals(ANSWER, g.getGestureAnswer());
        // Logged out, no lock screen; switched off, the lock is gone but the account is known.
        sp.putString("login_token", "");
        assertFalse(g.getOpenOrOffGesture());
        sp.putString("login_token", "t");
        // A null answer switches the lock off but keeps the account's entry, so isNewUser stays
        // false.
        g.setGestureAnswer(null);
        assertFalse(g.getOpenOrOffGesture());
        assertNull(g.getGestureAnswer());
        assertFalse(g.isNewUser(TRADER));
        sp.putString("login_phone", OTHER);
        // OTHER still holds the {6, 7, 8} answer stored above.
        assertTrue(g.getOpenOrOffGesture());
        // Unreadable text counts as nothing stored.
        sp.putString("gesture_info", "{broken");
        assertTrue(g.isNewUser(OTHER));
        assertFalse(g.getOpenOrOffGesture());
    }

    @Test
    public void volumeAxisSwitchesToTenThousandsFromTheUnitUp() {
        String unit = RuntimeEnvironment.getApplication().getString(R.string.home_trade_volume_type);
        // The second argument is at or above the 10000 unit, so labels are divided by 10000 and
        // given two decimals: 123456 gives 12.3456, shown as 12.35.
        VolFormatter big = new VolFormatter(10000, 10000f);
        assertEquals("12.35" + unit, big.getFormattedValue(123456f, null));
        assertEquals("1.00" + unit, big.getFormattedValue(10000f, null));
        assertEquals("0.00" + unit, big.getFormattedValue(0f, null));
        // Just below the unit, values come back without scaling or trailing zeros.
        VolFormatter small = new VolFormatter(10000, 9999f);
        assertEquals("9999", small.getFormattedValue(9999f, null));
        assertEquals("12.5", small.getFormattedValue(12.5f, null));
    }

    @Test
    public void gestureStrokesTakeTheCellsTheyJumpOver() {
        GestureLockViewGroup grid = new GestureLockViewGroup(RuntimeEnvironment.getApplication());
        // Exactly 900 px gives 300 px cells, which matches the centre formula in stroke.
        int size = View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY);
        grid.measure(size, size);
        grid.layout(0, 0, 900, 900);
        List<String> events = new ArrayList<>();
        grid.setOnGestureLockViewListener(new GestureLockViewGroup.OnGestureLockViewListener() {
            @Override
            public void onBlockSelected(int cId) {
            }

            @Override
            public void onGestureEvent(boolean matched) {
                events.add(matched ? "match" : "wrong");
            }

            @Override
            public void onUnmatchedExceedBoundary() {
                events.add("locked out");
            }

            @Override
            public void onFirstSetPattern(boolean isFirst) {
                events.add(isFirst ? "taken" : "too short");
            }
        });
        // A stroke that jumps over a free cell takes it: drawn 0 -> 2 -> 8 is 0, 1, 2, 5, 8.
        grid.isFirstSet(true);
        stroke(grid, 0, 2, 8);
        assertArrayEquals(ANSWER, grid.getAnswer());
        assertEquals("[0, 1, 2, 5, 8]", grid.getChoose().toString());
        // The repeated stroke in setting mode produces the first "match" event.
        stroke(grid, 0, 1, 2, 5, 8);
        // On the lock screen the same jump unlocks; 2 -> 0 after 1 was taken does not add it twice.
        grid.isFirstSet(false);
        grid.setAnswer(ANSWER);
        stroke(grid, 0, 2, 8);
        // 2 -> 0 passes over 1, which is already taken, so it is not added again; 0 -> 6 jumps
        // over free cell 3, giving 1, 2, 0, 3, 6, which differs from ANSWER and is reported as
        // "wrong".
        stroke(grid, 1, 2, 0, 6);
        assertEquals("[1, 2, 0, 3, 6]", grid.getChoose().toString());
        assertEquals("[taken, match, match, wrong]", events.toString());
    }

    @Test
    public void dateDialogKeepsTheRangeAndReturnsDayBounds() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-slot array so the anonymous listener can hand back a value: -1 for cancel,
        // otherwise the returned millis.
        long[] got = {0};
        // A start day may not pass the end day; it comes back as the day's first millisecond.
        TimeSelectDialog start = dateDialog(host, "2024-03-05", "2024-03-10", "start", got);
        DatePicker picker = start.findViewById(R.id.dp_dialog_date);
        // The start picker opens on the begin day of the range.
        assertEquals(5, picker.getDayOfMonth());
        assertEquals(host.getString(R.string.ui_time_select_start), title(start));
        // March 20 lies after the range end, so OK must return March 10 instead.
        picker.updateDate(2024, Calendar.MARCH, 20);
        start.findViewById(R.id.tv_dialog_right).performClick();
        assertEquals(DateUtils.getLongDate("2024-03-10"), got[0]);
        // An end day may not precede the start day; it comes back as 23:59:59 of that day.
        TimeSelectDialog end = dateDialog(host, "2024-03-05", "2024-03-10", "end", got);
        picker = end.findViewById(R.id.dp_dialog_date);
        assertEquals(10, picker.getDayOfMonth());
        picker.updateDate(2024, Calendar.MARCH, 1);
        end.findViewById(R.id.tv_dialog_right).performClick();
        // 86399000 ms is 23 h 59 m 59 s, so the result is the last whole second of March 5, the
        // range start that the earlier March 1 pick is raised to.
        assertEquals(DateUtils.getLongDate("2024-03-05") + 86399000L, got[0]);
        // No range yet: today at most; cancel returns nothing.
        TimeSelectDialog open = dateDialog(host, "", "", "end", got);
        picker = open.findViewById(R.id.dp_dialog_date);
        // A date next year, which has to be pulled back to today.
        picker.updateDate(Calendar.getInstance().get(Calendar.YEAR) + 1, Calendar.JANUARY, 1);
        open.findViewById(R.id.tv_dialog_right).performClick();
        // With an empty range the upper bound is today; the expected value is 999 ms before what
        // getEndOfToday returns.
        assertEquals(DateUtils.getEndOfToday() - 999, got[0]);
        open.findViewById(R.id.tv_dialog_left).performClick();
        assertEquals(-1, got[0]);
    }

    @Test
    public void confirmDialogShowsItsTextAndCallsTheTappedSide() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> taps = new ArrayList<>();
        BuySellDialog dialog = new BuySellDialog(host, "Delete favourite", "Remove BTC/USDT?");
        dialog.setOnClickListener(new BuySellDialog.OnClickListener() {
            @Override
            public void onLeftClick() {
                taps.add("cancel");
            }

            @Override
            public void onRightClick() {
                taps.add("ok");
            }
        });
        dialog.show();
        assertEquals("Delete favourite", title(dialog));
        assertEquals("Remove BTC/USDT?", ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString());
        dialog.findViewById(R.id.tv_dialog_left).performClick();
        dialog.findViewById(R.id.tv_dialog_right).performClick();
        assertEquals("[cancel, ok]", taps.toString());
        // An empty title is expected to hide the title view entirely.
        BuySellDialog untitled = new BuySellDialog(host, "", "Sure?");
        untitled.show();
        assertEquals(View.GONE, untitled.findViewById(R.id.tv_dialog_title).getVisibility());
    }

    @Test
    public void busDeliversACodedEventOnlyToThatCodesSubscribers() {
        // RxBus is a singleton, so this reset keeps subscribers from other tests from receiving
        // these posts.
        Jobs.freshBus();
        RxBus bus = RxBus.getInstance();
        List<String> got = new ArrayList<>();
        List<Subscription> subs = new ArrayList<>();
        // MoneyOutTypeActivity: code 0 reloads Alipay accounts, code 1 bank cards.
        subs.add(bus.toObservable(0, UpdateBankCardEvent.class).subscribe(e -> got.add("alipay")));
        subs.add(bus.toObservable(1, UpdateBankCardEvent.class).subscribe(e -> got.add("bank")));
        // UserCenterActivity: code 3 refreshes the gesture row.
        subs.add(bus.toObservable(3, UserCenterEvent.class).subscribe(e -> got.add("gesture " + e.getMsg())));
        // An uncoded subscription of a type also receives coded posts of that type, as the [bank,
        // any] result shows.
        subs.add(bus.toObservable(UpdateBankCardEvent.class).subscribe(e -> got.add("any")));
        try {
            bus.post(1, new UpdateBankCardEvent());
            assertEquals("[bank, any]", got.toString());
            got.clear();
            bus.post(0, new UpdateBankCardEvent());
            bus.post(3, new UserCenterEvent("on"));
            // No subscriber listens on code 2, so this post is dropped.
            bus.post(2, new UserCenterEvent("pay"));
            // The payload on code 3 is not a UserCenterEvent, so the code-3 subscriber ignores it.
            bus.post(3, "not an event");
            assertEquals("[alipay, any, gesture on]", got.toString());
            got.clear();
            bus.post(new UpdateBankCardEvent());
            assertEquals("an uncoded post reaches no coded subscriber", "[any]", got.toString());
            // A burst (the socket's quotes) before a main-thread subscriber runs is kept, not a crash.
            TestScheduler main = new TestScheduler();
            List<String> late = new ArrayList<>();
            subs.add(bus.toObservable(String.class).observeOn(main).subscribe(late::add));
            for (int i = 0; i < 300; i++) {
                bus.post("quote " + i);
            }
            main.triggerActions();
            assertEquals(300, late.size());
        } finally {
            // Unsubscribing in finally keeps a failed assertion from leaving live subscribers on
            // the shared bus.
            for (Subscription s : subs) {
                s.unsubscribe();
            }
        }
    }

    // ---- helpers ----

    /** One finger stroke through the centres of these cells of a 900 x 900 grid. */
    private static void stroke(GestureLockViewGroup grid, int... cells) {
        // One down time is shared by the whole gesture, and each event is 10 ms after the one
        // before.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // Cell n sits at column n % 3 and row n / 3; for cell 5 that is (750, 450).
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action,
                    150 + 300 * (cells[i] % 3), 150 + 300 * (cells[i] / 3), 0));
        }
        // The stroke ends with ACTION_UP on the last cell, which is what makes the grid judge the
        // pattern.
        int last = cells[cells.length - 1];
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + cells.length * 10, MotionEvent.ACTION_UP,
                150 + 300 * (last % 3), 150 + 300 * (last / 3), 0));
    }

    /**
     * Shows the dialog with the given range and mode, and routes both buttons into got[0].
     */
    private static TimeSelectDialog dateDialog(Activity host, String begin, String end, String type, long[] got) {
        TimeSelectDialog dialog = new TimeSelectDialog(host, begin, end, type);
        dialog.setOnClickListener(new TimeSelectDialog.OnClickListener() {
            @Override
            public void onCancelClick() {
                got[0] = -1;
            }

            @Override
            public void onOkClick(long timeMillis) {
                got[0] = timeMillis;
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Shared by both dialog tests, since both layouts use the same title view id.
     */
    private static String title(android.app.Dialog d) {
        return ((TextView) d.findViewById(R.id.tv_dialog_title)).getText().toString();
    }
}
