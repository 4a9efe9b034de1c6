package net.valnerel.nascommon.fileserver.constants

/** The filters of the share list: everything, sent, receivable, copies, and by progress. */
enum class ShareCategory {
    ALL,
    SENDING,
    RECEIVE,
    COPY,
    DOWNLOADING,
    ERROR,
    COMPLETED,
    END
}
