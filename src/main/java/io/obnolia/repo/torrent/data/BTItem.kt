package io.obnolia.repo.torrent.data

/**
 * A BT task of a device's BT service, or one of its shared torrents (a main seed): status 0
 * downloading, 1 paused, 2 complete; a task saves into the folder saveDir of the space siteId. Two
 * items are the same task when their dlTicket is.
 */
class BTItem {
    var dlTicket: String = ""
    var status: Int = 0
    var name: String? = null
    var totalLen: Long = 0
    var downloadLen: Long = 0
    var speed: Long = 0
    var timestamp: Long = 0
    var btTicket: String? = null
    var remoteServer: String? = null
    var netId: String? = null
    var devId: String = ""
    var seeding: Boolean = false
    var isMainSeed: Boolean = false
    var saveDir: String? = null
    var siteId: Int = 0

    override fun equals(other: Any?): Boolean = other is BTItem && other.dlTicket == dlTicket

    override fun hashCode(): Int = dlTicket.hashCode()
}
