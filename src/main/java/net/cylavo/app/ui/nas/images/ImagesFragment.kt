package net.cylavo.app.ui.nas.images

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import io.obnolia.mobile.R
import io.obnolia.repo.api.ErrorMessages
import libs.source.common.network.Status
import net.cylavo.app.ui.nas.BaseNasFragment
import net.cylavo.app.ui.nas.DeviceViewModel
import net.valnerel.nascommon.model.oneos.OneOSFileType

/**
 * The device's photo timeline by year (ImagesFragmentArgs): each year with its newest picture and
 * how many pictures it holds, newest year first; a year opens its photos (ImagesYearFragment).
 */
class ImagesFragment : BaseNasFragment() {
    private val args by navArgs<ImagesFragmentArgs>()

    /** The model the year's photos and their preview read too (scoped to the graph's host). */
    private val viewModel by viewModels<PhotosViewModel>({ requireParentFragment() }, {
        DeviceViewModel.DeviceViewModelFactory(requireActivity().application, args.deviceid)
    })
    private val adapter = YearAdapter()

    override val deviceId: String
        get() = args.deviceid

    override val fileType2: OneOSFileType
        get() = OneOSFileType.PICTURE

    override fun getContentLayoutId() = R.layout.fragment_images

    override fun initContent(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.fab).visibility = View.GONE
        view.findViewById<RecyclerView>(R.id.recycle_view_images).let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter
        }
        adapter.setOnItemClickListener { _, _, position -> adapter.getItem(position)?.let { openYear(it) } }
        val refresh = view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        refresh.setOnRefreshListener { viewModel.loadFiles(deviceId) }
        viewModel.resultsSource.observe(viewLifecycleOwner) {
            refresh.isRefreshing = it.status == Status.LOADING
            if (it.status == Status.SUCCESS) adapter.setNewData(it.data)
            if (it.status == Status.ERROR) it.code?.let { code -> showError(ErrorMessages.getErrorMessage(code)) }
        }
        refresh.isRefreshing = true
        viewModel.loadFiles(deviceId)
    }

    /** The year is the number its title starts with (0: pictures of no known year). */
    private fun openYear(item: OneFileModel) {
        val title = item.ext1 ?: ""
        val year = title.takeWhile { it.isDigit() }.toLongOrNull() ?: 0
        val nav = findNavController()
        if (nav.currentDestination?.id != R.id.imagesFragment) return
        viewModel.clear2()
        nav.navigate(R.id.action_imagesFragment_to_imagesYearFragment, ImagesYearFragmentArgs(deviceId, title, year).toBundle())
    }

    /** A row a year: its newest picture, its title and its count. */
    private inner class YearAdapter : BaseQuickAdapter<OneFileModel, BaseViewHolder>(R.layout.item_choice_file) {
        override fun convert(helper: BaseViewHolder, item: OneFileModel) {
            viewModel.loadItemImage(helper.getView(R.id.file_image), item)
            helper.setText(R.id.file_name, item.ext1)
            helper.setText(R.id.file_time_tv, "")
            helper.setText(R.id.file_size_tv, item.ext)
            helper.setGone(R.id.rv_list_cb_select, false)
            helper.setGone(R.id.rv_list_img_dl, false)
        }
    }
}
