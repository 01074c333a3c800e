/*
 * Converts dp to whole pixels using the display density; the cast truncates, so 1 dp at density
 * 1.5 gives 1 px and 1.5 dp gives 2 px.
 */
package com.melnovex.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * dp to px conversion.
 */
public class DensityUtils {

    private DensityUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static int dp2px(Context context, float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal,
                context.getResources().getDisplayMetrics());
    }
}
