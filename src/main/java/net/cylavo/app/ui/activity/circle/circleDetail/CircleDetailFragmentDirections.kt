/*
 * Builds the navigation action R.id.enterDetial with a Bundle that carries "function", under the
 * same key that CircleDetailFragmentArgs.fromBundle reads.
 */
package net.cylavo.app.ui.activity.circle.circleDetail

import android.os.Bundle
import androidx.navigation.NavDirections
import io.obnolia.mobile.R

/**
 * The private constructor means callers get actions only through the companion factory.
 */
class CircleDetailFragmentDirections private constructor() {
    private data class EnterDetailAction(
            val function:Int = 0
    ) : NavDirections
    {
        override fun getArguments() : Bundle {
            val __result = Bundle()
            // The value is always written, even when it is the default 0.
            __result.putInt("function", this.function)
            return __result
        }

        override fun getActionId() : Int = R.id.enterDetial

        override fun toString() : String {
            return "EnterDetial(" +
                    "function=" + function +
                    ")"
        }
    }

    companion object {
        fun enterDetailAction(function:Int = 0) : NavDirections = EnterDetailAction(function)
    }
}
