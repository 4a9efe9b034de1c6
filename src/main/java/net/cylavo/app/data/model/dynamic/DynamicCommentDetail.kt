package net.cylavo.app.data.model.dynamic

import net.cylavo.app.data.model.Base
import net.valnerel.common.vo.DynamicComment

/**
 * The server's copy of a comment that it has just stored.
 */
class DynamicCommentDetail(var data: DynamicComment? = null) : Base()
