/*
 * Shows each ad as an image that Glide loads from the ad's image URL into the row's iv_ad view; a
 * null item leaves the row untouched.
 */
package net.cylavo.app.ui.fragment.ads

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import io.obnolia.mobile.R
import net.valnerel.common.internet.protocol.ad.AdModel

class AdsListAdapter(layoutResId: Int) :
    BaseQuickAdapter<AdModel, BaseViewHolder>(layoutResId) {
    override fun convert(
        holder: BaseViewHolder,
        adModel: AdModel?
    ) {
        adModel?.let {
            val iv = holder.getView<ImageView>(R.id.iv_ad)
            // Glide.with(view) ties the load to that view's lifecycle.
            Glide.with(iv)
                .load(adModel.imgurl)
                .into(iv)
        }
    }

}
