package io.obnolia.repo.data.model

import androidx.annotation.Keep

/**
 * Payload of /user user list. No caller reads its fields yet, so none are mapped.
 */
@Keep
class Users
