/*
 * Holds an integer code, zero by default, and a nullable msg.
 */
package io.obnolia.repo.data.model

import androidx.annotation.Keep

@Keep
data class Error(val code : Int = 0,val msg:String?)
