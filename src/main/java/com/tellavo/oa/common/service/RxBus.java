package com.tellavo.oa.common.service;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide event bus. post delivers at once, on the posting thread, to every current subscriber
 * of the event's type. toObservable binds a subscription to its owner (a BaseActivity or
 * BaseFragment): the stream completes when the owner is destroyed, so nothing is delivered to a
 * destroyed screen.
 */
public class RxBus {

    /**
     * volatile so the double-checked locking in get() never hands out a half-built instance.
     */
    private static volatile RxBus sInstance;

    /**
     * toSerialized lets post be called from several threads without overlapping onNext calls.
     */
    private final Subject<Object> mBus = PublishSubject.create().toSerialized();

    private RxBus() {
    }

    public static RxBus get() {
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
        // PublishSubject keeps nothing, so an event posted before a subscription is never
        // delivered to it.
        mBus.onNext(event);
    }

    /**
     * Events of the given type until the owner's destroy (ActivityEvent.DESTROY or
     * FragmentEvent.DESTROY).
     */
    @SuppressWarnings("unchecked")
    public <T> Observable<T> toObservable(LifecycleProvider<?> owner, Class<T> eventType) {
        // The cast lets one method accept both activity and fragment providers. The filter matches
        // either DESTROY event.
        Observable<Object> destroy = ((LifecycleProvider<Object>) owner).lifecycle()
                .filter(event -> event == ActivityEvent.DESTROY || event == FragmentEvent.DESTROY);
        // The stream completes on the first DESTROY, and the owner needs no separate dispose.
        return mBus.ofType(eventType).takeUntil(destroy);
    }
}
