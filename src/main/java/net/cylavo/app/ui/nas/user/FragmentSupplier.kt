/*
 * Returns the fragment it was built with each time it is invoked.
 */
package net.cylavo.app.ui.nas.user

import androidx.fragment.app.Fragment

class FragmentSupplier(
        private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
