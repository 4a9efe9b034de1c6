package io.obnolia.repo.data.model

import androidx.annotation.Keep

/**
 * Payload of /user user list.
 */
@Keep
class Users(val users: List<User>?)
