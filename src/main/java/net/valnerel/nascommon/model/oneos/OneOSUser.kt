package net.valnerel.nascommon.model.oneos

/** A user account on a NAS: login name, mark name, space quota in bytes, and whether it is remote. */
class OneOSUser(
    val name: String,
    var markName: String?,
    var space: Long,
    val isRemote: Boolean
)
