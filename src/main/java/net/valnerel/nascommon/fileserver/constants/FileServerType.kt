package net.valnerel.nascommon.fileserver.constants

/**
 * The NAS's file spaces, by the share_path_type number that its file API takes and returns.
 * VIRTUAL stands for the views that span spaces (favorites, search, media categories).
 */
enum class FileServerType(val value: Int) {
    USER(1),
    PUBLIC(2),
    SAFE_BOX(3),
    EXTERNAL_STORAGE(4),
    GROUP(5),
    VIRTUAL(0)
}
