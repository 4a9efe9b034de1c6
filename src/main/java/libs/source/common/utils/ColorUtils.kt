package libs.source.common.utils

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View

/**
 * Tells light colours from dark ones, so that status bar icons can be chosen to stay readable.
 */
object ColorUtils {

    interface Callback<T> {
        fun onResult(result: T)
    }

    /**
     * True when the perceived brightness (ITU-R BT.601 weights) is above the middle.
     */
    @JvmStatic
    fun isLightColor(color: Int): Boolean {
        val brightness = Color.red(color) * 0.299 + Color.green(color) * 0.587 + Color.blue(color) * 0.114
        return brightness >= 128
    }

    /**
     * Hands the view's background colour to the callback, or [defaultColor] when the background
     * is not a plain colour.
     */
    @JvmStatic
    fun detectBackgroundColor(view: View, defaultColor: Int, callback: Callback<Int?>) {
        val background = view.background
        callback.onResult(if (background is ColorDrawable) background.color else defaultColor)
    }
}
