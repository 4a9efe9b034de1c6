/*
 * Binds each circle in CircleViewModel.circles to a row and sends a tapped circle back through the
 * view model's selectedNetwork LiveData. The adapter keeps no list of its own, so update must be
 * called after the view model replaces circles, or the row count falls behind.
 */
package net.cylavo.app.ui.simplestyle.circle

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.obnolia.mobile.R

/** The circles tab's rows: name, owner, brief and a mark on the current circle; a tap picks the circle. */
class CircleAdapter(private val context: Context, private val viewModel: CircleViewModel) :
    RecyclerView.Adapter<CircleAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Redraws every row, with no per-item diff.
     */
    fun update() = notifyDataSetChanged()

    override fun getItemCount(): Int = viewModel.circles.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_circle_simplestyle, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val network = viewModel.circles[position]
        val view = holder.itemView
        view.findViewById<TextView>(R.id.tvName).text = network.netName
        view.findViewById<TextView>(R.id.tvUserName).text = network.nickname ?: network.loginName
        // INVISIBLE instead of GONE keeps the row's layout the same whether the circle is current
        // or not.
        view.findViewById<View>(R.id.ivChecked).visibility = if (network.isCurrent) View.VISIBLE else View.INVISIBLE
        // A circle without a main device passes "" as the id and a null brief, because getBrief
        // returns null when mainENDeviceId is null.
        viewModel.loadBrief(network.mainENDeviceId ?: "", viewModel.getBrief(network),
            view.findViewById<ImageView>(R.id.ivIcon), view.findViewById(R.id.tvBrief),
            defalutImage = R.drawable.icon_defualt_circle, source = "cycle")
        // Setting value directly requires the main thread, which a click listener runs on.
        view.setOnClickListener { viewModel.selectedNetwork().value = network }
    }
}
