// Stand-in for RxLife (rxlife-rxjava2), only the members this app calls.
package com.rxjava.rxlife;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/** An Observable whose subscriptions end with their scope (a lifecycle owner or a view). */
public final class ObservableLife<T> {
    private final Observable<T> upstream;
    private final Scope scope;

    ObservableLife(Observable<T> upstream, Scope scope) {
        this.upstream = upstream;
        this.scope = scope;
    }

    /** Errors go to RxJavaPlugins, as with Observable.subscribe(onNext). */
    public Disposable subscribe(Consumer<? super T> onNext) {
        return bind(upstream, onNext, null);
    }

    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return bind(upstream, onNext, onError);
    }

    private Disposable bind(Observable<T> source, Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        AtomicReference<Runnable> unbind = new AtomicReference<>();
        // the scope is let go once the stream ends or is disposed, by whichever side
        Observable<T> bound = source.doFinally(() -> {
            Runnable action = unbind.get();
            if (action != null) action.run();
        });
        Disposable disposable = onError == null ? bound.subscribe(onNext) : bound.subscribe(onNext, onError);
        unbind.set(scope.bind(disposable));
        if (disposable.isDisposed()) unbind.get().run();
        return disposable;
    }
}
