package net.valnerel.nascommon.fileserver.constants

/** Where a shared file stands between its sender and its receiver. */
enum class ShareFileState {
    SENDING,
    TO_RECEIVE,
    RECEIVE_DOWNLOAD,
    RECEIVING,
    RECEIVE_PAUSE
}
