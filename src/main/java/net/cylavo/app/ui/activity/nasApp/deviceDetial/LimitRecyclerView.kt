/*
 * Lets a RecyclerView measure normally, then caps its height at mHeight or, when that is unset, at
 * two thirds of the default display's height, leaving the width unchanged.
 */
package net.cylavo.app.ui.activity.nasApp.deviceDetial

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.min

class LimitRecyclerView : RecyclerView {
    /**
     * Maximum height in pixels; it can only shrink the view, never enlarge it, and null falls back
     * to the screen-based cap.
     */
    var mHeight: Int? = null

    constructor(context: Context): super(context)

    constructor(context: Context, attrs: AttributeSet): super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)

        val maxHeight = this.mHeight
        val newHeight: Int = if (maxHeight != null) {
            min(measuredHeight, maxHeight)
        } else {
            // Without a set height, limit to two thirds of the screen height
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)
            // Multiplying first keeps integer precision; for example, a 1920px display gives a cap
            // of 1280, so a list measured at 1500 becomes 1280.
            min(measuredHeight, size.y * 2/3)
        }
        setMeasuredDimension(measuredWidth, newHeight)
    }
}
