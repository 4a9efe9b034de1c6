/*
 * RxJava filter predicate that passes only SFile entries marked as selected.
 */
package net.cylavo.app.ui.nas.share

import io.reactivex.functions.Predicate
import net.valnerel.nascommon.fileserver.data.SFile

internal object SelectedFilePredicate : Predicate<SFile> {
    override fun test(file: SFile): Boolean {
        return file.isSelected
    }
}
