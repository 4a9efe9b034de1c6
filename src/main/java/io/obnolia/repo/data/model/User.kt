package io.obnolia.repo.data.model

import androidx.annotation.Keep

/**
 * Payload of /user single user: the name, and admin 1 for the device's administrator.
 */
@Keep
class User(val username: String? = null, val admin: Int = 0)
