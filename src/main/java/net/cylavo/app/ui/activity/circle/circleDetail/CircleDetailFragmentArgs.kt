/*
 * Holds the single integer navigation argument "function" and rebuilds it from a Bundle, using 0
 * when the key is absent.
 */
package net.cylavo.app.ui.activity.circle.circleDetail

import android.os.Bundle
import androidx.navigation.NavArgs

data class CircleDetailFragmentArgs(
        val function:Int = 0
) : NavArgs
{
    override fun toString() : String {
        return "CircleDetialFragmentArgs(" +
                "function=" + function +
                ")"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) : CircleDetailFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.setClassLoader(CircleDetailFragmentArgs::class.java.classLoader)
            return CircleDetailFragmentArgs(
                    if (bundle.containsKey("function")) {
                        bundle.getInt("function")
                    } else {
                        // This default matches the constructor default, so a missing key and an
                        // explicit 0 give equal args.
                        0
                    }
                    )
        }
    }
}
