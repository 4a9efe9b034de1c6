package io.obnolia.repo.data.model

import androidx.annotation.Keep

/**
 * Payload of /diskstatus: the device's storage, its size and what is used, in bytes.
 */
@Keep
class DataDiskStatus(val total: Long, val used: Long)
