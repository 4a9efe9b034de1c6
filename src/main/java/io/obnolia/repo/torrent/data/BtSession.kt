package io.obnolia.repo.torrent.data

/** A session of a device's BT service. */
class BtSession {
    var session: String = ""
}
