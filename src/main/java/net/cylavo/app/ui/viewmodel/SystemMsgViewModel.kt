/*
 * Merges three ObjectBox live queries for one user into a single MediatorLiveData that is kept for
 * the view model's life. Each query's latest list sits in its own slot, and every emission
 * rebuilds the merged list sorted by timestamp. getMessages first calls clearMessages, so only one
 * user's queries feed the list at a time. Marking as read writes through the repository for each
 * message's kind, while deletion goes straight to the message's box, which the live queries then
 * reflect.
 */
package net.cylavo.app.ui.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import app.device.DbHelper
import app.device.db.repo.EnMbPointMsgRepository
import app.device.db.repo.SysMsgRepository
import io.objectbox.android.ObjectBoxLiveData
import io.obnolia.mobile.R
import net.valnerel.common.vo.EnMbPointMsgModel
import net.valnerel.common.vo.EnMbPointMsgModelInfo
import net.valnerel.common.vo.MsgCommonModel
import net.valnerel.common.vo.MsgCommonModelInfo
import net.valnerel.common.vo.MsgModel
import net.valnerel.common.vo.SdvnMessageModel
import net.valnerel.common.vo.SdvnMessageModelInfo
import net.valnerel.nascommon.utils.DialogUtils

/**
 * The message centre: the account's stored messages of the three kinds (the account server's, the
 * virtual network's and the traffic-price ones), newest first, and what tapping them does.
 */
class SystemMsgViewModel : ViewModel() {
    /**
     * One mediator serves every user, so observers keep the same LiveData across getMessages
     * calls.
     */
    private val messages = MediatorLiveData<List<MsgModel<*>>>()
    /**
     * Kept so clearMessages can detach exactly the queries that were added.
     */
    private val sources = mutableListOf<LiveData<out List<MsgModel<*>>>>()

    /** Follows the messages of the user; a call for another user replaces the previous one's. */
    fun getMessages(userId: String): LiveData<List<MsgModel<*>>> {
        clearMessages()
        val store = DbHelper.getBoxStore()
        // Common messages must also have display set to true; the other two kinds are filtered by
        // user alone.
        val kinds: List<LiveData<out List<MsgModel<*>>>> = listOf(
            ObjectBoxLiveData(store.boxFor(MsgCommonModel::class.java).query()
                .equal(MsgCommonModelInfo.userId, userId).equal(MsgCommonModelInfo.display, true).build()),
            ObjectBoxLiveData(store.boxFor(SdvnMessageModel::class.java).query()
                .equal(SdvnMessageModelInfo.userId, userId).build()),
            ObjectBoxLiveData(store.boxFor(EnMbPointMsgModel::class.java).query()
                .equal(EnMbPointMsgModelInfo.userId, userId).build())
        )
        // A slot stays null until its query first emits; filterNotNull lets the merged list appear
        // early, e.g. with only two network messages once that query alone has emitted.
        val lists = arrayOfNulls<List<MsgModel<*>>>(kinds.size)
        kinds.forEachIndexed { i, kind ->
            sources.add(kind)
            messages.addSource(kind) { list ->
                lists[i] = list
                // Newest first, e.g. timestamps 100, 300 and 200 give 300, 200, 100.
                messages.value = lists.filterNotNull().flatten().sortedByDescending { it.timestamp }
            }
        }
        return messages
    }

    /** Stops following the messages and empties the list, as after a logout. */
    fun clearMessages() {
        sources.forEach { messages.removeSource(it) }
        sources.clear()
        // Observers see an empty list at once rather than the previous user's messages.
        messages.value = emptyList()
    }

    fun markAllRead(list: List<MsgModel<*>>) {
        // Only unread messages are written, so already-read ones cost no save; a kind not matched
        // in save is marked read in memory only.
        list.filter { !it.isWasRead }.forEach {
            it.isWasRead = true
            save(it)
        }
    }

    fun onSdvnMessageClick(context: Context, message: SdvnMessageModel) {
        showMessage(context, message.username, message.message)
    }

    fun onCommonMessageClick(context: Context, message: MsgCommonModel) {
        showMessage(context, message.title, message.content)
    }

    /** Offers to delete the message. */
    fun onMessageLongClick(context: Context, message: MsgModel<*>) {
        DialogUtils.showConfirmDialog(context, 0, R.string.delete_this_selected_msg, R.string.delete, R.string.cancel) { dialog, isOk ->
            dialog.dismiss()
            if (isOk) {
                // The box is chosen by the message's runtime class, so each kind is removed by id
                // from its own store.
                DbHelper.getBoxStore().boxFor(message.javaClass).remove(message.id)
            }
        }
    }

    /**
     * An information dialog whose single button only closes it.
     */
    private fun showMessage(context: Context, title: String?, text: String?) {
        DialogUtils.showConfirmDialog(context, title, text, context.getString(R.string.ok), null) { dialog, _ ->
            dialog.dismiss()
        }
    }

    private fun save(message: MsgModel<*>) {
        when (message) {
            is EnMbPointMsgModel -> EnMbPointMsgRepository.save(message)
            is SdvnMessageModel -> SysMsgRepository.saveSdvnMessage(message)
            is MsgCommonModel -> SysMsgRepository.saveCommonMessage(message)
        }
    }
}
