/*
 * Holds one nullable version string.
 */
package io.obnolia.repo.data.model

import androidx.annotation.Keep

@Keep
data class Result(val version:String?)
