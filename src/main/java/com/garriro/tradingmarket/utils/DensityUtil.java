package com.garriro.tradingmarket.utils;

import android.content.Context;

/**
 * dp to px conversion with the context's display density, rounded to the nearest pixel.
 */
public class DensityUtil {

    private DensityUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
