package net.cylavo.app.ui.function_ui.choicefile.base

/**
 * What a file chooser lists: [fileTypes] are the NAS list request's "ftype" filter (null lists
 * everything), [type] the one type a single-type request asks for.
 */
enum class ChoiceFileType(val type: String?, val fileTypes: List<String>?) {
    ALL(null, null),
    DIR("dir", listOf("dir")),

    /** Torrent files, and the folders that lead to them. */
    BT("torrent", listOf("dir", "torrent"))
}
