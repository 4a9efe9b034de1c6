/*
 * Wraps a nullable list of TagFileError entries from the failed key.
 */
package io.obnolia.repo.data.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class OptTagFileError(
    @SerializedName("failed")
    val failed: List<TagFileError>?
)
