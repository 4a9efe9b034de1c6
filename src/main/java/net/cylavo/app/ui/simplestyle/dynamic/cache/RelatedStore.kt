package net.cylavo.app.ui.simplestyle.dynamic.cache

import net.valnerel.common.vo.DynamicRelated
import net.valnerel.common.vo.DynamicRelatedInfo

/**
 * The cached likes, comments and replies that concern the user, per circle and main device.
 */
class RelatedStore : DynamicStore<DynamicRelated>() {

    /** Replaces the entries of the circle's device with list, in one transaction. */
    override fun replaceAll(networkId: String, deviceId: String, list: List<DynamicRelated>) {
        val store = boxStore ?: return
        store.runInTx {
            val box = store.boxFor(DynamicRelated::class.java)
            box.query().equal(DynamicRelatedInfo.networkIdProperty, networkId)
                .equal(DynamicRelatedInfo.deviceIdProperty, deviceId).build().remove()
            list.forEach {
                it.networkId = networkId
                it.deviceId = deviceId
            }
            box.put(list)
        }
    }
}
