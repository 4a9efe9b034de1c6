/*
 * Presents a local java.io.File as a FileItem through a DocumentFile built from that file. Name,
 * size, path and modification time are read through that wrapper, and the path is the document's
 * URI string rather than the plain file path. The directory flag and last-modified time are cached
 * after the first read, and a caller-set override takes precedence over the cached directory flag.
 * Flags, stamp, readable, writable, selected and downloaded state are set only by callers.
 * Equality and hashCode use the same six fields: file, flags, stamp, readable, writable and
 * hidden.
 */
package net.valnerel.nascommon.model.phone

import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import java.io.File
import java.io.Serializable
import java.util.Objects
import net.valnerel.nascommon.model.oneos.FileItem

class LocalFile : Serializable, FileItem {

    private var cachedDirectory: Boolean? = null
    private var directoryOverride: Boolean? = null
    private var stamp = 0L
    private var readable = false
    private var writable = false
    private var selected = false
    private var lastModified: Long? = null
    private var hidden = false
    private var uri: Uri? = null
    private var documentFile: DocumentFile?
    private var file: File?
    private var flags: Int

    /**
     * Flags default to 0.
     */
    constructor(file: File) : this(file, 0)

    constructor(file: File, flags: Int) {
        this.file = file
        this.flags = flags
        this.documentFile = DocumentFile.fromFile(file)
    }

    fun getStamp(): Long {
        return stamp
    }

    fun getFile(): File? {
        return file
    }

    fun isWritable(): Boolean {
        return writable
    }

    fun setDirectoryOverride(directoryOverride: Boolean?) {
        this.directoryOverride = directoryOverride
    }

    override fun getSize(): Long = length

    override fun isPublicFile(): Boolean = false

    fun isReadable(): Boolean {
        return readable
    }

    fun isSelected(): Boolean {
        return selected
    }

    // cached once a positive value is known
    fun getLastModified(): Long {
        // A cached value of zero or less, including the 0 stored when there is no DocumentFile,
        // makes the next call query the wrapper again.
        if (lastModified == null || lastModified!! <= 0) {
            lastModified = documentFile?.lastModified() ?: 0L
        }
        return lastModified!!
    }

    val length: Long
        get() = documentFile?.length() ?: 0

    override fun getName(): String = documentFile?.name ?: ""
    override fun getPath(): String = documentFile?.uri?.toString() ?: ""
    /**
     * Converts milliseconds to whole seconds, so 1,500,999 ms becomes 1500.
     */
    override fun getTime(): Long = getLastModified() / 1000

    fun setStamp(stamp: Long) {
        this.stamp = stamp
    }

    fun touch(now: Long) {
    }

    override fun toString(): String {
        // Prints the absolute path, falling back to the URI text only when there is no file.
        return file?.absolutePath ?: "$uri"
    }

    /**
     * Passing null to setDirectoryOverride brings the cached value, or a fresh DocumentFile query,
     * back into use.
     */
    override fun isDirectory(): Boolean {
        if (directoryOverride != null) {
            return directoryOverride!!
        }
        if (cachedDirectory != null) {
            return cachedDirectory!!
        }
        cachedDirectory = documentFile?.isDirectory ?: false
        return cachedDirectory as Boolean
    }

    /**
     * selected, lastModified, uri and downloaded are not compared, so two instances that differ
     * only in those fields are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocalFile) return false
        val that = other
        return (flags == that.flags
                && stamp == that.stamp
                && readable == that.readable
                && writable == that.writable
                && hidden == that.hidden
                && file == that.file)
    }

    override fun hashCode(): Int {
        return Objects.hash(file, flags, stamp, readable, writable, hidden)
    }

    fun setLastModified(lastModified: Long?) {
        this.lastModified = lastModified
    }

    fun setReadable(readable: Boolean) {
        this.readable = readable
    }

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    fun setFlags(flags: Int) {
        this.flags = flags
    }

    /** Whether the file lies in the app's download folder. */
    private var downloaded = false

    fun setDownloaded(downloaded: Boolean) {
        this.downloaded = downloaded
    }

    companion object {
        private const val serialVersionUID = 111181567L
    }
}
