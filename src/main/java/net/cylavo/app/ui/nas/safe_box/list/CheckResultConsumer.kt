/*
 * Applies a finished local-copy check: it forwards the result to the callback, shows the status
 * image only when a local copy exists, and stamps the image with the file's tag.
 */
package net.cylavo.app.ui.nas.safe_box.list

import android.view.View
import android.widget.ImageView

import io.reactivex.functions.Consumer

internal class CheckResultConsumer(
    val result: (localExists: Boolean) -> Unit,
    val imageView: ImageView,
    val tag: String?,
) : Consumer<Boolean> {
    override fun accept(localExists: Boolean) {
        result.invoke(localExists)
        imageView.visibility = if (localExists) {
            View.VISIBLE
        } else View.INVISIBLE
        // The tag lets the next bind of this view tell whether the indicator already reflects the
        // same file.
        imageView.tag = tag
    }
}
