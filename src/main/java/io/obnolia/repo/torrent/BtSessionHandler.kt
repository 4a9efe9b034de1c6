package io.obnolia.repo.torrent

import io.obnolia.repo.torrent.data.BtSession

/** Hears whether a BT session could be had. */
open class BtSessionHandler {
    open fun onSuccess(session: BtSession) {}

    open fun onError(code: Int?, message: String?) {}
}
