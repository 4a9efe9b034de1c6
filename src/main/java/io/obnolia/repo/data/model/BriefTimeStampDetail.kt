/*
 * Separate nullable update timestamps for the background, avatar and text entries.
 */
package io.obnolia.repo.data.model

import androidx.annotation.Keep

@Keep
data class BriefTimeStampDetail(
    var bg: Long? = null,
    var avatar: Long? = null,
    var text: Long? = null,
)
