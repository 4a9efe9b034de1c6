/*
 * Observable source that checks srcDevId first and then ticket1. It emits true once when both are
 * non-empty, and otherwise an error naming the first empty one.
 */
package net.cylavo.app.ui.nas.share

import android.text.TextUtils
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class TicketCheckSubscriber(
    private val srcDevId: String,
    private val ticket1: String
) :
    ObservableOnSubscribe<Any> {
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        if (TextUtils.isEmpty(srcDevId)) {
            emitter.onError(Throwable("getFileTreeFromServer isEmpty(srcDevId)"))
            return
        }
        if (TextUtils.isEmpty(ticket1)) {
            emitter.onError(Throwable("getFileTreeFromServer isEmpty(ticket1)"))
        } else {
            // No onComplete follows, so the stream stays open after this single value.
            emitter.onNext(true)
        }
    }
}
