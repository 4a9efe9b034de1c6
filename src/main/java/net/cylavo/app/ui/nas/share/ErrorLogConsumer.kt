package net.cylavo.app.ui.nas.share

import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * Error logger
 */
internal object ErrorLogConsumer : Consumer<Throwable> {
    /**
     * Hands the throwable to Timber.e and does not rethrow it.
     */
    override fun accept(throwable: Throwable) {
        Timber.e(throwable)
    }
}
