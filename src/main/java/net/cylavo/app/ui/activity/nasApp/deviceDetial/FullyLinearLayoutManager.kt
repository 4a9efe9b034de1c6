/*
 * Makes a RecyclerView measure itself to the full size of its adapter items instead of the space
 * it is offered. onMeasure goes through every adapter position and calls the private measureChild,
 * which takes a view from the recycler, measures it with the parent's padding and its own margins,
 * writes the result into the shared measuredSize buffer, and then recycles the view. Sizes are
 * summed along the orientation, the first item sets the cross size, and EXACTLY specs win over the
 * computed values.
 */
package net.cylavo.app.ui.activity.nasApp.deviceDetial

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class FullyLinearLayoutManager : LinearLayoutManager {
    /**
     * Holds the outer width at [0] and height at [1] of the last measured item; it is overwritten
     * on each call.
     */
    private val measuredSize = IntArray(2)
    private fun measureChild(
        recycler: RecyclerView.Recycler?, position: Int,  //这个View我们可以使用来自回收池中的View
        widthSpec: Int, heightSpec: Int, measuredDimension: IntArray
    ) {
        // If getting or measuring the view throws, the error is printed and the buffer keeps the
        // previous item's size.
        try {
            try {
                // 通过Recycler,找到一个可用的子View
                val view = recycler?.getViewForPosition(position)
                view?.let {
                    val p = it.layoutParams as RecyclerView.LayoutParams

                    // 用父RecyclerView的规格和Padding，来共同决定子View的规格
                    val childWidthSpec = ViewGroup.getChildMeasureSpec(
                        widthSpec,
                        paddingLeft + paddingRight,
                        p.width
                    )
                    // The child spec comes from the parent spec minus vertical padding, combined
                    // with the item's LayoutParams height.
                    val childHeightSpec = ViewGroup.getChildMeasureSpec(
                        heightSpec,
                        paddingTop + paddingBottom,
                        p.height
                    )

                    //  通知View进行测量
                    it.measure(childWidthSpec, childHeightSpec)

                    // 将测量的结果赋值回去给measuredDimension
                    measuredDimension[0] = it.measuredWidth + p.leftMargin + p.rightMargin
                    // Margins are added so the value is the item's outer extent; for example,
                    // 100px tall with 8px top and bottom margins gives 116.
                    measuredDimension[1] = it.measuredHeight + p.bottomMargin + p.topMargin
                    // 测量完成，回收该View
                    it.let {
                        recycler?.recycleView(it)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } finally {
        }
    }

    /**
     * @param context Current context, will be used to access resources.
     */
    constructor(context: Context?) : super(context)

    /**
     * @param context       Current context, will be used to access resources.
     * @param orientation   Layout orientation. Should be [.HORIZONTAL] or [.VERTICAL]
     * @param reverseLayout When set to true, layouts from end to start.
     */
    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(
        context,
        orientation,
        reverseLayout
    )

    /**
     * Constructor used when layout manager is set in XML by RecyclerView attribute
     * "layoutManager".
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    /**
     * 该方法是实际测量的地方，在RecyclerView绘制大小的时候会调用
     */
    override fun onMeasure(
        recycler: RecyclerView.Recycler, state: RecyclerView.State, widthSpec: Int,
        heightSpec: Int
    ) {
        val widthMode = View.MeasureSpec.getMode(widthSpec)
        val heightMode = View.MeasureSpec.getMode(heightSpec)
        val widthSize = View.MeasureSpec.getSize(widthSpec)
        val heightSize = View.MeasureSpec.getSize(heightSpec)
        val sum = ("onMeasure called. \n"
                + "widthMode " + widthMode + " \n"
                + "heightMode " + heightSpec + " \n"
                + "widthSize " + widthSize + " \n"
                + "heightSize " + heightSize + " \n"
                + "getItemCount() " + itemCount)

        // 这里对默认onMeasure方法做了修改。
        var width = 0
        var height = 0
        // Items are measured only when views are already attached; on a pass with none, both sums
        // stay 0, so only EXACTLY dimensions come out non-zero.
        if (childCount > 0) {
            // Covers every adapter item, not just the visible children.
            for (i in 0 until itemCount) {
                measureChild(
                    recycler, i, View.MeasureSpec.makeMeasureSpec(
                        i,
                        View.MeasureSpec.UNSPECIFIED
                    ), View.MeasureSpec.makeMeasureSpec(
                        i,
                        View.MeasureSpec.UNSPECIFIED
                    ), measuredSize
                )
                // For example, a vertical list with items 50, 60 and 70 high and a first item 300
                // wide measures 300 by 180.
                if (orientation == LinearLayoutManager.HORIZONTAL) {
                    width += measuredSize[0] // 将水平排列的子控件的宽度进行累加
                    if (i == 0) {
                        height = measuredSize[1]
                    }
                } else {
                    height += measuredSize[1] // 累加垂直排列的子控件的高度
                    if (i == 0) {
                        width = measuredSize[0]
                    }
                }
            }
        }
        // 经过叠加之后，将原始的默认的控件的宽度和高度进行修改
        width = if (widthMode == View.MeasureSpec.EXACTLY) widthSize else width
        height = if (heightMode == View.MeasureSpec.EXACTLY) heightSize else height
        // 保存测量后的宽度和高度
        setMeasuredDimension(width, height)
    }
}
