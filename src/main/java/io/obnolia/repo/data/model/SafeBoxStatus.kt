/*
 * Maps the lock and question JSON keys to an integer and a nullable string.
 */
package io.obnolia.repo.data.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SafeBoxStatus(
    @SerializedName("lock")
    val lock: Int,
    @SerializedName("question")
    val question: String?
)
