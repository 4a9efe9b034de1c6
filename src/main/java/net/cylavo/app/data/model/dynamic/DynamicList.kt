package net.cylavo.app.data.model.dynamic

import net.cylavo.app.data.model.Base
import net.valnerel.common.vo.Dynamic

/**
 * A page or a selection of moments.
 */
class DynamicList(var data: MutableList<Dynamic>? = null) : Base() {

    /**
     * A reply whose code is not 200 keeps no list, so that a failed page is never cached as
     * moments.
     */
    fun checkResponseFailed(response: DynamicList): DynamicList {
        if (response.code != 200) {
            response.data = null
        }
        return response
    }
}
