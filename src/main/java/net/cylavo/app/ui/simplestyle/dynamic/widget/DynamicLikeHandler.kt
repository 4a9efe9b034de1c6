/*
 * Defines a generic like-display contract with two bind steps, and a factory that always returns a
 * LikeCountBinder typed for a nullable list of DynamicLike, built from the given view model and
 * text view.
 */
package net.cylavo.app.ui.simplestyle.dynamic.widget

import android.content.Context
import net.cylavo.app.ui.simplestyle.dynamic.BaseViewModel
import net.cylavo.app.view.CusTextView
import net.valnerel.common.vo.DynamicLike

abstract class DynamicLikeHandler<T> {

    companion object Factory {
        fun createLikeHandler(viewModel: BaseViewModel, textView: CusTextView): DynamicLikeHandler<List<DynamicLike>?> {
            return LikeCountBinder(viewModel, textView)
        }
    }

    abstract fun bindLikes(context: Context, dynamicId: Long?, userId: Long?, data: T?)
    abstract fun bindCount(dynamicId: Long?, data: T?)
}
