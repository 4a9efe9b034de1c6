/*
 * Describes one service entry, mapping the serviceId, serviceName, serviceStatus and serviceType
 * JSON keys to fields; only serviceName may be null.
 */
package io.obnolia.repo.data.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ServiceItem(
        @SerializedName("serviceId")
        val serviceId: Int,
        @SerializedName("serviceName")
        val serviceName: String?,
        @SerializedName("serviceStatus")
        val serviceStatus: Boolean,
        @SerializedName("serviceType")
        val serviceType: Int
)
