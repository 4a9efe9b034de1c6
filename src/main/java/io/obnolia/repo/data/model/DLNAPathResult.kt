package io.obnolia.repo.data.model

import androidx.annotation.Keep

/**
 * One DLNA media path, as listed by /dlna "scan" and inside the "getoption" result.
 */
@Keep
data class DLNAPathResult(
    val path: String?,
    val share_path_type: Int = 0
)
