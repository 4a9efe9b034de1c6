package io.obnolia.repo.files.data

import androidx.annotation.Keep

/**
 * Payload of ApiService.loginSession. net.valnerel.nascommon.model.DataSessionUser is the fuller
 * form of the same reply (user and devinfo too); it needs the UserInfo and DevAttrInfo models.
 */
@Keep
data class DataSessionUser(
    val session: String?
)
