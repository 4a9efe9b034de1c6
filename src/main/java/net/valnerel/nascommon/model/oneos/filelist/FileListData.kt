package net.valnerel.nascommon.model.oneos.filelist

import androidx.annotation.Keep
import net.valnerel.nascommon.model.oneos.OneOSFile

/**
 * One page of a NAS file list: the files, the page's number (from 0), the page size and the
 * number of pages.
 */
@Keep
class FileListData {
    var files: MutableList<OneOSFile>? = null
    var currentPage = 0
    var pageSize = 0
    var totalPages = 0

    /** Files on the pages before this one. */
    val offset: Int
        get() = currentPage * pageSize

    /** Files up to the end of this page. */
    val count: Int
        get() = offset + (files?.size ?: 0)

    fun hasMore(): Boolean = currentPage + 1 < totalPages
}
