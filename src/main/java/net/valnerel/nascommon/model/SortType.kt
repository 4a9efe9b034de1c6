package net.valnerel.nascommon.model

/** Order of a phone file list. */
enum class SortType {
    NAME,
    TIME;

    companion object {
        @JvmStatic
        fun isByName(type: SortType?): Boolean = type == NAME
    }
}
