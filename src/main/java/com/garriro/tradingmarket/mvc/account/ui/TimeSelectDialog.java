/*
 * Builds the date picker dialog for one end of a query range: onCreateView parses both range
 * texts, limits the picker to the allowed days and preselects a day, then the right button hands
 * chosenMillis to the listener while the left one only reports cancel. setOnClickListener may come
 * before or after the view is built, since the buttons read the field when tapped.
 */
package com.garriro.tradingmarket.mvc.account.ui;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.garriro.tradingmarket.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择对话框
 * Picks the start ("start") or end ("end") day of a record query, from the range texts
 * ("yyyy-MM-dd" or empty). The day is at most today, a start no later than the end, an end no
 * earlier than the start. onOkClick gets the day's first millisecond for "start" and its last
 * second (23:59:59) for "end".
 */
public class TimeSelectDialog extends BaseDialog<TimeSelectDialog> {
    private final String mBeginText;
    private final String mEndText;
    private final boolean mStart;
    private DatePicker mDatePicker;
    private OnClickListener mOnClickListener;

    public TimeSelectDialog(Context context, String beginText, String endText, String type) {
        super(context);
        mBeginText = beginText;
        mEndText = endText;
        // Any type other than "start", null included, makes this the end picker.
        mStart = "start".equals(type);
    }

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    /** Millis of the day in text, or -1. */
    private static long parse(String text) {
        // Parsing uses the default time zone, so a result is local midnight; null text is caught
        // as NullPointerException and empty or malformed text as ParseException, and both give -1.
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_ui_date, null);
        ((TextView) view.findViewById(R.id.tv_dialog_title))
                .setText(mStart ? R.string.ui_time_select_start : R.string.ui_time_select_end);
        mDatePicker = (DatePicker) view.findViewById(R.id.dp_dialog_date);
        long now = System.currentTimeMillis();
        long begin = parse(mBeginText), end = parse(mEndText);
        // A start may not pass the chosen end or today; an end is capped only by today. With an
        // unparseable end the start is capped by now alone.
        long max = mStart && end >= 0 ? Math.min(end, now) : now;
        mDatePicker.setMaxDate(max);
        // The lower bound is set only for the end picker, and only when the start is a real day
        // not after max, so the minimum never exceeds the maximum.
        if (!mStart && begin >= 0 && begin <= max) {
            mDatePicker.setMinDate(begin);
        }
        long shown = mStart ? begin : end;
        Calendar c = Calendar.getInstance();
        // The preselected day is this side's own day clamped to max; with no day yet it is max,
        // which is today for an empty end.
        c.setTimeInMillis(shown >= 0 ? Math.min(shown, max) : max);
        mDatePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        view.findViewById(R.id.tv_dialog_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) mOnClickListener.onCancelClick();
            }
        });
        view.findViewById(R.id.tv_dialog_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) mOnClickListener.onOkClick(chosenMillis());
            }
        });
        return view;
    }

    private long chosenMillis() {
        Calendar c = Calendar.getInstance();
        // clear() zeroes every field first, so a start comes out as 00:00:00.000 local time on the
        // picked day.
        c.clear();
        c.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
        if (!mStart) {
            // The end becomes 23:59:59.000, so the day's last second is included but not the final
            // 999 milliseconds after it.
            c.set(Calendar.HOUR_OF_DAY, 23);
            c.set(Calendar.MINUTE, 59);
            c.set(Calendar.SECOND, 59);
        }
        return c.getTimeInMillis();
    }

    @Override
    public void setUiBeforShow() {
    }

    public interface OnClickListener {
        void onCancelClick();

        void onOkClick(long timeMillis);
    }
}
