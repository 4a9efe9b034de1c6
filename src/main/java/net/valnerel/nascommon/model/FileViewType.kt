package net.valnerel.nascommon.model

/** How a file list is shown. */
enum class FileViewType {
    LIST,
    GRID
}
