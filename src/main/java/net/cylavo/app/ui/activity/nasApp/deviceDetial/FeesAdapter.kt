/*
 * Shows the view model's current fee list as detail rows, with each fee's id as the title and its
 * price and deposit as the content.
 */
package net.cylavo.app.ui.activity.nasApp.deviceDetial

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter.DetailRow
import net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter.bindRow
import net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter.feeText
import io.obnolia.mobile.R

/** The fees of a device server; a tap selects the fee in the view model, which opens it. */
class FeesAdapter(private val activity: Activity, private val viewModel: DeviceDetailViewModel) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Counts 0 while fees has no value, which keeps onBindViewHolder's non-null assertion from
     * ever meeting a null list.
     */
    override fun getItemCount(): Int = viewModel.fees.value?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(activity).inflate(R.layout.item_detail_row, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val fee = viewModel.fees.value!![position]
        // A null price or deposit shows as 0 through feeText.
        bindRow(holder.itemView, DetailRow(fee.feeid, feeText(activity, fee.value, fee.deposit)))
        // The listener captures this row's fee rather than its position.
        holder.itemView.setOnClickListener { viewModel.selectedFee.value = fee }
    }
}
