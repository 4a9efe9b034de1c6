package io.obnolia.repo.data.model

import androidx.annotation.Keep

/**
 * Payload of /dlna "getoption": the media paths that DLNA shares.
 */
@Keep
data class DLNAOptionResult(
    val media_path: List<DLNAPathResult>?
)
