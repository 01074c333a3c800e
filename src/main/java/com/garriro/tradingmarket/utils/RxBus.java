package com.garriro.tradingmarket.utils;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * App-wide event bus on RxJava 1. Events go to every current subscriber of the matching type;
 * nothing is replayed to later subscribers. post(code, event) also reaches toObservable(type),
 * while toObservable(code, type) only sees events posted with that code. Each subscriber buffers
 * the events it has not taken yet (a burst on the main thread would overrun observeOn's queue).
 */
public class RxBus {

    private static volatile RxBus sInstance;

    private final Subject<Object, Object> mBus = new SerializedSubject<>(PublishSubject.create());

    private RxBus() {
    }

    public static RxBus getInstance() {
        if (sInstance == null) {
            synchronized (RxBus.class) {
                if (sInstance == null) {
                    sInstance = new RxBus();
                }
            }
        }
        return sInstance;
    }

    public void post(Object event) {
        mBus.onNext(event);
    }

    public void post(int code, Object event) {
        mBus.onNext(new CodeEvent(code, event));
    }

    /**
     * Events of eventType, whether posted with or without a code.
     */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        return mBus.map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                return o instanceof CodeEvent ? ((CodeEvent) o).event : o;
            }
        }).ofType(eventType).onBackpressureBuffer();
    }

    /**
     * Events of eventType posted with exactly this code.
     */
    public <T> Observable<T> toObservable(final int code, Class<T> eventType) {
        return mBus.ofType(CodeEvent.class)
                .filter(new Func1<CodeEvent, Boolean>() {
                    @Override
                    public Boolean call(CodeEvent e) {
                        return e.code == code;
                    }
                })
                .map(new Func1<CodeEvent, Object>() {
                    @Override
                    public Object call(CodeEvent e) {
                        return e.event;
                    }
                })
                .ofType(eventType)
                .onBackpressureBuffer();
    }

    /**
     * An event together with the code it was posted under.
     */
    private static class CodeEvent {
        final int code;
        final Object event;

        CodeEvent(int code, Object event) {
            this.code = code;
            this.event = event;
        }
    }
}
