package net.cylavo.app.ui.nas.share

import io.reactivex.functions.Consumer

/**
 * Error logger
 */
internal object ErrorLogConsumer : Consumer<Throwable> {
    /**
     * Hands the throwable to i.a.a.e and does not rethrow it.
     */
    override fun accept(throwable: Throwable) {
        i.a.a.e(throwable)
    }
}
