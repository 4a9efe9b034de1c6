package net.cylavo.app.data.model.dynamic

import net.cylavo.app.data.model.Base
import net.valnerel.common.vo.Dynamic

/**
 * The server's copy of a moment that it has just published.
 */
class DynamicDetail(var data: Dynamic? = null) : Base()
