/*
 * Handles a failed local-file check: logs the error, reports false and hides the download icon,
 * leaving the view's tag unchanged.
 */
package net.cylavo.app.ui.nas.group.list

import android.view.View
import android.widget.ImageView
import io.reactivex.functions.Consumer
import util.log.LogUtil

internal class ErrorVisibilityConsumer(
  private val result: (Boolean) -> Unit,
  private val imageView: ImageView
) : Consumer<Throwable> {
  override fun accept(throwable: Throwable) {
    LogUtil.error(throwable)
    result.invoke(false)
    imageView.visibility = View.INVISIBLE
  }
}
