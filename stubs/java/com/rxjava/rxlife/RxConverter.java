// Stand-in for RxLife (rxlife-rxjava2), only the members this app calls.
package com.rxjava.rxlife;

import io.reactivex.Observable;
import io.reactivex.ObservableConverter;

/** Used with Observable.as(...): turns the Observable into an ObservableLife bound to the scope. */
public final class RxConverter<T> implements ObservableConverter<T, ObservableLife<T>> {
    private final Scope scope;

    RxConverter(Scope scope) {
        this.scope = scope;
    }

    @Override
    public ObservableLife<T> apply(Observable<T> upstream) {
        return new ObservableLife<>(upstream, scope);
    }
}
