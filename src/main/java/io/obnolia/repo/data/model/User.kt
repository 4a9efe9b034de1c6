package io.obnolia.repo.data.model

import androidx.annotation.Keep

/**
 * A user of a NAS (/user): login name, mark (remark) name, and space quota in bytes (0: no limit).
 */
@Keep
class User(val username: String?, val mark: String?, val space: Long)
