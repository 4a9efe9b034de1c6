/*
 * RxJava consumer writing each emitted string into the tv_device_name view of one row holder.
 */
package net.cylavo.app.ui.nas.share

import com.chad.library.adapter.base.BaseViewHolder
import io.reactivex.functions.Consumer
import io.obnolia.mobile.R

internal class DeviceNameConsumer(private val holder: BaseViewHolder) : Consumer<String> {
    override fun accept(s: String) {
        holder.setText(R.id.tv_device_name, s)
    }
}
