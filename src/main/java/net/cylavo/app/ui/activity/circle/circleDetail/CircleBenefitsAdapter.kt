/*
 * A list adapter that shows a fixed 20 rows in two layouts: a header layout at positions 0 and 5
 * and a benefit row layout at every other position. getItemViewType picks the type for each
 * position, onCreateViewHolder inflates the matching layout, and onBindViewHolder branches on the
 * same type to reach that layout's text views.
 */
package net.cylavo.app.ui.activity.circle.circleDetail

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.obnolia.mobile.R
import net.cylavo.app.ui.activity.circle.circleDetail.adapter.CircleItemAdapter

class CircleBenefitsAdapter(private val context: Context) : RecyclerView.Adapter<CircleItemAdapter.ItemViewHolder>() {
    private val viewTypeHeader = 0
    private val viewTypeItem = 1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CircleItemAdapter.ItemViewHolder {
        // Only the header type gets the header layout; any other type value falls through to the
        // benefit row layout.
        val id = when (viewType) {
            viewTypeHeader -> R.layout.item_circle_benefits_header
            else -> R.layout.item_circle_benefits
        }
        val holder = LayoutInflater.from(context)
                .inflate(id, null, false)
                .apply {
                    // The view is inflated with no parent, so the layout parameters from the XML
                    // root are not applied; setting full width and wrapped height here stands in
                    // for them.
                    layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT)
                }
        return CircleItemAdapter.ItemViewHolder(holder)
    }

    override fun onBindViewHolder(holder: CircleItemAdapter.ItemViewHolder, position: Int) {
        when (getItemViewType(position)) {
            viewTypeHeader -> {
                holder.itemView.apply {
                    this.findViewById<TextView>(R.id.tvMonth)
                    this.findViewById<TextView>(R.id.tvUpstreamTraffic)
                    this.findViewById<TextView>(R.id.tvRelatePoints)
                    this.findViewById<TextView>(R.id.tvGetBenefit)
                }

            }
            viewTypeItem -> {
                holder.itemView.apply {
                    this.findViewById<TextView>(R.id.tvName)
                    this.findViewById<TextView>(R.id.tvDate)
                    this.findViewById<TextView>(R.id.tvUpstreamTrafficValue)
                    this.findViewById<TextView>(R.id.tvRelatePointsValue)
                    this.findViewById<TextView>(R.id.tvGetPointsValue)
                }
            }
        }


    }

    override fun getItemCount(): Int {
        // The count is fixed, so the list always has 20 rows.
        return 20
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            // Two positions are headers and the other 18 are rows; for example, position 3 gives a
            // row and position 5 gives a header.
            0, 5 -> viewTypeHeader
            else -> viewTypeItem
        }
    }
}
