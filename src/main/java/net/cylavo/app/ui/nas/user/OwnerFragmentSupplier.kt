/*
 * Each invocation returns the fragment given to the constructor.
 */
package net.cylavo.app.ui.nas.user

import androidx.fragment.app.Fragment

class OwnerFragmentSupplier(
        private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
