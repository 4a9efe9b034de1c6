package net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import io.obnolia.mobile.R
import net.cylavo.app.ui.activity.nasApp.deviceDetial.DeviceSettingsViewModel
import net.cylavo.app.ui.activity.nasApp.deviceDetial.DeviceViewModel

/**
 * One row of a detail page (of a device or a circle): an icon (0 for none), a title and a value; a
 * switch when checked is set, a check mark when selected; action runs on a tap.
 */
class DetailRow(
    val title: CharSequence?,
    val content: CharSequence? = null,
    val icon: Int = 0,
    val checked: Boolean? = null,
    val selected: Boolean = false,
    val action: ((View) -> Unit)? = null
)

fun bindRow(view: View, row: DetailRow) {
    view.findViewById<ImageView>(R.id.ivIcon).apply {
        visibility = if (row.icon != 0) View.VISIBLE else View.GONE
        if (row.icon != 0) setImageResource(row.icon)
    }
    view.findViewById<TextView>(R.id.tvTitle).text = row.title
    view.findViewById<TextView>(R.id.tvContent).text = row.content
    view.findViewById<SwitchCompat>(R.id.switch1).apply {
        visibility = if (row.checked != null) View.VISIBLE else View.GONE
        isChecked = row.checked == true
    }
    view.findViewById<View>(R.id.ivChecked).visibility = if (row.selected) View.VISIBLE else View.GONE
}

fun inflateRow(parent: ViewGroup): View =
    LayoutInflater.from(parent.context).inflate(R.layout.item_detail_row, parent, false)

/** A fee as the pages show it: its price and its deposit. */
fun feeText(context: Context, value: Float?, deposit: Float?): String =
    context.getString(R.string.fee_value, value ?: 0f, deposit ?: 0f)

/** A device page made of rows; a tap runs the row's action. */
abstract class RowsItem(fragment: Fragment, viewModel: DeviceViewModel, settings: DeviceSettingsViewModel) :
    BaseDeviceAdapter<DeviceViewModel>(fragment, viewModel, settings) {
    var rows: List<DetailRow> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /** The row picked on a page that selects one, -1 for none. */
    protected var selected = -1

    protected val device get() = actionListener.device

    protected fun str(res: Int): String = fragment.getString(res)

    override fun getItemCount(): Int = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ItemViewHolder(inflateRow(parent))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        bindRow(holder.itemView, rows[position])
        holder.itemView.setOnClickListener { onItemClick(it, position) }
    }

    override fun onItemClick(view: View, position: Int) {
        rows.getOrNull(position)?.action?.invoke(view)
    }
}
