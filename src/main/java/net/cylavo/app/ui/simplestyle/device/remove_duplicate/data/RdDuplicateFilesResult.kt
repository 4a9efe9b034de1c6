package net.cylavo.app.ui.simplestyle.device.remove_duplicate.data

/** A page of the device's duplicate scan: groups of files with the same content, and how many groups. */
class RdDuplicateFilesResult(val total: Int = 0, val list: List<Group>? = null) {
    class Group(val md5: String? = null, val size: Long = 0, val files: List<DuplicateFile>? = null)

    class DuplicateFile(val name: String = "", val path: String = "", val time: Long = 0)
}
