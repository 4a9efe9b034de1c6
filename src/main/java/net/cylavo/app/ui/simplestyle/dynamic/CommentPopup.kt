/*
 * Builds a comment from the typed text and the current account, hands it to the comment store, and
 * closes.
 */
package net.cylavo.app.ui.simplestyle.dynamic

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.lxj.xpopup.core.BottomPopupView
import io.obnolia.mobile.R
import net.cylavo.app.service.AppConfig
import net.cylavo.app.ui.simplestyle.dynamic.cache.DynamicStore
import net.valnerel.cmapi.CMAPI
import net.valnerel.common.vo.Dynamic
import net.valnerel.common.vo.DynamicComment

/**
 * The input of a comment on a moment. The comment is cached under the moment at once and sent by
 * DynamicService.
 */
class CommentPopup(context: Context, private val dynamic: Dynamic) : BottomPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.layout_dynamic_comment_popup

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.btnSend).setOnClickListener {
            val comment = DynamicComment()
            // The moment's server id goes into the comment, while the store files the comment
            // under the moment's local autoIncreaseId.
            comment.momentID = dynamic.id
            comment.uid = AppConfig.currentUid()
            comment.username = CMAPI.getInstance().baseInfo?.account
            // The text is taken as typed, empty included.
            comment.content = findViewById<EditText>(R.id.etComment).text.toString()
            DynamicStore.commentStore.insertComment(comment, dynamic.autoIncreaseId) { id ->
                AppConfig.sendAction("comment", id)
                null
            }
            // Closes right after handing the comment to the store, without waiting for its
            // callback.
            dismiss()
        }
    }
}
