package io.obnolia.repo.torrent

/** A BT service's reply: code 0 with data, or an error code and message. */
class BtResponse<T> {
    var code: Int? = null
    var message: String? = null
    var data: T? = null
}
