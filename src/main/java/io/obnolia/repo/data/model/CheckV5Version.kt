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
                // Reads single characters at 0, 2 and 4, so the version must be in "X.Y.Z" form.
                fun digitAt(index: Int) = get(index).toString().toInt()
                // True from 2.1.1 up: "2.1.1" and "2.2.0" pass, "2.1.0" fails.
                isV5 = digitAt(0) > 2 || (digitAt(0) == 2 && digitAt(2) > 1) || (digitAt(0) == 2 && digitAt(2) == 1 && digitAt(4) >= 1)
            }
        }
        return isV5
    }
}
