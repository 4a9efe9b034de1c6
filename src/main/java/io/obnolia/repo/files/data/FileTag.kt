package io.obnolia.repo.files.data

import androidx.annotation.Keep

/**
 * One file tag listed by /file (ApiService.getFileTags). No caller reads its fields yet.
 */
@Keep
class FileTag
