/*
 * Shows share transfer records from an activity-scoped ShareViewModel, sorted into per-category
 * lists that the user switches between with a drop-down filter on the title. Data flows one way:
 * the observer set up in onCreate takes each emitted list, optionally narrows it to one device,
 * and sorts every element into categoryEntries. It then calls refreshList, which feeds the current
 * category (or all categories with section headers) to the adapter. Pull-to-refresh, onStart and
 * the clean button only call the view model, so every visible change comes back through that
 * observer. Sorting is skipped until initViews has created the adapter.
 */
package net.cylavo.app.ui.nas.share

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.entity.MultiItemEntity
import io.obnolia.mobile.R
import net.cylavo.app.R as AppR
import net.cylavo.app.ui.nas.BaseTipsFragment
import net.cylavo.app.ui.scan.ScanActivity
import net.cylavo.app.view.TipsBar
import net.valnerel.nascommon.db.objecbox.ShareElementV2
import net.valnerel.nascommon.fileserver.constants.ShareCategory
import net.valnerel.nascommon.model.FileTypeItem
import net.valnerel.nascommon.model.oneos.transfer.TransferState
import net.valnerel.nascommon.viewmodel.ShareViewModel
import net.valnerel.nascommon.utils.DialogUtils
import net.valnerel.nascommon.widget.FileTypePopup
import org.prirarel.libwidget.RefreshUtils

class ShareFragment : BaseTipsFragment() {
    /**
     * activityViewModels returns the instance owned by the host activity, so other fragments of
     * that activity can trigger updates that reach this observer.
     */
    private val viewModel: ShareViewModel by activityViewModels()
    private var refreshLayout: SwipeRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var titleView: TextView? = null
    private var adapter: ShareMultiItemRvAdapter? = null
    private var cleanView: View? = null
    private var filterPopup: FileTypePopup? = null
    /**
     * Insertion order from initCategoryLists (receive, copy, downloading, sending, error,
     * completed, end) is the section order in the ALL view; ALL itself never gets a key here.
     */
    private val categoryEntries = LinkedHashMap<ShareCategory, MutableList<MultiItemEntity>>()
    /**
     * Section header per category, used only when refreshList builds the ALL view.
     */
    private val categoryTitles = HashMap<ShareCategory, ShareHeaderItem>()
    /**
     * Maps each category to the string resource of its label, used for both popup entries and
     * section headers.
     */
    private var categoryCounts = mapOf(
        ShareCategory.ALL to R.string.all,
        ShareCategory.SENDING to R.string.sent,
        ShareCategory.RECEIVE to R.string.receivable,
        ShareCategory.COPY to R.string.copy_file,
        ShareCategory.DOWNLOADING to R.string.nas_downloading,
        ShareCategory.ERROR to R.string.error,
        ShareCategory.COMPLETED to R.string.completed,
        ShareCategory.END to R.string.expired,
    )
    /**
     * Changed only by popup clicks, and reapplied after every list update so the chosen filter
     * survives refreshes.
     */
    private var currentCategory = ShareCategory.ALL

    companion object Factory {
        /**
         * A non-empty id is stored under "deviceid"; an empty id still gets an empty Bundle, and a
         * null id leaves the arguments unset.
         */
        fun newInstance(deviceId: String?): ShareFragment {
            val fragment = ShareFragment()
            deviceId?.let { id ->
                fragment.arguments = Bundle().apply {
                    if (id.isNotEmpty()) {
                        putString("deviceid", id)
                    }
                }
            }
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_share_v2
    }

    override fun initViews(view: View) {
        titleView = view.findViewById(R.id.tv_title)
        cleanView = view.findViewById(R.id.tv_operator_clean)
        refreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        val titleLayout = view.findViewById<View>(R.id.title_layout)
        recyclerView = view.findViewById<RecyclerView>(R.id.recycle_view).apply {
            layoutManager = LinearLayoutManager(context)
        }
        // Starts empty; rows only arrive through refreshList.
        adapter = ShareMultiItemRvAdapter(ArrayList(), requireActivity())
        recyclerView!!.adapter = adapter
        val emptyView = LayoutInflater.from(view.context).inflate(R.layout.layout_empty_view,null)
        adapter!!.setEmptyView(emptyView)
        titleView!!.text = getString(R.string.share_file)
        titleView!!.setOnClickListener {
            filterPopup?.showAsDropDown(titleLayout)
        }
        // Without a device id the whole share list is refreshed, otherwise only that device's
        // list; the spinner is stopped by the observer in onCreate when the new list arrives.
        refreshLayout?.let {
            RefreshUtils.setupRefresh(it, {
                val id = getDeviceId2()
                if (id.isNullOrEmpty()) {
                    viewModel.refreshShareList()
                } else viewModel.refreshDeviceShareList(id)
            }, 1000)
        }
        // Collects only ShareElementItem rows of the current category at click time, skipping
        // headers and download sub items; in ALL this button is hidden, and categoryEntries has no
        // ALL key anyway.
        cleanView!!.setOnClickListener {
            val shareElements = ArrayList<ShareElementV2>()
            if (adapter != null) {
                categoryEntries[currentCategory]?.forEach {
                    if (it is ShareElementItem) shareElements.add(it.shareElement)
                }
            }
            // Deletion runs only after the user confirms; the shrunken list then comes back
            // through the observer.
            DialogUtils.showConfirmDialog(it.context, R.string.clear_all, 0, R.string.confirm,
                R.string.cancel) { _, yes ->
                if (yes) {
                    viewModel.deleteShareElements(shareElements)
                }
            }
        }
        view.findViewById<ImageView>(AppR.id.view_scan)?.visibility = View.VISIBLE
        // Opens the scanner with request code 110.
        view.findViewById<ImageView>(AppR.id.view_scan)?.setOnClickListener {
            startActivityForResult(Intent(requireContext(), ScanActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }, 110)
        }
        view.findViewById<ImageView>(AppR.id.iv_return).setOnClickListener {
            requireActivity().finish()
        }
        // Must run after titleView is assigned, because buildFilterPopup dereferences it with !!.
        buildFilterPopup()
        setTipsBar(view.findViewById<TipsBar>(AppR.id.tipsBar))
    }

    /**
     * The popup reports the clicked position, which is used as an index into typeItems, so the
     * order of these eight adds is the order shown and must stay in step with the listener below.
     * Each entry uses the same drawable for both of its icons.
     */
    private fun buildFilterPopup() {
        val typeItems = ArrayList<FileTypeItem>()
        val typeAll = FileTypeItem(
            categoryCounts[ShareCategory.ALL]!!,
            R.drawable.icon_share_all,
            R.drawable.icon_share_all,
            ShareCategory.ALL
        )
        typeItems.add(typeAll)
        typeItems.add(
            FileTypeItem(
                categoryCounts[ShareCategory.SENDING]!!,
                R.drawable.icon_share_initiate,
                R.drawable.icon_share_initiate,
                ShareCategory.SENDING
            )
        )
        typeItems.add(
            FileTypeItem(
                categoryCounts[ShareCategory.RECEIVE]!!,
                R.drawable.icon_share_receive,
                R.drawable.icon_share_receive,
                ShareCategory.RECEIVE
            )
        )
        typeItems.add(
            FileTypeItem(
                categoryCounts[ShareCategory.COPY]!!,
                R.drawable.icon_share_copy,
                R.drawable.icon_share_copy,
                ShareCategory.COPY
            )
        )
        typeItems.add(
            FileTypeItem(
                categoryCounts[ShareCategory.DOWNLOADING]!!,
                R.drawable.icon_download_ing,
                R.drawable.icon_download_ing,
                ShareCategory.DOWNLOADING
            )
        )
        typeItems.add(
            FileTypeItem(
                categoryCounts[ShareCategory.ERROR]!!,
                R.drawable.icon_download_failure,
                R.drawable.icon_download_failure,
                ShareCategory.ERROR
            )
        )
        typeItems.add(
            FileTypeItem(
                categoryCounts[ShareCategory.COMPLETED]!!,
                R.drawable.icon_download_end,
                R.drawable.icon_download_end,
                ShareCategory.COMPLETED
            )
        )
        typeItems.add(
            FileTypeItem(
                categoryCounts[ShareCategory.END]!!,
                R.drawable.icon_share_end,
                R.drawable.icon_share_end,
                ShareCategory.END
            )
        )
        // Matches the initial value of currentCategory.
        titleView!!.setText(typeAll.title)
        filterPopup = FileTypePopup(requireActivity(), typeItems, R.string.share_type)
        // refreshList renders from its argument, so updating currentCategory afterwards does not
        // change the display; it only decides what later list updates render. The popup is
        // dismissed on every click.
        filterPopup!!.setOnItemClickListener { _, _, position, _ ->
            val item = typeItems[position]
            (item.flag as ShareCategory?)?.let { flag ->
                refreshList(flag)
                currentCategory = flag
                titleView!!.setText(item.title)
            }
            filterPopup!!.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every emission: filter, re-sort, re-render, and always stop the refresh spinner,
        // even when the adapter is not ready yet.
        viewModel.getShareList().observe(this) {
            var l: List<ShareElementV2>? = it
            // With a device id, only isType(17) elements whose toDevId matches and isType(18)
            // elements whose srcDevId matches are kept; all others are dropped. A null list stays
            // null.
            if (!getDeviceId2().isNullOrEmpty()) {
                l = it?.filter { s ->
                    when {
                        s.isType(17) -> s.toDevId == getDeviceId2()
                        s.isType(18) -> s.srcDevId == getDeviceId2()
                        else -> false
                    }
                }
            }
            if (adapter != null) {
                // The first emission creates the lists and headers; later ones clear the same
                // lists in place, so the LinkedHashMap order and the header objects are kept.
                if (categoryEntries.size == 0) {
                    initCategoryLists()
                } else {
                    clearEntryLists()
                }
                // Checks run in order. A CANCELED element goes to END whatever its type;
                // isType(17) elements are then sorted by state; everything else goes to SENDING.
                l?.forEach { share ->
                    val shareItem = ShareElementItem(share)
                    when {
                        share.state == TransferState.CANCELED -> {
                            categoryEntries[ShareCategory.END]!!.add(shareItem)
                        }

                        share.isType(17) -> {
                            val sfdownloads = share.sfDownloads
                            // Sub rows are added only for more than one download: three
                            // sfDownloads give three ShareDownloadItem children, while one gives a
                            // flat row with none.
                            if (!sfdownloads.isEmpty() && sfdownloads.size > 1) {
                                sfdownloads.forEach {
                                    shareItem.addSubItem(ShareDownloadItem(it))
                                }
                            }
                            when {
                                share.state == TransferState.WAIT || share.state == TransferState.START
                                        || share.state == TransferState.PAUSE -> {
                                    categoryEntries[ShareCategory.DOWNLOADING]!!.add(shareItem)
                                }
                                share.state == TransferState.COMPLETE -> {
                                    categoryEntries[ShareCategory.COMPLETED]!!.add(shareItem)
                                }
                                share.state == TransferState.FAILED -> {
                                    categoryEntries[ShareCategory.ERROR]!!.add(shareItem)
                                }
                                // Reached only for isType(17) elements whose state matched none of
                                // the branches above; the rest fall through to RECEIVE.
                                share.type == 19 -> { //复制的文件
                                    categoryEntries[ShareCategory.COPY]!!.add(shareItem)
                                }
                                else -> {
                                    categoryEntries[ShareCategory.RECEIVE]!!.add(shareItem)
                                }
                            }
                        }
                        else -> {
                            categoryEntries[ShareCategory.SENDING]!!.add(shareItem)
                        }
                    }
                }
                // Re-renders the selected category so the filter survives a data change.
                refreshList(currentCategory)
            }
            refreshLayout?.isRefreshing = false
        }
    }

    private fun clearEntryLists() {
        categoryEntries.values.forEach { it.clear() }
    }

    /**
     * Every category except ALL, which refreshList builds by joining these lists.
     */
    private fun initCategoryLists() {
        categoryEntries[ShareCategory.RECEIVE] = ArrayList()
        categoryEntries[ShareCategory.COPY] = ArrayList()
        categoryEntries[ShareCategory.DOWNLOADING] = ArrayList()
        categoryEntries[ShareCategory.SENDING] = ArrayList()
        categoryEntries[ShareCategory.ERROR] = ArrayList()
        categoryEntries[ShareCategory.COMPLETED] = ArrayList()
        categoryEntries[ShareCategory.END] = ArrayList()
        categoryTitles[ShareCategory.SENDING] =
            ShareHeaderItem(getString(categoryCounts[ShareCategory.SENDING]!!))
        categoryTitles[ShareCategory.RECEIVE] =
            ShareHeaderItem(getString(categoryCounts[ShareCategory.RECEIVE]!!))
        categoryTitles[ShareCategory.COPY] =
            ShareHeaderItem(getString(categoryCounts[ShareCategory.COPY]!!))
        categoryTitles[ShareCategory.DOWNLOADING] =
            ShareHeaderItem(getString(categoryCounts[ShareCategory.DOWNLOADING]!!))
        categoryTitles[ShareCategory.ERROR] =
            ShareHeaderItem(getString(categoryCounts[ShareCategory.ERROR]!!))
        categoryTitles[ShareCategory.COMPLETED] =
            ShareHeaderItem(getString(categoryCounts[ShareCategory.COMPLETED]!!))
        categoryTitles[ShareCategory.END] =
            ShareHeaderItem(getString(categoryCounts[ShareCategory.END]!!))
    }

    /**
     * ALL builds a fresh list with a header before each non-empty category, in map order, and
     * hides the clean button. Example: two downloading and one completed entry give [downloading
     * header, d1, d2, completed header, c1]. Any other category hands over its stored list and
     * shows the clean button only when that list is non-empty. Before the first emission that list
     * is null.
     */
    private fun refreshList(category: ShareCategory) {
        var enableClean: Boolean
        val data: MutableList<MultiItemEntity>?
        if (ShareCategory.ALL == category) {
            enableClean = false
            data = ArrayList()
            categoryEntries.forEach { entry ->
                if (entry.value.isNotEmpty()) {
                    data.add(categoryTitles[entry.key]!!)
                    data.addAll(entry.value)
                }
            }
        } else {
            data = categoryEntries[category]
            enableClean = data?.isNotEmpty() ?: false
        }
        cleanView?.visibility = if (enableClean) View.VISIBLE else View.GONE
        adapter?.let {
            it.setNewData(data)
            // Opens the download sub rows of every share row that has them.
            it.expandAll()
        }
    }

    override fun onStart() {
        super.onStart()
        // Starts a refresh through RefreshUtils every time the fragment starts.
        refreshLayout?.let { RefreshUtils.autoRefresh(it) }
    }

    override fun onStop() {
        super.onStop()
        // Clears the spinner so it is not left running while the fragment is stopped.
        refreshLayout?.isRefreshing = false
    }

    /**
     * Returns the title bar of the current view, or null when the fragment has no view.
     */
    override fun getTopView(): RelativeLayout? {
        return view?.findViewById(AppR.id.title_layout)
    }

    override fun onNetworkChanged(isNetConnected: Boolean, isWifiNetwork: Boolean) {

    }
}
