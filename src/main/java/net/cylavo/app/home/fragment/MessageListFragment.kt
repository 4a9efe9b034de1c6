/*
 * Shows the signed-in account's messages in a list with pull-to-refresh, driven by the login
 * state. Login LiveData and onResume both call handleLoginState, which either starts observing the
 * view model's message LiveData for the current user id or clears the list. Each emission goes
 * through the cached messagesObserver, which fills the adapter, rebuilds the mark-all-read header
 * and stops the refresh spinner. Taps mark a message read and save it through the repository
 * matching its type, long presses go to the shared view model, and pulls and logins start a sync.
 */
package net.cylavo.app.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import util.log.LogUtil
import net.cylavo.app.R
import net.cylavo.app.ui.adapter.main.MsgModelAdapter
import net.cylavo.app.ui.viewmodel.SystemMsgViewModel
import net.cylavo.app.ui.viewmodel.TrafficPriceEditViewModel
import net.cylavo.app.user.LoginManager
import net.cylavo.app.user.SyncManager
import net.valnerel.cmapi.CmApi
import net.valnerel.common.internet.protocol.entity.MsgContent
import net.valnerel.common.vo.EnMbPointMsgModel
import net.valnerel.common.vo.MsgCommonModel
import net.valnerel.common.vo.MsgModel
import net.valnerel.common.vo.SdvnMessageModel
import net.valnerel.nascommon.utils.DialogUtils
import net.valnerel.nascommon.utils.StringUtils
import net.valnerel.nascommon.utils.ClickUtils
import org.prirarel.libwidget.setupRefresh
import app.device.db.repo.EnMbPointMsgRepository
import app.device.db.repo.SysMsgRepository

/**
 * 消息中心 列表主体
 */
class MessageListFragment : BaseFragment() {

    /**
     * Created in initViews only when the recycler view is found, so the observer and header code
     * reach it through safe calls.
     */
    private var adapter: MsgModelAdapter? = null
    /**
     * Kept so clearMessages can detach messagesObserver from the LiveData observed last.
     */
    private var currentMessages: LiveData<List<MsgModel<*>>>? = null
    /**
     * When false, updateMarkAllHeader still removes the old headers but adds no new one.
     */
    private var showHeader = true
    private val trafficViewModel: TrafficPriceEditViewModel by viewModels()
    /**
     * Scoped to the activity, so this instance is shared with other fragments of the same
     * activity.
     */
    private val messageViewModel: SystemMsgViewModel by viewModels({ requireActivity() })

    // 创建一个缓存的 Observer 对象
    private val messagesObserver = Observer<List<MsgModel<*>>?> { list ->
        adapter?.setNewData(list)
        // Example: a list with one unread item gives true and the header offers mark-all-read,
        // while a null list gives false.
        updateMarkAllHeader(list?.any { !it.isWasRead } ?: false)
        view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)?.isRefreshing = false
    }
    override fun getLayoutId(): Int {
        return R.layout.layout_behavior_swipe_recycler
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        val lm = LinearLayoutManager(view.context)
        // The adapter and both listeners are set up only if the recycler view exists in the
        // inflated layout.
        this.view?.findViewById<RecyclerView>(R.id.home_nested_scroll_view)?.let { rv ->
            rv.layoutManager = lm
            adapter = MsgModelAdapter()
            adapter!!.onItemClickListener =
                BaseQuickAdapter.OnItemClickListener { baseQuickAdapter: BaseQuickAdapter<*, *>?, view1: View, i: Int ->
                    if (ClickUtils.isFastClick(view1)) {
                        return@OnItemClickListener
                    }
                    // Each branch below marks the message read and saves it through the repository
                    // for its type; items of any other type are ignored.
                    val item = baseQuickAdapter!!.getItem(i)
                    if (item is EnMbPointMsgModel) {
                        item.isWasRead = true
                        EnMbPointMsgRepository.save(item)
                        // Only the setmbpratio action opens the price dialog, and other point
                        // messages are only marked read.
                        if (item.type == MsgContent.MsgAction.setmbpratio.name) {
                            trafficViewModel.showPriceInfoDialog(view1.context, item)
                        }
                    } else if (item is SdvnMessageModel) {
                        // The view model handles the click before the read flag is set and saved.
                        messageViewModel.onSdvnMessageClick(requireContext(), item)
                        item.setWasRead(true)
                        SysMsgRepository.saveSdvnMessage(item)
                    } else if (item is MsgCommonModel) {
                        messageViewModel.onCommonMessageClick(requireContext(), item)
                        item.setWasRead(true)
                        SysMsgRepository.saveCommonMessage(item)
                    }
                }
            adapter!!.onItemLongClickListener =
                BaseQuickAdapter.OnItemLongClickListener { baseQuickAdapter: BaseQuickAdapter<*, *>, view1: View, i: Int ->
                    val item = baseQuickAdapter.getItem(i) ?: return@OnItemLongClickListener false
                    messageViewModel.onMessageLongClick(requireContext(), item as MsgModel<*>)
                    // Returning true consumes the long press so the tap listener does not also
                    // run.
                    true
                }
            rv.adapter = adapter
        }
        this.view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)?.let { layout ->
            // Logged out, sync asks for nothing, so no new data ends the pull.
            layout.setupRefresh {
                SyncRefreshListener.onRefresh()
                // When logged in, the spinner keeps running until messagesObserver receives data
                // and stops it.
                if (!LoginManager.getInstance().isLoggedIn()) layout.isRefreshing = false
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 只观察login数据，如果登录了再设置
        LoginManager.getInstance().loginLiveData.observe(this) {
            // Bound to the fragment's lifecycle, so login changes are handled only while the
            // fragment is started.
            handleLoginState(it)
            // the account's messages come in as it logs in (or is found logged in), not only on a pull
            if (it) SyncManager.getInstance().sync()
        }
        // Defaults to true when there are no arguments or the key is absent.
        showHeader = arguments?.getBoolean(ARGS_IS_SHOW_HEADER,true)?:true
    }

    override fun onResume() {
        super.onResume()
        // 立即根据当前状态更新
        handleLoginState(LoginManager.getInstance().loginLiveData.value == true)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 将重置消息列表，通常由于登出操作
     */
    private fun clearMessages() {
        // 移除旧的观察者并重置消息
        currentMessages?.removeObserver(messagesObserver)
        // The list and header are reset only once the adapter exists, but the view model is
        // cleared in every case.
        adapter?.let {
            it.setNewData(null)
            updateMarkAllHeader(false)
            LogUtil.log("logout  set list null")
        }
        messageViewModel.clearMessages()// 清除消息
    }

    /**
     * 处理登录状态变化
     * 根据登录状态更新消息列表，如果用户登录，则加载用户的消息；如果用户未登录，则清除消息
     */
    private fun handleLoginState(isLogined: Boolean) {
        if (isLogined) {
            // 用户登录时加载消息
            val currentUserId = CmApi.getInstance().baseInfo.userId ?: ""
            if (StringUtils.isNotEmpty(currentUserId)) {
                currentMessages = messageViewModel.getMessages(currentUserId)
                // Observing with the fragment as owner stops updates when the fragment is
                // destroyed.
                currentMessages?.observe(this, messagesObserver)
            } else {
                // 如果 userId 为空，也应该清除消息
                clearMessages()
            }
        } else {
            // 用户登出时清除消息
            clearMessages()
        }
    }

    private fun updateMarkAllHeader(canClicked: Boolean) {
        try {
            // All headers are removed first, so repeated calls never stack up headers.
            val adpater = this.adapter?:return
            adpater.apply {
                removeAllHeaderView()
                if (!showHeader) return@apply
                val context = requireContext()
                val headerView =
                    LayoutInflater.from(context).inflate(R.layout.layout_header_center_btn, null)
                headerView.findViewById<TextView>(R.id.header).let {
                    if (canClicked) {
                        it.setText(R.string.tips_mark_all_read)
                        it.setOnClickListener {
                            DialogUtils.showConfirmDialog(
                                context,
                                0,
                                R.string.tips_mark_all_read,
                                R.string.confirm,
                                R.string.cancel
                            ) { di, isOk ->
                                di.dismiss()
                                if (isOk) {
                                    // Passes the adapter's data at the moment of confirmation, not
                                    // at the moment the header was built.
                                    messageViewModel.markAllRead(adpater.getData())
                                }
                            }
                        }
                        addHeaderView(headerView)
                    } else {
                        // With nothing unread, the header is still added but its text view is
                        // hidden.
                        it.visibility = View.GONE
                        addHeaderView(headerView)
                    }
                }
            }
        } catch (ignore: Exception) {
        }
    }
    /**
     * Holds no state, so a single shared instance serves every fragment.
     */
    private object SyncRefreshListener :
        SwipeRefreshLayout.OnRefreshListener {
        override fun onRefresh() {
            SyncManager.getInstance().sync()
        }

    }


    companion object{
        private const val ARGS_IS_SHOW_HEADER = "arg_is_show_header"

        /**
         * The flag is stored in the arguments so that onCreate reads it back into showHeader.
         */
        fun newInstance(isShowHeader: Boolean): MessageListFragment {
            val fragment = MessageListFragment()
            val args  = Bundle()
            args.putBoolean(ARGS_IS_SHOW_HEADER,isShowHeader)
            fragment.arguments = args
            return fragment
        }
    }
}
