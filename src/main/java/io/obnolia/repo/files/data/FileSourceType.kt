package io.obnolia.repo.files.data

import net.valnerel.nascommon.fileserver.constants.FileServerType

/**
 * The file spaces as the repository's requests name them; the numbers are FileServerType's.
 */
enum class FileSourceType(val value: Int) {
    USER(FileServerType.USER.value),
    PUBLIC(FileServerType.PUBLIC.value),
    SAFE_BOX(FileServerType.SAFE_BOX.value),
    EXTERNAL_STORAGE(FileServerType.EXTERNAL_STORAGE.value),
    GROUP(FileServerType.GROUP.value)
}
