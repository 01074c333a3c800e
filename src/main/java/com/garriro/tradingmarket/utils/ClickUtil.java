package com.garriro.tradingmarket.utils;

import android.os.SystemClock;
import android.view.View;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

/**
 * Click streams that ignore repeated taps.
 */
public class ClickUtil {

    /** Taps within this window after an accepted tap are dropped. */
    private static final long WINDOW_MS = 500;

    private ClickUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Emits once per click on view, dropping clicks that come within 500 ms of the last emitted
     * one (like throttleFirst; timed with SystemClock.uptimeMillis). Subscribing sets the view's
     * click listener and unsubscribing removes it; subscribe on the main thread.
     */
    public static Observable<Void> sigleClick(final View view) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(final Subscriber<? super Void> subscriber) {
                view.setOnClickListener(new View.OnClickListener() {
                    private long mLast = -1;

                    @Override
                    public void onClick(View v) {
                        long now = SystemClock.uptimeMillis();
                        if (subscriber.isUnsubscribed() || (mLast >= 0 && now - mLast < WINDOW_MS)) {
                            return;
                        }
                        mLast = now;
                        subscriber.onNext(null);
                    }
                });
                subscriber.add(new MainThreadSubscription() {
                    @Override
                    protected void onUnsubscribe() {
                        view.setOnClickListener(null);
                    }
                });
            }
        });
    }
}
