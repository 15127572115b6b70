// Stand-in for MVPArms' RxLifecycleUtils: ends a request with the view's lifecycle (rxlifecycle's bind over
// the androidx Lifecycle events of the activity).
package com.jess.arms.utils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jess.arms.mvp.IView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.OutsideLifecycleException;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.functions.Function;
import io.reactivex.subjects.BehaviorSubject;

public final class RxLifecycleUtils {
    /**
     * 在哪个事件订阅, 就在对应的事件结束
     */
    private static final Function<Lifecycle.Event, Lifecycle.Event> CORRESPONDING_EVENTS = event -> {
        switch (event) {
            case ON_CREATE:
                return Lifecycle.Event.ON_DESTROY;
            case ON_START:
                return Lifecycle.Event.ON_STOP;
            case ON_RESUME:
                return Lifecycle.Event.ON_PAUSE;
            case ON_PAUSE:
                return Lifecycle.Event.ON_STOP;
            case ON_STOP:
                return Lifecycle.Event.ON_DESTROY;
            default:
                throw new OutsideLifecycleException("Cannot bind to lifecycle after " + event);
        }
    };

    private RxLifecycleUtils() {
    }

    /**
     * view 须是 LifecycleOwner (如 BaseActivity), 在主线程调用
     */
    public static <T> LifecycleTransformer<T> bindToLifecycle(@NonNull IView view) {
        Preconditions.checkNotNull(view);
        // Takes any androidx LifecycleOwner; MVPArms instead requires its own Lifecycleable view
        // and uses the event subject that view provides.
        if (!(view instanceof LifecycleOwner)) {
            throw new IllegalArgumentException("view isn't a LifecycleOwner");
        }
        BehaviorSubject<Lifecycle.Event> events = BehaviorSubject.create();
        ((LifecycleOwner) view).getLifecycle()
                .addObserver((LifecycleEventObserver) (source, event) -> events.onNext(event));
        return RxLifecycle.bind(events, CORRESPONDING_EVENTS);
    }
}
