package libs.source.common

import android.content.Context
import libs.source.common.utils.ClickUtils

/**
 * The application context for code that has none of its own. It is the one that the Application
 * hands to [ClickUtils.init] when it starts.
 */
object AppContext {
    @JvmStatic
    fun get(): Context = ClickUtils.getAppContext()
}
