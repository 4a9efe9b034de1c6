package net.valnerel.nascommon.model.oneos

import net.cylavo.app.base.MyApplication
import net.valnerel.nascommonlib.R

/**
 * The file views of a NAS: its spaces (private, public, recycle bin, safe box, group, external
 * storage), the categories its media database lists, and favorites. serverTypeName is the name
 * the server knows the view by; the recycle bin's is its folder.
 */
enum class OneOSFileType(val serverTypeName: String, val nameRes: Int) {
    ALL("all", R.string.all),
    PRIVATE("private", R.string.root_dir_name_private),
    PUBLIC("public", R.string.root_dir_name_public),
    RECYCLE("/.recycle", R.string.root_dir_name_recycle),
    GROUP("group", R.string.group),
    EXTERNAL_STORAGE("ext", R.string.external_storage),
    SAFE("safe", R.string.root_dir_name_safe_box),
    PICTURE("pic", R.string.file_type_pic),
    VIDEO("video", R.string.file_type_video),
    AUDIO("audio", R.string.file_type_audio),
    DOCUMENTS("doc", R.string.file_type_doc),
    DOC("word", R.string.doc),
    XLS("xls", R.string.xls),
    PPT("ppt", R.string.ppt),
    PDF("pdf", R.string.pdf),
    FAVORITES("favorite", R.string.favorites);

    companion object {
        /** The categories that the NAS lists from its media database rather than from a folder. */
        @JvmStatic
        fun isDB(type: OneOSFileType?): Boolean = when (type) {
            PICTURE, VIDEO, AUDIO, DOCUMENTS, DOC, XLS, PPT, PDF -> true
            else -> false
        }

        @JvmStatic
        fun getTypeName(type: OneOSFileType): Int = type.nameRes

        /**
         * A NAS path for display: its space prefix ("public/", "safe/", "ext/", "group/"; none for
         * the private space) becomes the space's name, e.g. "public/docs" gives "Public/docs" and
         * "/docs" gives "Private/docs".
         */
        @JvmStatic
        fun getPathWithTypeName(path: String): String {
            val prefixes = arrayOf("public" to PUBLIC, "safe" to SAFE, "ext" to EXTERNAL_STORAGE, "group" to GROUP)
            var type = PRIVATE
            var rest = path
            for ((prefix, t) in prefixes) {
                if (path == prefix || path.startsWith("$prefix/")) {
                    type = t
                    rest = path.substring(prefix.length)
                    break
                }
            }
            if (!rest.startsWith("/")) rest = "/$rest"
            val name = MyApplication.getContext()?.getString(type.nameRes) ?: type.serverTypeName
            return if (rest == "/") name else name + rest
        }
    }
}
