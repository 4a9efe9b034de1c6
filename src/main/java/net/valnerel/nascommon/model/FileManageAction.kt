package net.valnerel.nascommon.model

/**
 * What can be done to NAS files. FileOptionsProvider numbers its options in this order, so
 * constants keep their places.
 */
enum class FileManageAction {
    COPY,
    MOVE,
    DELETE,
    RENAME,
    DOWNLOAD,
    UPLOAD,
    ENCRYPT,
    DECRYPT,
    ATTRIBUTES,
    CLEAN_RECYCLE,
    SHARE,
    CHMOD,
    MORE,
    EXTRACT,
    ARCHIVER,
    BACK,
    TORRENT_CREATE,
    FAVORITE,
    UNFAVORITE,
    RESTORE_RECYCLE,
    MKDIR,
    ADD_TO_BIN,
    DELETE_FROM_BIN,
    RESTORE_FROM_BIN
}
