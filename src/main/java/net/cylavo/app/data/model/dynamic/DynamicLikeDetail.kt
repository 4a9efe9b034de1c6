package net.cylavo.app.data.model.dynamic

import net.cylavo.app.data.model.Base
import net.valnerel.common.vo.DynamicLike

/**
 * The server's copy of a like that it has just stored.
 */
class DynamicLikeDetail(var data: DynamicLike? = null) : Base()
