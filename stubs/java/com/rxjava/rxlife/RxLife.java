// Stand-in for RxLife (rxlife-rxjava2), only the members this app calls.
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/** Ties an Observable's subscription to a lifecycle owner or a view: it is disposed when the scope ends. */
public final class RxLife {
    private RxLife() {
    }

    /** Disposes the subscription when the owner reaches ON_DESTROY. */
    public static <T> RxConverter<T> as(LifecycleOwner owner) {
        return new RxConverter<>(disposable -> {
            Lifecycle lifecycle = owner.getLifecycle();
            LifecycleEventObserver observer = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) disposable.dispose();
            };
            onMain(() -> {
                if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) disposable.dispose();
                else if (!disposable.isDisposed()) lifecycle.addObserver(observer);
            });
            return () -> onMain(() -> lifecycle.removeObserver(observer));
        });
    }

    /** Disposes the subscription when the view detaches; the view must be attached at subscribe time. */
    public static <T> RxConverter<T> as(View view) {
        return as(view, false);
    }

    /**
     * Disposes the subscription when the view detaches from its window. With ignoreAttach a view that is not
     * attached yet (a list item being bound) is accepted; otherwise such a view ends the subscription at once.
     */
    public static <T> RxConverter<T> as(View view, boolean ignoreAttach) {
        return new RxConverter<>(disposable -> {
            if (view == null) {
                disposable.dispose();
                return () -> { };
            }
            View.OnAttachStateChangeListener listener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    disposable.dispose();
                }
            };
            onMain(() -> {
                if (!ignoreAttach && !view.isAttachedToWindow()) disposable.dispose();
                else if (!disposable.isDisposed()) view.addOnAttachStateChangeListener(listener);
            });
            return () -> onMain(() -> view.removeOnAttachStateChangeListener(listener));
        });
    }

    /** Lifecycles and views are only touched on the main thread. */
    static void onMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) action.run();
        else new Handler(Looper.getMainLooper()).post(action);
    }
}
