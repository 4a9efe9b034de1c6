/*
 * Carries one nullable string field, ranStr.
 */
package io.obnolia.repo.data.model

import androidx.annotation.Keep

@Keep
data class SafeBoxCheckData(
    val ranStr: String?
)
