package io.obnolia.repo.data.model

import androidx.annotation.Keep

/**
 * A user of a NAS (/user): login name, mark (remark) name, space quota in bytes (0: no limit), and
 * admin 1 for the device's administrator.
 */
@Keep
class User(val username: String? = null, val mark: String? = null, val space: Long = 0, val admin: Int = 0)
