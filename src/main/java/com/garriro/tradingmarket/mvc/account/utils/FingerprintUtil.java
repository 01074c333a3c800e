package com.garriro.tradingmarket.mvc.account.utils;

import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;

/**
 * 指纹识别工具类 (Android 6.0 以下), on the support library's FingerprintManagerCompat, which
 * reports no hardware before 6.0. One authentication runs at a time; a new call cancels the
 * previous one.
 */
public class FingerprintUtil {

    /** FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE. */
    private static final int ERROR_HW_UNAVAILABLE = 1;

    private static CancellationSignal sCancellationSignal;

    /**
     * True when the device has a fingerprint sensor and at least one enrolled finger.
     */
    public static boolean isCanFinger() {
        FingerprintManagerCompat manager = FingerprintManagerCompat.from(App.getAppContext());
        try {
            return manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * Starts listening for a finger and reports to listener on the main thread. When the sensor
     * cannot be used, onAuthenticationError is called at once.
     */
    public static void callFingerPrint(final OnCallBackListener listener) {
        if (!isCanFinger()) {
            if (listener != null) {
                listener.onAuthenticationError(ERROR_HW_UNAVAILABLE, unavailableText());
            }
            return;
        }
        cancel();
        sCancellationSignal = new CancellationSignal();
        if (listener != null) {
            listener.onAuthenticationStart();
        }
        try {
            FingerprintManagerCompat.from(App.getAppContext()).authenticate(null, 0, sCancellationSignal,
                    new FingerprintManagerCompat.AuthenticationCallback() {
                        @Override
                        public void onAuthenticationError(int errMsgId, CharSequence errString) {
                            if (listener != null) listener.onAuthenticationError(errMsgId, errString);
                        }

                        @Override
                        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                            if (listener != null) listener.onAuthenticationHelp(helpMsgId, helpString);
                        }

                        @Override
                        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                            if (listener != null) listener.onAuthenticationSucceeded();
                        }

                        @Override
                        public void onAuthenticationFailed() {
                            if (listener != null) listener.onAuthenticationFailed();
                        }
                    }, null);
        } catch (SecurityException e) {
            if (listener != null) {
                listener.onAuthenticationError(ERROR_HW_UNAVAILABLE, unavailableText());
            }
        }
    }

    /**
     * Stops a running authentication, if any.
     */
    public static void cancel() {
        if (sCancellationSignal != null) {
            if (!sCancellationSignal.isCanceled()) {
                sCancellationSignal.cancel();
            }
            sCancellationSignal = null;
        }
    }

    private static String unavailableText() {
        return App.getAppContext().getString(R.string.account_finger_print_fail);
    }

    public interface OnCallBackListener {
        void onAuthenticationStart();

        void onAuthenticationError(int errMsgId, CharSequence errString);

        void onAuthenticationHelp(int helpMsgId, CharSequence helpString);

        void onAuthenticationFailed();

        void onAuthenticationSucceeded();
    }
}
