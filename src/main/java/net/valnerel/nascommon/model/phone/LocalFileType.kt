package net.valnerel.nascommon.model.phone

import net.valnerel.nascommonlib.R

/**
 * The phone-side choices of an upload or new-item menu: media kinds to pick from, the private
 * folders, and the entries that create a folder, start an offline download or move files in.
 */
enum class LocalFileType(val titleRes: Int) {
    PICTURE(R.string.file_type_pic),
    VIDEO(R.string.file_type_video),
    AUDIO(R.string.file_type_audio),
    DOC(R.string.file_type_doc),
    PRIVATE(R.string.file_type_private),
    DOWNLOAD(R.string.file_type_download),
    NEW_FOLDER(R.string.action_new_folder),
    OFFLINE_DOWNLOAD(R.string.action_offline_download),
    MOVE_IN(R.string.move_in_file);

    companion object {
        @JvmStatic
        fun getTypeTitle(type: LocalFileType): Int = type.titleRes
    }
}
