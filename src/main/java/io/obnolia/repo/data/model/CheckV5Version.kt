package io.obnolia.repo.data.model

import androidx.annotation.Keep

@Keep
data class CheckV5Version(
    val status: Int = 0,
    val result: Result?
) {
    fun isV5(): Boolean {
        // 判断该版本是否为v5
        var isV5 = false
        if (result?.version != null) {
            result?.version?.apply {
                // Index 0, 2 and 4 name the first, second and third part of "X.Y.Z".
                fun digitAt(index: Int) = split(".")[index / 2].toInt()
                // True from 2.1.1 up: "2.1.1" and "2.2.0" pass, "2.1.0" fails.
                isV5 = digitAt(0) > 2 || (digitAt(0) == 2 && digitAt(2) > 1) || (digitAt(0) == 2 && digitAt(2) == 1 && digitAt(4) >= 1)
            }
        }
        return isV5
    }
}
