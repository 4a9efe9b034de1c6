package net.valnerel.nascommon.rx

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** Keeps the subscriptions of a screen and disposes of them when the screen is destroyed. */
class RxWorkLife(owner: LifecycleOwner) {
    private val disposables = CompositeDisposable()

    init {
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) disposables.dispose()
        })
    }

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }
}
