/*
 * Process-wide event bus: posted objects go to current subscribers, and each subscriber filters by
 * class.
 */
package org.wb.frame.util;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 基于 RxJava 的事件总线
 */
public class RxBus {
    private static final RxBus sDefault = new RxBus();
    /**
     * PublishSubject delivers only events posted after a subscription starts. SerializedSubject
     * serializes onNext calls made from several threads.
     */
    private final Subject<Object, Object> mBus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getDefault() {
        return sDefault;
    }

    /**
     * 发送事件
     */
    public void post(Object event) {
        mBus.onNext(event);
    }

    /**
     * 接收指定类型的事件
     */
    public <T> Observable<T> toObservable(Class<T> type) {
        // ofType drops events that are not instances of type and casts the rest, so subclasses are
        // delivered too.
        return mBus.ofType(type);
    }
}
