/*
 * Wraps the per-item update timestamps under a single nullable update_at field.
 */
package io.obnolia.repo.data.model

import androidx.annotation.Keep

@Keep
data class BriefTimeStamp(
    var update_at: BriefTimeStampDetail? = null
)
