package net.cylavo.app.ui.nas.group.data

/** The reply of the create-group request: the new group's id. */
data class CreateGroupResult(val id: Long?)
