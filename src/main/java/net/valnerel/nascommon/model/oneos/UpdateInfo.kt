package net.valnerel.nascommon.model.oneos

import androidx.annotation.Keep

/** A firmware update for a NAS: where to fetch it, and whether the device fetches it online. */
@Keep
data class UpdateInfo(
    val url: String,
    val isOnline: Boolean
)
