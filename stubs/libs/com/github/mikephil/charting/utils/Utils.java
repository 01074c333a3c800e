/* Stand-in for MPAndroidChart's Utils: only the members this app and the stand-in use. */
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

/**
 * dp / pixel conversion with the system display density.
 */
public final class Utils {

    private Utils() {
    }

    public static float convertPixelsToDp(float px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }

    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
