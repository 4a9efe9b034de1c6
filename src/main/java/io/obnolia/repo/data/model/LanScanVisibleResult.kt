/*
 * Two optional integer values, each null unless set.
 */
package io.obnolia.repo.data.model

import androidx.annotation.Keep

@Keep
data class LanScanVisibleResult(
    val network_discovery: Int? = null,
    val virtual_network: Int? = null
)
