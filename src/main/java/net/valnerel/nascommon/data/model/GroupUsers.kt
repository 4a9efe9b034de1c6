package net.valnerel.nascommon.data.model

import androidx.annotation.Keep
import net.valnerel.nascommon.db.objboxkt.GroupUser

/** The reply of a group's member list: {"users": [...]}. */
@Keep
class GroupUsers(val users: List<GroupUser>?)
