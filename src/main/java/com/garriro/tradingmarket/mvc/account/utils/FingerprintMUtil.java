/*
 * Wraps the platform fingerprint service in static calls. isCanFinger checks for a sensor and
 * enrolled fingers. callFingerPrint starts one authentication and forwards each callback to an
 * OnCallBackListener, and cancel stops it. The only shared state is the CancellationSignal of the
 * running authentication, which callFingerPrint replaces and cancel clears. Below Android 6.0
 * getManager returns null, so the sensor counts as unavailable there.
 */
package com.garriro.tradingmarket.mvc.account.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;

/**
 * 指纹识别工具类 (Android 6.0 及以上), on the platform FingerprintManager. One authentication runs
 * at a time; a new call cancels the previous one.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintMUtil {

    /**
     * Signal for the authentication in progress. It is null before the first start and after
     * cancel.
     */
    private static CancellationSignal sCancellationSignal;

    /**
     * True when the device has a fingerprint sensor and at least one enrolled finger.
     */
    public static boolean isCanFinger() {
        FingerprintManager manager = getManager();
        try {
            return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            // USE_FINGERPRINT not granted.
            return false;
        }
    }

    /**
     * Starts listening for a finger and reports to listener on the main thread. When the sensor
     * cannot be used, onAuthenticationError is called at once.
     */
    public static void callFingerPrint(final OnCallBackListener listener) {
        FingerprintManager manager = getManager();
        // isCanFinger fetches the manager again, and on devices below 6.0 both checks fail. The
        // early error reuses FINGERPRINT_ERROR_HW_UNAVAILABLE with the app's own failure text
        // rather than a system message.
        if (manager == null || !isCanFinger()) {
            if (listener != null) {
                listener.onAuthenticationError(FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE,
                        unavailableText());
            }
            return;
        }
        // The old authentication is cancelled before the new signal is stored; overwriting the
        // field first would lose the only handle able to stop the earlier listening.
        cancel();
        sCancellationSignal = new CancellationSignal();
        if (listener != null) {
            // Start is reported before authenticate is called, so a listener may receive Start and
            // then an immediate error from the SecurityException branch below.
            listener.onAuthenticationStart();
        }
        try {
            // A null CryptoObject means success only says a finger matched, with no key unlocked.
            // Flags must be 0.
            manager.authenticate(null, sCancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    if (listener != null) listener.onAuthenticationError(errorCode, errString);
                }

                @Override
                public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                    if (listener != null) listener.onAuthenticationHelp(helpCode, helpString);
                }

                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    if (listener != null) listener.onAuthenticationSucceeded();
                }

                @Override
                public void onAuthenticationFailed() {
                    if (listener != null) listener.onAuthenticationFailed();
                }
            }, null);
        } catch (SecurityException e) {
            if (listener != null) {
                listener.onAuthenticationError(FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE,
                        unavailableText());
            }
        }
    }

    /**
     * Stops a running authentication, if any.
     */
    public static void cancel() {
        if (sCancellationSignal != null) {
            // Checking isCanceled avoids cancelling twice. The field is cleared either way, so the
            // next call starts from a fresh signal.
            if (!sCancellationSignal.isCanceled()) {
                sCancellationSignal.cancel();
            }
            sCancellationSignal = null;
        }
    }

    private static FingerprintManager getManager() {
        // FINGERPRINT_SERVICE exists only from API 23, so the version check lets callers treat
        // null as "no sensor". The application context is used, so no activity is needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }
        return (FingerprintManager) App.getAppContext().getSystemService(Context.FINGERPRINT_SERVICE);
    }

    private static String unavailableText() {
        return App.getAppContext().getString(R.string.account_finger_print_fail);
    }

    /**
     * Each platform callback is forwarded by name, and the AuthenticationResult of a success is
     * dropped. Failed means a finger was read but not recognized and listening goes on; Error ends
     * the attempt.
     */
    public interface OnCallBackListener {
        void onAuthenticationStart();

        void onAuthenticationError(int errMsgId, CharSequence errString);

        void onAuthenticationHelp(int helpMsgId, CharSequence helpString);

        void onAuthenticationFailed();

        void onAuthenticationSucceeded();
    }
}
