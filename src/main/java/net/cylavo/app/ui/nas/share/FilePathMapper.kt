/*
 * RxJava mapping function that turns each SFile into its path string.
 */
package net.cylavo.app.ui.nas.share

import io.reactivex.functions.Function
import net.valnerel.nascommon.fileserver.data.SFile

internal object FilePathMapper : Function<SFile, String> {
    override fun apply(file: SFile): String {
        return file.path
    }
}
