package net.cylavo.app.ui.nas.cloud

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/** Finds the navigation controller of the graph that shows a fragment. */
object NavControllerHelper {
    /** Null when the fragment is not shown by a NavHostFragment (or not attached any more). */
    @JvmStatic
    fun getNavController(fragment: Fragment): NavController? =
        try {
            NavHostFragment.findNavController(fragment)
        } catch (e: IllegalStateException) {
            null
        }
}
