package net.cylavo.app.data.model.dynamic

import net.cylavo.app.data.model.Base
import net.valnerel.common.vo.DynamicRelated

/**
 * The likes, comments and replies that concern the logged-in user.
 */
class RelatedList(var data: MutableList<DynamicRelated>? = null) : Base()
