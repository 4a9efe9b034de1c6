/*
 * Supplies a fragment's arguments Bundle on demand, throwing IllegalStateException when the
 * fragment has none, so callers never receive null.
 */
package net.cylavo.app.ui.nas.cloud

import android.os.Bundle
import androidx.fragment.app.Fragment

class FragmentArgumentsProvider(private val fragment: Fragment) : () -> Bundle {
    public override fun invoke(): Bundle
    {
        var arguments: Bundle? = this.fragment.getArguments()
        if (arguments == null) {
            throw IllegalStateException("Fragment " + this.fragment + " has null arguments")
        } else {
            return arguments
        }
    }
}
