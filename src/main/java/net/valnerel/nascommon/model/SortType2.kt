package net.valnerel.nascommon.model

/** File list orders that the NAS's list request takes by name. */
enum class SortType2 {
    name_asc,
    name_desc,
    size_asc,
    size_desc,
    time_asc,
    time_desc
}
