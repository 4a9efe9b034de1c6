/*
 * Generic response envelope pairing a success flag with an optional error and payload.
 */
package io.obnolia.repo.data.model

import androidx.annotation.Keep

@Keep
data class BaseProtocol<T>(
    var result: Boolean = false,
    var error: Error?,
    var data: T?
)
