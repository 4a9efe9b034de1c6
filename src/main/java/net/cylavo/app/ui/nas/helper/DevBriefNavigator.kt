/*
 * On true, opens the device brief for dev, but only when dev.id is non-null; false does nothing,
 * and null is always returned.
 */
package net.cylavo.app.ui.nas.helper

import android.text.TextUtils

import net.cylavo.app.bean.Device2
import net.cylavo.app.ui.activity.dev.DevBriefActivity

import androidx.arch.core.util.Function

internal class DevBriefNavigator<I, O> constructor(
    private val dev: Device2,
    private val fragment: SelectTypeFragment
) : Function<Boolean, Void> {
    override fun apply(input: Boolean): Void? {
        if (input) {
            val hd = dev.hardWareDevice
            var nickname = hd?.nickname
            // A null or empty hardware nickname falls back to the owner, and a null owner becomes
            // an empty string below.
            if (TextUtils.isEmpty(nickname)) {
                nickname = dev.owner
            }
            dev.id?.let {
                DevBriefActivity.start(
                    fragment.requireContext(),
                    it, dev.name, nickname ?: "", !dev.canEdit(), dev.devClass
                )
            }
        }
        return null
    }
}
