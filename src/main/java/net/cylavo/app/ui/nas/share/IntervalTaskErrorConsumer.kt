/*
 * RxJava error consumer that logs interval task failures at debug level under the share file tree
 * holder's tag.
 */
package net.cylavo.app.ui.nas.share

import io.reactivex.functions.Consumer
import net.valnerel.nascommon.utils.LogUtils

internal object IntervalTaskErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        LogUtils.Logger.debug(
            ServerShareFileTreeHolder.logTag(),
            "startObservableIntervalTask",
            t
        )
    }
}
