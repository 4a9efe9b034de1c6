/*
 * Wraps an SFDownload as a multi-type list entry of item type 2. Both equality and hash are
 * delegated to the wrapped download.
 */
package net.cylavo.app.ui.nas.share

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.util.Objects
import net.valnerel.nascommon.db.objecbox.SFDownload

class ShareDownloadItem(private val sfDownload: SFDownload) : MultiItemEntity {

    val shareDownload: SFDownload
        get() = sfDownload

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShareDownloadItem) return false
        val item = other as ShareDownloadItem?
        return Objects.equals(sfDownload, item!!.sfDownload)
    }

    override fun hashCode(): Int {
        return Objects.hash(sfDownload)
    }

    override fun getItemType(): Int = 2
}
