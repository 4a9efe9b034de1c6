/*
 * Holds the tasks or torrents of one BT service reply; BtRepository sets each item's devId to the
 * device it asked.
 */
package io.obnolia.repo.torrent.data

class BTItems {
    var items: MutableList<BTItem> = mutableListOf()
}
