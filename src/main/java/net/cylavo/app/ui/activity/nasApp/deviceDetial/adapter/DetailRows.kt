package net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter

import android.content.Context
import android.os.Handler
import android.os.Looper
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
import net.cylavo.app.util.ToastUtils
import net.valnerel.cmapi.DevicePrivateModel
import net.valnerel.common.internet.ApiErrorMessages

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

    /** Rows that pick one of the items; picking enables the bottom button. */
    protected fun <T> selectRows(items: List<T>, row: (T) -> DetailRow): List<DetailRow> =
        items.mapIndexed { i, item ->
            val base = row(item)
            DetailRow(base.title, base.content, base.icon, selected = i == selected) {
                selected = i
                viewModel.setBottomEnabled(true)
                rows = selectRows(items, row)
            }
        }

    /**
     * Runs a command on the device itself (its DevicePrivateModel, off the main thread); done follows when
     * the device did it (0, or 23 for a switch of circle), else the error shows.
     */
    protected fun remote(command: DevicePrivateModel.() -> Int, done: (DevicePrivateModel) -> Unit) {
        val model = DevicePrivateModel(device.id)
        Thread {
            val result = model.command()
            Handler(Looper.getMainLooper()).post {
                if (result == 0 || result == 23) done(model)
                else ToastUtils.showToast(ApiErrorMessages.getErrorStringRes(result))
            }
        }.start()
    }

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
