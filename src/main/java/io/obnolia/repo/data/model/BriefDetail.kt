/*
 * One entry's string content together with its update_at timestamp as a nullable Long.
 */
package io.obnolia.repo.data.model

import androidx.annotation.Keep

@Keep
data class BriefDetail(
    var data: String? = null,
    var update_at: Long? = null,
)
