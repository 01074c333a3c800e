package com.garriro.tradingmarket.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.garriro.tradingmarket.App;

/**
 * Toasts on the application context, callable from any thread. After init(true) one Toast is
 * reused, so a new message replaces the one on screen instead of queueing behind it.
 */
public class ToastUtils {

    private static boolean sReuse;
    private static Toast sToast;
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private ToastUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * @param reuse true: a new toast replaces the one showing
     */
    public static void init(boolean reuse) {
        sReuse = reuse;
    }

    public static void showShortToast(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(int resId) {
        show(App.getAppContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showLongToast(int resId) {
        show(App.getAppContext().getString(resId), Toast.LENGTH_LONG);
    }

    private static void show(final String text, final int duration) {
        // Null or empty text (e.g. a missing server message) shows nothing.
        if (text == null || text.length() == 0) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    show(text, duration);
                }
            });
            return;
        }
        if (sReuse && sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(App.getAppContext(), text, duration);
        sToast.show();
    }
}
