/*
 * Binds a like counter. bindCount shows how many likes there are and picks a filled or empty icon
 * depending on whether the current user has a non-deleted like, and bindLikes makes a click on the
 * counter toggle that like through the view model.
 */
package net.cylavo.app.ui.simplestyle.dynamic.widget

import android.content.Context
import android.view.View
import io.obnolia.mobile.R
import net.cylavo.app.base.MyApplication
import net.cylavo.app.service.AppConfig
import net.cylavo.app.ui.simplestyle.dynamic.BaseViewModel
import net.cylavo.app.view.CusTextView
import net.valnerel.common.vo.DynamicLike

class LikeCountBinder(
    val likeStore: BaseViewModel,
    private val likeView: CusTextView
) : DynamicLikeHandler<List<DynamicLike>?>() {
    override fun bindLikes(
        context: Context,
        dynamicId: Long?,
        fallbackId: Long?,
        likes: List<DynamicLike>?
    ) {

        likeView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Clicks do nothing without a dynamic id. An existing live like by the current
                // user is removed by the first one's auto-increase id; otherwise a like is added
                // with fallbackId, or with 0 when that is null.
                if (dynamicId != null) {
                    val yourLikes = likes?.filter { it.uid == AppConfig.currentUid() && !it.isDeleted }
                    if (yourLikes?.isNotEmpty() == true) {
                        likeStore.unlike(dynamicId, yourLikes[0].autoIncreaseId)
                    } else {
                        likeStore.like(dynamicId, fallbackId ?: 0)
                    }
                }
            }
        })
    }

    override fun bindCount(id: Long?, list: List<DynamicLike>?) {
        // A null id or an id of -1 hides the counter.
        if (id != null && id != -1L) {
            likeView.visibility = View.VISIBLE
            // Only entries whose id is -1 are left out of the count, and a null list counts as 0.
            var likeCount = list?.filter { it.id == null || it.id != -1L }?.size ?: 0
            likeView.text = likeCount.toString()
            list?.filter { it.uid == AppConfig.currentUid() && !it.isDeleted }?.also {
                likeView.setStartDrawable(MyApplication.getContext().getDrawable(if (it.size > 0) R.drawable.icon_like else R.drawable.icon_unlike))
            } ?: run {
                likeView.setStartDrawable(MyApplication.getContext().getDrawable(R.drawable.icon_unlike))
            }


        } else {
            likeView.visibility = View.GONE
        }
    }
}
