/*
 * An RxJava error consumer that discards every Throwable it receives.
 */
package net.cylavo.app.ui.nas.cloud

import io.reactivex.functions.Consumer

internal object IgnoreErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
    }
}
