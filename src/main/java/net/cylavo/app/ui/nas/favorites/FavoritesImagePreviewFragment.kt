/*
 * Previews images from the favorites list, backed by the FileFavoritesViewModel owned by the
 * parent fragment, so preview and list share the same loaded pages. The model is built for the
 * current device id, and fileCount reads the items loaded so far.
 */
package net.cylavo.app.ui.nas.favorites

import androidx.fragment.app.createViewModelLazy

import net.cylavo.app.ui.nas.DeviceViewModel
import net.cylavo.app.ui.nas.images.BaseImagePreviewFragment
import net.cylavo.app.ui.nas.images.PagedImageSource
import net.valnerel.nascommon.model.oneos.FileItem

class FavoritesImagePreviewFragment: BaseImagePreviewFragment() {
    override fun getDisplayCount(): Int {
        // Returns the start index from the preview arguments, not a total count.
        return getPreviewArgs().index
    }

    /**
     * Uses the parent fragment's ViewModelStore, so the existing favorites model is reused instead
     * of creating a new one.
     */
    private val viewModelLazy by createViewModelLazy(FileFavoritesViewModel::class, { requireParentFragment().viewModelStore }, {
        DeviceViewModel.DeviceViewModelFactory(requireActivity().application, getDeviceId())
    })

    private val viewModel: FileFavoritesViewModel
        get() = viewModelLazy

    override val fileCount: Int
        get() = viewModel.pageState.items.size


    override val photosViewModel: PagedImageSource<out FileItem>
        get() = viewModel
}
