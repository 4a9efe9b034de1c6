/*
 * When an Rx stream fails, resets the tvTitle text to the device name and stores that text, as a
 * string, in its tag.
 */
package net.cylavo.app.ui.nas.helper

import android.widget.TextView

import io.reactivex.functions.Consumer

import net.cylavo.app.R
import net.cylavo.app.bean.Device2

internal class TitleUpdateConsumer<T> constructor(private val device: Device2, private val fragment: SelectTypeFragment) :
    Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        fragment.requireView().findViewById<TextView>(R.id.tvTitle).text = device.name
        // requireView throws if the fragment currently has no view.
        fragment.requireView().findViewById<TextView>(R.id.tvTitle).tag =
            fragment.requireView().findViewById<TextView>(R.id.tvTitle).text.toString()
    }
}
