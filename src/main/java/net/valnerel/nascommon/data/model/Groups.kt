package net.valnerel.nascommon.data.model

import androidx.annotation.Keep
import net.valnerel.nascommon.db.objboxkt.GroupItem

/** The reply of a device's group list: {"groups": [...]}. */
@Keep
class Groups(val groups: List<GroupItem>?)
