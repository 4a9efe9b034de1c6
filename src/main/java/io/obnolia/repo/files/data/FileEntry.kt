package io.obnolia.repo.files.data

import androidx.annotation.Keep
import net.valnerel.nascommon.model.oneos.OneOSFile

/**
 * One year of the photo timeline that /file returns: the year (0 when unknown), how many files it
 * holds and the file that stands for it.
 */
@Keep
data class FileEntry(
    val year: Int,
    val count: Int,
    val file: OneOSFile
)
