/*
 * Full-screen image preview for search results. It shares the FileSearchViewModel owned by the
 * parent fragment, so the pages it shows come from the same result list. The view model is exposed
 * to the base class as photosViewModel, and the count of loaded items as fileCount. Views found
 * through findCachedView are memoised until the view hierarchy is destroyed.
 */
package net.cylavo.app.ui.nas.search

import android.view.View
import androidx.fragment.app.viewModels
import net.cylavo.app.ui.nas.DeviceViewModel
import net.cylavo.app.ui.nas.images.BaseImagePreviewFragment
import net.cylavo.app.ui.nas.images.PagedImageSource
import net.valnerel.nascommon.model.oneos.FileItem

/**
 * 图片全屏预览 Fragment - 搜索模块版
 */
class SearchImagePreviewFragment : BaseImagePreviewFragment() {

    /**
     * Scoped to the parent fragment, so the parent's existing instance is reused; the factory is
     * only called if none exists yet.
     */
    private val viewModel: FileSearchViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { 
            DeviceViewModel.DeviceViewModelFactory(requireActivity().application, getDeviceId())
        }
    )
    
    override fun getDisplayCount(): Int = getPreviewArgs().index
    
    override val photosViewModel: PagedImageSource<out FileItem>
        get() = viewModel
    
    override val fileCount: Int
        get() = viewModel.pageState.items.size


    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Creates the map lazily, looks the position up as a view id under the root and caches the
     * result. A cached null is retried on the next call, and the method returns null before the
     * view exists.
     */
    override fun findCachedView(position: Int): View? {
        if (viewCache == null) viewCache = hashMapOf()
        var view = viewCache!![position]
        if (view == null) {
            val rootView = getView() ?: return null
            view = rootView.findViewById(position)
            viewCache!![position] = view
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the base teardown so no references to views of the destroyed hierarchy are
        // kept.
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

}
