/*
 * RxJava error consumer for share downloads; it logs the throwable under the share file tree
 * holder's tag without rethrowing.
 */
package net.cylavo.app.ui.nas.share

import io.reactivex.functions.Consumer
import net.valnerel.nascommon.utils.LogUtils

internal object DownloadErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        LogUtils.Logger.error(
            ServerShareFileTreeHolder.logTag(),
            throwable,
            "share download"
        )
    }
}
