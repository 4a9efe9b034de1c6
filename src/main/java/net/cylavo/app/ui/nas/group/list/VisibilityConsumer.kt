/*
 * Applies a finished local-file check on the main thread: reports the result, shows the download
 * icon only when available, and stores the file's tag on the view.
 */
package net.cylavo.app.ui.nas.group.list

import android.view.View
import android.widget.ImageView
import io.reactivex.functions.Consumer

internal class VisibilityConsumer(
  private val result: (Boolean) -> Unit,
  private val imageView: ImageView,
  private val tag: String?
) : Consumer<Boolean> {
  override fun accept(available: Boolean) {
    result.invoke(available)
    if (available) {
      imageView.visibility = View.VISIBLE
    } else {
      imageView.visibility = View.INVISIBLE
    }
    imageView.tag = tag
  }
}
