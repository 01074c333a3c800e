package com.garriro.tradingmarket;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garriro.tradingmarket.db.JNoticeDataDao;
import com.garriro.tradingmarket.mvc.account.ui.GestureLockViewGroup;
import com.garriro.tradingmarket.mvc.account.ui.TimeSelectDialog;
import com.garriro.tradingmarket.mvc.account.utils.GestureUtil;
import com.garriro.tradingmarket.mvc.account.utils.QrCodeUtil;
import com.garriro.tradingmarket.mvc.home.ValueFormatter.VolFormatter;
import com.garriro.tradingmarket.mvc.model.GestureData;
import com.garriro.tradingmarket.mvc.model.JNoticeData;
import com.garriro.tradingmarket.utils.DateUtils;
import com.garriro.tradingmarket.utils.SPUtils;
import com.garriro.tradingmarket.widget.BuySellDialog;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import static com.garriro.tradingmarket.Jobs.TRADER;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules of the app's own Android pieces that jobs rest on: storage, QR codes, gesture grid, dialogs. */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {
    private static final String OTHER = "13900000001";
    private static final int[] ANSWER = {0, 1, 2, 5, 8};

    @Test
    public void gestureLockIsKeptPerAccountAndOnlyWhileLoggedIn() {
        Jobs.freshGestureUtil();
        GestureUtil g = GestureUtil.getInstance();
        SPUtils sp = new SPUtils();
        // Nothing stored yet: a missing string reads as "" and an int as 0.
        assertEquals("", sp.getString("gesture_info"));
        assertEquals(0, sp.getInt("boot_count"));
        assertTrue(g.isNewUser(TRADER));
        assertFalse(g.getOpenOrOffGesture());
        // LoginActivity stores the token, the account and a blank entry for it.
        sp.putString("login_token", "t");
        sp.putString("login_phone", TRADER);
        HashMap<String, GestureData> map = new HashMap<>();
        map.put(TRADER, new GestureData(TRADER, false, false, null));
        sp.putString("gesture_info", JSON.toJSONString(map));
        assertFalse(g.isNewUser(TRADER));
        assertFalse(g.getOpenOrOffGesture());
        g.setGestureAnswer(ANSWER);
        assertTrue(g.getOpenOrOffGesture());
        assertArrayEquals(ANSWER, g.getGestureAnswer());
        // Another account on the same device has its own (no) lock.
        sp.putString("login_phone", OTHER);
        assertTrue(g.isNewUser(OTHER));
        assertFalse(g.getOpenOrOffGesture());
        assertNull(g.getGestureAnswer());
        g.setGestureAnswer(new int[]{6, 7, 8});
        sp.putString("login_phone", TRADER);
        assertArrayEquals(ANSWER, g.getGestureAnswer());
        // Logged out, no lock screen; switched off, the lock is gone but the account is known.
        sp.putString("login_token", "");
        assertFalse(g.getOpenOrOffGesture());
        sp.putString("login_token", "t");
        g.setGestureAnswer(null);
        assertFalse(g.getOpenOrOffGesture());
        assertNull(g.getGestureAnswer());
        assertFalse(g.isNewUser(TRADER));
        sp.putString("login_phone", OTHER);
        assertTrue(g.getOpenOrOffGesture());
        // Unreadable text counts as nothing stored.
        sp.putString("gesture_info", "{broken");
        assertTrue(g.isNewUser(OTHER));
        assertFalse(g.getOpenOrOffGesture());
    }

    @Test
    public void pushNoticesAreStoredFoundByIdAndDeleted() {
        JNoticeDataDao dao = App.getInstance().getDaoSession().getJNoticeDataDao();
        int before = dao.loadAll().size();
        long first = dao.insert(new JNoticeData(null, "Deposit", "100 USDT arrived", "1709600000000"));
        long second = dao.insert(new JNoticeData(null, "Order", "Order 7 paid", "1709700000000"));
        assertTrue(second != first);
        // Read back from the table, not from the session's cache (as after a restart).
        App.getInstance().getDaoSession().clear();
        JNoticeData row = dao.queryBuilder().where(JNoticeDataDao.Properties.Id.eq(second)).build().unique();
        assertEquals("Order", row.getName());
        assertEquals("Order 7 paid", row.getNoticeContent());
        assertEquals("1709700000000", row.getCreateTime());
        // MessageAdapter / MyMessageActivity delete a push notice by its id.
        dao.delete(row);
        assertNull(dao.queryBuilder().where(JNoticeDataDao.Properties.Id.eq(second)).build().unique());
        List<JNoticeData> left = dao.queryBuilder().list();
        assertEquals(before + 1, left.size());
        assertEquals("100 USDT arrived", dao.load(first).getNoticeContent());
    }

    @Test
    public void qrCodeDecodesBackToTheTextAndRefusesNothingToDraw() throws Exception {
        String text = "https://invite.example/reg?code=AB12CD&名=张三";
        Bitmap bmp = QrCodeUtil.createQrCode(RuntimeEnvironment.getApplication(), text, 300, 300);
        assertEquals(300, bmp.getWidth());
        int[] px = new int[300 * 300];
        bmp.getPixels(px, 0, 300, 0, 0, 300, 300);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(300, 300, px)));
        assertEquals(text, new QRCodeReader().decode(image).getText());
        assertNull(QrCodeUtil.createQrCode(RuntimeEnvironment.getApplication(), "", 300, 300));
        assertNull(QrCodeUtil.createQrCode(RuntimeEnvironment.getApplication(), text, 0, 300));
    }

    @Test
    public void volumeAxisSwitchesToTenThousandsFromTheUnitUp() {
        String unit = RuntimeEnvironment.getApplication().getString(R.string.home_trade_volume_type);
        VolFormatter big = new VolFormatter(10000, 10000f);
        assertEquals("12.35" + unit, big.getFormattedValue(123456f, null));
        assertEquals("1.00" + unit, big.getFormattedValue(10000f, null));
        assertEquals("0.00" + unit, big.getFormattedValue(0f, null));
        VolFormatter small = new VolFormatter(10000, 9999f);
        assertEquals("9999", small.getFormattedValue(9999f, null));
        assertEquals("12.5", small.getFormattedValue(12.5f, null));
    }

    @Test
    public void gesturePatternIsRecordedConfirmedAndTriesRunOut() {
        GestureLockViewGroup grid = new GestureLockViewGroup(RuntimeEnvironment.getApplication());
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
        // Setting screen: a too short first pattern, then one that jumps 0 -> 2 (taking 1).
        grid.isFirstSet(true);
        stroke(grid, 0, 1);
        assertNull(grid.getAnswer());
        stroke(grid, 0, 2, 5, 8);
        assertArrayEquals(ANSWER, grid.getAnswer());
        assertEquals("[0, 1, 2, 5, 8]", grid.getChoose().toString());
        stroke(grid, 0, 2, 5);
        grid.resetAnswer();
        stroke(grid, 0, 2, 5, 8);
        stroke(grid, 0, 1, 2, 5, 8);
        assertEquals("[too short, taken, wrong, taken, match]", events.toString());
        // Lock screen: four wrong tries are allowed, the fifth locks out; a new answer resets them.
        events.clear();
        grid.isFirstSet(false);
        grid.setAnswer(ANSWER);
        for (int i = 0; i < GestureLockViewGroup.MAX_TRIES; i++) {
            stroke(grid, 8, 5, 2, 1, 0);
        }
        assertEquals("[wrong, wrong, wrong, wrong, wrong, locked out]", events.toString());
        events.clear();
        grid.setAnswer(ANSWER);
        stroke(grid, 3, 4);
        stroke(grid, 0, 2, 8);
        assertEquals("[wrong, match]", events.toString());
    }

    @Test
    public void dateDialogKeepsTheRangeAndReturnsDayBounds() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        long[] got = {0};
        // A start day may not pass the end day; it comes back as the day's first millisecond.
        TimeSelectDialog start = dateDialog(host, "2024-03-05", "2024-03-10", "start", got);
        DatePicker picker = start.findViewById(R.id.dp_dialog_date);
        assertEquals(5, picker.getDayOfMonth());
        assertEquals(host.getString(R.string.ui_time_select_start), title(start));
        picker.updateDate(2024, Calendar.MARCH, 20);
        start.findViewById(R.id.tv_dialog_right).performClick();
        assertEquals(DateUtils.getLongDate("2024-03-10"), got[0]);
        // An end day may not precede the start day; it comes back as 23:59:59 of that day.
        TimeSelectDialog end = dateDialog(host, "2024-03-05", "2024-03-10", "end", got);
        picker = end.findViewById(R.id.dp_dialog_date);
        assertEquals(10, picker.getDayOfMonth());
        picker.updateDate(2024, Calendar.MARCH, 1);
        end.findViewById(R.id.tv_dialog_right).performClick();
        assertEquals(DateUtils.getLongDate("2024-03-05") + 86399000L, got[0]);
        // No range yet: today at most; cancel returns nothing.
        TimeSelectDialog open = dateDialog(host, "", "", "end", got);
        picker = open.findViewById(R.id.dp_dialog_date);
        picker.updateDate(Calendar.getInstance().get(Calendar.YEAR) + 1, Calendar.JANUARY, 1);
        open.findViewById(R.id.tv_dialog_right).performClick();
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
        BuySellDialog untitled = new BuySellDialog(host, "", "Sure?");
        untitled.show();
        assertEquals(View.GONE, untitled.findViewById(R.id.tv_dialog_title).getVisibility());
    }

    // ---- helpers ----

    /** One finger stroke through the centres of these cells of a 900 x 900 grid. */
    private static void stroke(GestureLockViewGroup grid, int... cells) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action,
                    150 + 300 * (cells[i] % 3), 150 + 300 * (cells[i] / 3), 0));
        }
        int last = cells[cells.length - 1];
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + cells.length * 10, MotionEvent.ACTION_UP,
                150 + 300 * (last % 3), 150 + 300 * (last / 3), 0));
    }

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

    private static String title(android.app.Dialog d) {
        return ((TextView) d.findViewById(R.id.tv_dialog_title)).getText().toString();
    }
}
