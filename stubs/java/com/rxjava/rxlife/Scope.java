// Stand-in for RxLife (rxlife-rxjava2): the scope a subscription is bound to.
package com.rxjava.rxlife;

import io.reactivex.disposables.Disposable;

interface Scope {
    /** Binds the subscription to the scope, which disposes it when the scope ends; returns the unbinding action. */
    Runnable bind(Disposable disposable);
}
