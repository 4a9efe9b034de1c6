/*
 * Binds a RecyclerView list with three row kinds, header text (type 0), share entries (type 1) and
 * share downloads (type 2), and handles their clicks. convert dispatches on the view type, and
 * share rows go through bindShareItem, which may mark an expired share as canceled and save it. A
 * click either expands or collapses a row's sub-items or calls openShareItem, which for type 17
 * checks the share's state, fetches and saves its root listing if needed, and then opens the file
 * tree dialog through showFileTree. Deletion goes through refreshShareElement. All persistence and
 * network calls go through one activity-scoped ShareViewModel, and ShareElementV2 objects are
 * changed in place before being saved.
 */
package net.cylavo.app.ui.nas.share

import android.content.Context
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import androidx.annotation.DrawableRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.SwipeItemLayout
import com.chad.library.adapter.base.entity.MultiItemEntity
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.obnolia.mobile.R
import java.io.File
import java.util.ArrayList
import java.util.Date
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.constant.ApiCodes
import net.valnerel.nascommon.db.objecbox.SFDownload
import net.valnerel.nascommon.db.objecbox.ShareElementV2
import net.valnerel.nascommon.fileserver.FileShareBaseResult
import net.valnerel.nascommon.fileserver.constants.ErrorCodes
import net.valnerel.nascommon.fileserver.data.DataShareDir
import net.valnerel.nascommon.model.oneos.OneOSFileType
import net.valnerel.nascommon.model.oneos.transfer.TransferState
import net.valnerel.nascommon.receiver.NetworkStateManager
import net.valnerel.nascommon.utils.ToastUtils
import net.valnerel.nascommon.utils.ClickUtils
import net.valnerel.nascommon.viewmodel.ShareViewModel

class ShareMultiItemRvAdapter(
    data: List<MultiItemEntity>,
    private val activity: FragmentActivity
) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    /**
     * ViewModelProviders.of(activity) scopes the view model to the activity, so fragments of the
     * same activity get this same instance.
     */
    private val viewModel: ShareViewModel = ViewModelProviders.of(activity).get(
        ShareViewModel::class.java
    )

    init {
        // convert casts each item by these same numbers, so an item whose item type is 0, 1 or 2
        // must be a ShareHeaderItem, ShareElementItem or ShareDownloadItem respectively.
        addItemType(0, R.layout.item_line_string)
        addItemType(1, R.layout.item_share_v2)
        addItemType(2, R.layout.item_share_download)
    }

    private fun bindShareItem(holder: BaseViewHolder, item: ShareElementItem) {
        val element = item.shareElement
        // remainPeriod is treated as epoch seconds, multiplied by 1000 for Date; zero or negative
        // means no expiry, and the date text stays empty.
        val remainPeriod = element.remainPeriod
        var date = ""
        if (0L < remainPeriod) {
            val expiredDate = Date(remainPeriod * 1000)
            date = String.format("%s", ApiCodes.DATE_FORMAT.format(expiredDate))
            // Only an expired share that is not yet CANCELED is changed and saved, so rebinding
            // the same row does not save it again.
            if (expiredDate.time < Date().time && element.state != TransferState.CANCELED) {
                element.state = TransferState.CANCELED
                viewModel.saveShareElement(element)
            }
        }
        holder.setText(R.id.tv_share_date, date)
        // Holders are recycled, so the pre-show layout is hidden first and shown again only by the
        // placeholder branch below.
        holder.setGone(R.id.layout_pre_show, false)
        val names = element.path
        if (element.isType(17)) {
            // && binds tighter than ||, so real names are shown when the path is non-empty or a
            // positive period exists; otherwise the row shows the waiting tip with the progress
            // bar hidden.
            if (names != null && names.isNotEmpty() || 0L < remainPeriod) {
                holder.setText(R.id.tv_file_name, formatPathNames(names))
            } else {
                holder.setText(R.id.tv_pre_show, R.string.tips_receive_pre_show)
                holder.setGone(R.id.layout_pre_show, true)
                holder.setGone(R.id.tv_pre_show, true)
                holder.setGone(R.id.progress_bar, false)
                holder.setText(R.id.tv_file_name, "")
            }

            var userName = if (element.fromOwner.isNullOrEmpty())
                ""
            else
                String.format("%s", element.fromOwner)

            // For type 19 the owner text is replaced by a "from device / to device" label built
            // from device display names.
            if (element.type == 19) {
                val sharerDevice = SessionManager.getInstance().getDeviceModel(element.srcDevId)
                val sharerDeviceName = sharerDevice?.displayName ?: ""
                // The receiver is toDevId when set, else the toDevId of the first download, else
                // an empty string; an unknown id gives an empty device name.
                val receiverDevId =
                    if (element.toDevId.isNullOrEmpty()) element.sfDownloads.takeIf { downloads ->
                        downloads.isNotEmpty()
                    }?.get(0)?.toDevId ?: "" else element.toDevId
                val receiverDevice = SessionManager.getInstance().getDeviceModel(receiverDevId)
                val receiverDeviceName = receiverDevice?.displayName ?: ""
                val res = holder.itemView.context.resources
                userName = String.format(
                    "%s: %s %s: %s",
                    res.getString(R.string.from),
                    sharerDeviceName,
                    res.getString(R.string.to),
                    receiverDeviceName
                )
            }

            holder.setText(R.id.tv_user_name, userName)
            holder.setImageResource(
                R.id.iv_icon_left,
                getShareIcon(element.type, element.state)
            )
        } else {
            // Rows outside the type 17 branch show the QR code label and put their state icon on
            // the right.
            holder.setText(R.id.tv_user_name, R.string.type_qrcode)
            holder.setText(R.id.tv_file_name, formatPathNames(names))
            holder.setImageResource(
                R.id.iv_icon_right,
                getShareIcon(element.type, element.state)
            )
        }
        // setGone shows the view when the flag is true, so the left icon appears only for type 17
        // and the right one only for type 18; a type 19 row shows neither.
        holder.setGone(R.id.iv_icon_left, element.type == 17)
        holder.setGone(R.id.iv_icon_right, element.type == 18)
        // The delete button is wired only when the row root is a SwipeItemLayout, which
        // refreshShareElement later casts to.
        if (holder.itemView is SwipeItemLayout) {
            holder.getView<View>(R.id.txt_delete).setOnClickListener { v: View ->
                if (ClickUtils.isFastClick(v)) return@setOnClickListener
                refreshShareElement(element, holder)
            }
        }
        holder.getView<View>(R.id.layout_view).setOnClickListener { v: View ->
            if (ClickUtils.isFastClick(v)) return@setOnClickListener
            val nsm = NetworkStateManager.getInstance()
            if (!nsm.checkNetwork(true)) return@setOnClickListener

            // The row opens directly when nothing has been fetched yet (no names and no positive
            // period), when it has no sub-items or when it has at most one; otherwise the click
            // toggles the expansion.
            if ((names == null || names.isEmpty()) && remainPeriod <= 0L
                || !item.hasSubItem() || item.subItems.size <= 1
            ) {
                openShareItem(holder, element)
            } else {
                // The position is read at click time, because expanding or collapsing other rows
                // shifts positions after bind.
                val pos = holder.adapterPosition
                if (item.isExpanded) {
                    collapse(pos)
                } else {
                    expand(pos)
                }
            }
        }
        holder.getView<View>(R.id.layout_view).setOnLongClickListener(
            View.OnLongClickListener { v: View? ->
                val nsm = NetworkStateManager.getInstance()
                // Returning false when offline leaves the long press unconsumed; otherwise the
                // element goes to refreshShareElement and the event is consumed.
                if (!nsm.checkNetwork(true)) return@OnLongClickListener false
                refreshShareElement(element, holder)
                true
            })
    }


    /**
     * Type 18 uses only two icons, ended or started; every other type maps by transfer state, with
     * NONE split between type 19 and the rest, and any unlisted state showing the in-progress
     * icon.
     */
    @DrawableRes
    private fun getShareIcon(type: Int, transferState: TransferState): Int {
        return if (type == 18) {
            if (TransferState.CANCELED == transferState) {
                R.drawable.icon_share_end
            } else {
                R.drawable.icon_share_initiate
            }
        } else when (transferState) {
            TransferState.FAILED -> R.drawable.icon_download_failure
            TransferState.CANCELED -> R.drawable.icon_share_end
            TransferState.COMPLETE -> R.drawable.icon_download_end
            TransferState.NONE -> if (type == 19) R.drawable.icon_share_copy else R.drawable.icon_share_receive
            else -> R.drawable.icon_download_ing
        }
    }

    /**
     * Turns paths into display names: a single "/a/b/" loses its trailing separator and gives "b",
     * and a single "/" stays "/". Several paths are joined by two spaces, so ["/a/x.txt", "/",
     * "/b/"] gives "x.txt  /  b".
     */
    private fun formatPathNames(path: List<String>): String {
        val emptyText = activity.getString(R.string.empty_directory)
        // An empty list, or a single empty name, gives the empty-directory text; a longer list
        // whose entries are all empty gives "".
        if (path.isEmpty()) {
            return emptyText
        }
        if (path.size == 1) {
            var name = path[0]
            if (TextUtils.isEmpty(name)) {
                return emptyText
            }
            val sep = java.io.File.separator
            if (name.endsWith(sep)) {
                if (name.length == 1) {
                    return name
                }
                name = name.substring(0, name.length - 1)
            }
            val index = name.lastIndexOf(sep)
            if (index >= 0) {
                name = name.substring(index + 1)
            }
            return name
        }
        val sb = StringBuilder()
        for (name in path) {
            var fileName = name
            if (TextUtils.isEmpty(fileName)) {
                continue
            }
            val sep = java.io.File.separator
            // A bare separator is kept whole, because stripping its trailing separator would leave
            // an empty name.
            if (sep != fileName) {
                if (fileName.endsWith(sep)) {
                    fileName = fileName.substring(0, fileName.length - 1)
                }
                val index = fileName.lastIndexOf(sep)
                if (index >= 0) {
                    fileName = fileName.substring(index + 1)
                }
            }
            if (sb.isNotEmpty()) {
                sb.append("  ")
            }
            sb.append(fileName)
            // The check runs after appending, so the result can pass 150 characters by up to one
            // name before the loop stops.
            if (sb.length > 150) {
                break
            }
        }
        return sb.toString()
    }


    /**
     * Builds "deviceName:path" when the device has a display name, or just the path otherwise, and
     * passes the device name to ClickUtils.getHighlightText as the text to color with
     * R.color.primary.
     */
    private fun buildPathLabel(context: Context, pathName: String, showDevId: String): SpannableString {
        val sb = StringBuilder()
        val showPath: String = OneOSFileType.getPathWithTypeName(pathName)
        val nasDev = SessionManager.getInstance().getDeviceModel(showDevId)
        val showDevName = nasDev?.displayName

        if (!TextUtils.isEmpty(showDevName)) {
            sb.append(showDevName)
            sb.append(":")
            sb.append(showPath)
        } else {
            sb.append(showPath)
        }

        return ClickUtils.getHighlightText(context, R.color.primary, sb.toString(), showDevName)
    }

    /**
     * Opens the file tree dialog for a share and its optional download, and redraws the row when
     * the dialog closes.
     */
    private fun showFileTree(
        holder: BaseViewHolder,
        ticketDownloadEntry: ShareElementV2,
        shareDownload: SFDownload?
    ) {
        val fileTreeHolder = ServerShareFileTreeHolder(
            activity,
            ticketDownloadEntry,
            shareDownload,
            R.string.share_files_title,
            R.string.next
        )
        fileTreeHolder.show()
        fileTreeHolder.setOnDismissListener(object : ServerShareFileTreeHolder.OnDismissListener {
            override fun onDismiss() {
                // adapterPosition is read on dismiss, so the row that holder shows at that moment
                // is the one redrawn.
                notifyItemChanged(holder.adapterPosition)
            }
        })
    }

    /**
     * Asks the view model to delete the element, and closes the row's swipe layout in the result
     * callback whatever the result holds.
     */
    private fun refreshShareElement(element: ShareElementV2, holder: BaseViewHolder) {
        viewModel.deleteShareElement(activity, element, Consumer { res: FileShareBaseResult<Any?> ->
            val swipeItemLayout = holder.itemView as SwipeItemLayout
            swipeItemLayout.close()
        })
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        val context = holder.itemView.context
        when (holder.itemViewType) {
            0 -> {
                holder.setText(R.id.header, (item as ShareHeaderItem).title)
            }
            1 -> {
                bindShareItem(holder, item as ShareElementItem)
            }
            2 -> {
                val sharedDownload = (item as ShareDownloadItem).shareDownload

                val showPath = sharedDownload.toPath
                var spanString: SpannableString? = null
                // The target label is built only when toPath is set; otherwise the text is set to
                // an empty string.
                if (!TextUtils.isEmpty(showPath)) {
                    val showAuth = sharedDownload.toDevId
                    spanString = buildPathLabel(context, showPath, showAuth)
                }

                holder.setText(R.id.txt_target_device, spanString ?: "")

                val createTime = sharedDownload.timestamp
                val targetToPath =
                    if (createTime > 0) String.format("%s : %s", context.getString(R.string.create_time), ApiCodes.DATE_FORMAT.format(Date(createTime * 1000)))
                    else ""
                holder.setText(R.id.txt_target_to_path,targetToPath)

                holder.itemView.setOnClickListener { v: View? ->
                    val entry = sharedDownload.shareElementV2.target
                    showFileTree(holder, entry, sharedDownload)
                }
            }
        }
    }

    /**
     * Opening a share: a locally canceled one is flagged with errNo 3 and goes to
     * refreshShareElement. Type 19 opens the tree with its first download, type 17 first checks
     * the share's current state, and any other type opens the tree with no download.
     */
    fun openShareItem(holder: BaseViewHolder, featureElement: ShareElementV2) {
        if (featureElement.state == TransferState.CANCELED) {
            featureElement.state = TransferState.CANCELED
            featureElement.errNo = 3
            refreshShareElement(featureElement, holder)
            return
        }
        if (19 == featureElement.type) {
            val sharedDownloads = featureElement.sfDownloads
            val download = if (sharedDownloads.isNotEmpty()) sharedDownloads[0] else null
            showFileTree(holder, featureElement, download)
        } else if (17 == featureElement.type) {
            viewModel.queryShareElement(
                featureElement.ticket2,
                false,
                Consumer { element: ShareElementV2 ->
                    if (element.state == TransferState.CANCELED) {
                        featureElement.state = TransferState.CANCELED
                        featureElement.errNo = 3
                        refreshShareElement(featureElement, holder)
                        return@Consumer
                    }
                    val names = featureElement.path
                    // With no cached names, the root listing of the share is fetched with ticket1
                    // and the stored password before the tree opens.
                    if (names == null || names.isEmpty()) {
                        val context = holder.itemView.context
                        viewModel.getShareDir(
                            featureElement.srcDevId,
                            null,
                            featureElement.ticket1,
                            File.separator,
                            featureElement.password,
                            context,
                            10,
                            0
                        )
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object :
                                Observer<FileShareBaseResult<DataShareDir?>> {
                                override fun onSubscribe(d: Disposable) {
                                    // While loading, the pre-show layout shows the progress bar
                                    // and hides the tip text.
                                    holder.setGone(R.id.layout_pre_show, true)
                                    holder.setGone(R.id.progress_bar, true)
                                    holder.setGone(R.id.tv_pre_show, false)
                                }

                                override fun onNext(res: FileShareBaseResult<DataShareDir?>) {
                                    if (res.isSuccessful) {
                                        val share = res.result
                                        if (share != null) {
                                            // Each entry name gets a leading separator, "docs"
                                            // becomes "/docs", and the entry's own path is
                                            // rewritten to match, so later formatPathNames calls
                                            // and the dialog see the same paths.
                                            val names: MutableList<String> = ArrayList()
                                            for (one in share.path) {
                                                val name: String =
                                                    File.separator + one.name
                                                names.add(name)
                                                one.path = name
                                            }
                                            featureElement.path = names
                                            featureElement.remainPeriod =
                                                share.period
                                            featureElement.fromOwner =
                                                share.userId
                                            // The stored password is replaced only when the
                                            // response carries a non-empty one, so a blank
                                            // response keeps the entered password.
                                            if (!TextUtils.isEmpty(share.password)) {
                                                featureElement.password =
                                                    share.password
                                            }
                                            viewModel.saveShareElement(featureElement)
                                        }
                                        val download = if (featureElement.sfDownloads.isEmpty()) null else featureElement.sfDownloads[0]
                                        showFileTree(
                                            holder,
                                            featureElement,
                                            download
                                        )
                                        // After a successful load the row is redrawn and the
                                        // loading layout is hidden again.
                                        notifyItemChanged(holder.adapterPosition)
                                        holder.setGone(R.id.layout_pre_show, false)
                                    } else if (res.status == 3 ||
                                        res.status == 9
                                    ) {
                                        // Statuses 3 and 9 are saved in errNo before
                                        // refreshShareElement; any other failure shows a toast
                                        // with the mapped message and keeps the element.
                                        featureElement.errNo = res.status
                                        refreshShareElement(featureElement, holder)
                                    } else {
                                        ToastUtils.showToast(
                                            ErrorCodes.getErrorMessage(
                                                res.status
                                            )
                                        )
                                    }
                                    // onComplete is called directly here and in onError, so the
                                    // whole list redraws after each result or error.
                                    onComplete()
                                }

                                override fun onError(e: Throwable) {
                                    ToastUtils.showToast(e.message ?: e.toString())
                                    onComplete()
                                }

                                override fun onComplete() {
                                    notifyDataSetChanged()
                                }
                            })
                        // Returning here stops the tree from also opening below with the old,
                        // empty path.
                        return@Consumer
                    }
                    // When the names are already cached, the tree opens at once with the first
                    // download, or null if there is none.
                    val download = if (featureElement.sfDownloads.isEmpty()) null else featureElement.sfDownloads[0]
                    showFileTree(holder, featureElement, download)
                })
        } else {
            showFileTree(holder, featureElement, null)
        }
    }

}
