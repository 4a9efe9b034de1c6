/*
 * Sorts Network2 entries by owner uid, putting the logged-in user's own networks first and
 * ordering networks with the same uid by name.
 */
package app.device.db

import app.device.DbHelper
import net.valnerel.cmapi.Network2

class NetworkInfoComparator : Comparator<Network2> {
    override fun compare(o1: Network2, o2: Network2): Int {
        val currentVpnAccount = DbHelper.getUserId()
        if (o1.getUid() == o2.getUid())
            return o1.getName().compareTo(o2.getName())
        if (currentVpnAccount == o1.getUid())
            return -1
        return if (currentVpnAccount == o2.getUid()) 1 else o1.getUid().compareTo(o2.getUid())
    }
}
