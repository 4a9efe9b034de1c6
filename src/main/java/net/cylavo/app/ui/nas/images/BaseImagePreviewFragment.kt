package net.cylavo.app.ui.nas.images

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import io.obnolia.mobile.R
import libs.source.common.network.Status
import net.valnerel.nascommon.model.oneos.FileItem

/**
 * Full-screen pictures of a paged picture source, one a page, starting at [getDisplayCount]; the
 * title tells the position among [fileCount] pictures. Paging to the last loaded picture asks the
 * source for its next page.
 */
abstract class BaseImagePreviewFragment : Fragment() {

    /** The source's pictures, in its order. */
    abstract val photosViewModel: PagedImageSource<out FileItem>

    /** How many pictures there are, for the title. */
    abstract val fileCount: Int

    private val pictures = ArrayList<FileItem>()
    private val adapter = PictureAdapter()

    fun getPreviewArgs(): ImagePreviewArgs = ImagePreviewArgs.fromBundle(requireArguments())

    fun getDeviceId(): String = getPreviewArgs().deviceId

    /** Where the preview starts: the position of the picture that was tapped. */
    open fun getDisplayCount(): Int = getPreviewArgs().index

    open fun findCachedView(position: Int): View? = view?.findViewById(position)

    open fun clearViewCache() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_image_preview, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        findCachedView(R.id.iv_return)?.setOnClickListener { findNavController().navigateUp() }
        val pager = findCachedView(R.id.viewpager2) as ViewPager2
        pager.adapter = adapter
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                showPosition(position)
                val state = photosViewModel.pageState
                if (position >= pictures.size - 1 && state.hasNextPage()) photosViewModel.refresh()
            }
        })
        reload()
        pager.setCurrentItem(getDisplayCount().coerceIn(0, (pictures.size - 1).coerceAtLeast(0)), false)
        showPosition(pager.currentItem)
        photosViewModel.listLiveData.observe(viewLifecycleOwner) {
            if (it?.status == Status.SUCCESS) {
                reload()
                showPosition(pager.currentItem)
            }
        }
    }

    private fun reload() {
        pictures.clear()
        pictures.addAll(photosViewModel.pageState.items)
        adapter.notifyDataSetChanged()
    }

    private fun showPosition(position: Int) {
        val title = findCachedView(R.id.tv_pager_indicator) as TextView?
        title?.text = if (pictures.isEmpty()) "" else "${position + 1}/${maxOf(fileCount, pictures.size)}"
    }

    private inner class PictureAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val image = ImageView(parent.context)
            image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            image.scaleType = ImageView.ScaleType.FIT_CENTER
            return object : RecyclerView.ViewHolder(image) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val image = holder.itemView as ImageView
            val item = pictures[position]
            image.contentDescription = item.name
            image.transitionName = photosViewModel.getCacheKey(item)
            Glide.with(image).load(photosViewModel.getGlideMode(item, null))
                .thumbnail(Glide.with(image).load(photosViewModel.getGlideModeTb(item, null)))
                .into(image)
        }

        override fun getItemCount(): Int = pictures.size
    }
}
