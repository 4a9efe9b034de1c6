/*
 * Lists four recycle modes, none, skip, overwrite and keepall; @Keep stops shrinking from renaming
 * or removing them.
 */
package io.obnolia.repo.api

import androidx.annotation.Keep

@Keep
enum class RecycleMode {
    none, skip, overwrite, keepall
}
