/*
 * Binds the pictures held by PublishViewModel to list items, each with a thumbnail and a delete
 * button. The item count follows the view model's current list and is 0 while its value is null.
 * Delete clicks call removePicture with the bound position. Image taps open LocalPreviewActivity
 * on the whole list at that position.
 */
package net.cylavo.app.ui.simplestyle.dynamic.publish

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.huantansheng.easyphotos.models.album.entity.Photo
import io.obnolia.mobile.R
import kotlinx.android.synthetic.main.item_dynamic_publish_simplestyle.view.*
import net.cylavo.app.util.GlideImageEngine
import net.cylavo.app.view.PublishPhotoViewHolder

class PublishPhotosAdapter(private val context: Context, private val viewModel: PublishViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun getViewModel() = viewModel

    override fun getItemCount(): Int {
        return this.viewModel.getPictures().value?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        val margin = view.context.resources.getDimensionPixelSize(R.dimen.common_half)
        // Padding spreads one gap across three columns: position 4 gives unit 1, so start and end
        // are both one margin; unit 0 gets 0 start and two margins end.
        val unit = position % 3
        view.root.setPaddingRelative(unit*margin, 0, (3-unit-1)*margin, margin*3)
        val photo = viewModel.getPictures().value?.get(position)

        // The !! throws if the photo or its uri is null.
        GlideImageEngine.getInstance().loadPhoto(view.context, photo?.uri!!, view.ivImage)
        view.ivDelete.setOnClickListener {
            // The position is captured at bind time, so this relies on a rebind after each list
            // change.
            viewModel.removePicture(position)
        }
        view.ivImage.setOnClickListener(ItemClickListener(view, this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_dynamic_publish_simplestyle, null, false)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return PublishPhotoViewHolder(view)
    }

    class ItemClickListener(private val itemView: View, private val adapter: PublishPhotosAdapter, private val position: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            // getVideoType() is used as the request code, and the view model's list must be an
            // ArrayList for the cast to succeed.
            LocalPreviewActivity.Launcher.launch(itemView.context as Activity, adapter.getViewModel().getPictures().value!! as ArrayList<Photo>, position, adapter.getViewModel().getVideoType())
        }
    }
}
