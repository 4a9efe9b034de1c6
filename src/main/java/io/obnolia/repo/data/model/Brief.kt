/*
 * Groups optional background, avatar and text entries, each holding content and update time.
 */
package io.obnolia.repo.data.model

import androidx.annotation.Keep

@Keep
data class Brief(
    var bg: BriefDetail? = null,
    var avatar: BriefDetail? = null,
    var text: BriefDetail? = null,
)
