package net.cylavo.app.ui.nas.images

import androidx.fragment.app.viewModels
import net.cylavo.app.ui.nas.DeviceViewModel
import net.valnerel.nascommon.model.oneos.FileItem

/** Full-screen pictures of a year's photos (ImagesYearFragment's model, which the graph's host keeps). */
class ImagePreviewFragment : BaseImagePreviewFragment() {
    private val viewModel by viewModels<PhotosViewModel>({ requireParentFragment() }, {
        DeviceViewModel.DeviceViewModelFactory(requireActivity().application, getDeviceId())
    })

    override val photosViewModel: PagedImageSource<out FileItem>
        get() = viewModel

    override val fileCount: Int
        get() = viewModel.pageState.items.size
}
