package net.valnerel.nascommon.data.model

import androidx.annotation.Keep
import net.valnerel.nascommon.db.objboxkt.GroupNotice

/** The reply of a group's notice list: {"notices": [...]}. */
@Keep
class GNotices(val notices: List<GroupNotice>?)
