package io.obnolia.repo.data.model

import androidx.annotation.Keep

/**
 * One entry of the /service status list; status 1 means the service is running.
 */
@Keep
data class ServiceInfo(
    val name: String?,
    val status: Int = 0
)
