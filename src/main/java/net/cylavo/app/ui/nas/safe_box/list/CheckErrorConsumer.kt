/*
 * Treats a failed local-copy check as "no local copy": it logs the throwable, passes false to the
 * callback and hides the status image.
 */
package net.cylavo.app.ui.nas.safe_box.list

import android.view.View
import android.widget.ImageView

import io.reactivex.functions.Consumer
import timber.log.Timber

internal class CheckErrorConsumer(
    val result: (localExists: Boolean) -> Unit,
    val imageView: ImageView,
) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Timber.e(throwable)
        result.invoke(false)
        imageView.visibility = View.INVISIBLE
    }
}
