/*
 * Orders networks with current first, then userStatus 0 ahead of others, unexpired ahead of
 * expired, ascending userLevel, and finally netId.
 */
package app.device.db

import net.valnerel.common.vo.NetworkModel

object NetworkOrderComparator : Comparator<NetworkModel> {

    override fun compare(o1: NetworkModel, o2: NetworkModel): Int {
        // Expiry applies only to charged networks not billed per device, with flowStatus 1 or -1.
        val on1Expired =
            if (o1.isCharge && !o1.isDevSepCharge) o1.flowStatus == 1 || o1.flowStatus == -1 else false
        val on2Expired =
            if (o2.isCharge && !o2.isDevSepCharge) o2.flowStatus == 1 || o2.flowStatus == -1 else false
        //当前网络置顶
        if (!o1.isCurrent && o2.isCurrent)
            return 1
        if (o1.isCurrent)
            return -1
        //未授权置底
        if (o1.userStatus != o2.userStatus)
            return if (o1.userStatus == 0) -1 else 1
        //过期置中
        if (on1Expired != on2Expired)
            // An expired network goes after an unexpired one of equal status.
            return if (on1Expired) 1 else -1
        //网络等级正序
        if (o1.userLevel != o2.userLevel) {
            return if (o1.userLevel < o2.userLevel) -1 else 1
        }
        //按网络Id比较
        return o1.netId.compareTo(o2.netId)
    }
}
