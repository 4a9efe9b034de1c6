/*
 * Binds each moment of the feed to a reused row and registers each row's text expander with the
 * view model's cleanupTasks. submit swaps in the whole list, and when the moments' local ids
 * change it clears the expanders' saved states. The attach listener keeps the expanders in
 * cleanupTasks only while the list is attached. Likes, comments and deletes go to the like
 * handler, the comment popup and AppConfig.sendAction.
 */
package net.cylavo.app.ui.simplestyle.dynamic

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import io.obnolia.mobile.R
import net.cylavo.app.service.AppConfig
import net.cylavo.app.ui.simplestyle.dynamic.widget.DynamicLikeHandler
import net.cylavo.app.ui.simplestyle.dynamic.widget.MediaDisplay
import net.cylavo.app.ui.simplestyle.dynamic.widget.TextExpander
import net.cylavo.app.util.DateUtils2
import net.cylavo.app.util.DialogHelper
import net.valnerel.common.vo.Dynamic

/**
 * The moments of the feed: each with its author, time, collapsible text, pictures (the viewer
 * opens on a tap), likes (a tap gives or takes back the user's), comments (a tap writes one) and,
 * on the user's own, delete.
 */
class DynamicAdapter(private val viewModel: DynamicViewModel, private val recyclerView: RecyclerView) :
    RecyclerView.Adapter<DynamicAdapter.Holder>() {
    private var items: List<Dynamic> = emptyList()
    /**
     * Holds one expander for each holder ever created; it grows with the holders and is never
     * trimmed.
     */
    private val expanders = mutableListOf<TextExpander>()

    init {
        // The expanders are kept by the view model only while this list is on screen.
        recyclerView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Removing them first keeps a reattach from adding the same expanders twice.
                viewModel.cleanupTasks.removeAll(expanders)
                viewModel.cleanupTasks.addAll(expanders)
            }

            override fun onViewDetachedFromWindow(v: View) {
                viewModel.cleanupTasks.removeAll(expanders)
            }
        })
    }

    fun submit(list: List<Dynamic>) {
        // The texts' states are kept by position: they no longer hold once the moments move.
        if (list.map { it.autoIncreaseId } != items.map { it.autoIncreaseId }) {
            // Compares local ids in order. Going from [3, 2, 1] to [4, 3, 2, 1] clears the states
            // of every task in cleanupTasks, while the same ids in the same order keep them.
            viewModel.cleanupTasks.forEach { it.clearStates() }
        }
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_dynamic_simplestyle, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) = holder.bind(items[position], position)

    inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
        private val content = view.findViewById<TextView>(R.id.tvContent)
        // Each holder's expander joins both the view model's tasks and this adapter's list when
        // the holder is created, so the attach listener can withdraw it later.
        private val expander = TextExpander.create(content, view.findViewById(R.id.tvExpandOrFold), recyclerView)
            .also { viewModel.cleanupTasks.add(it); expanders.add(it) }
        private val likes = DynamicLikeHandler.createLikeHandler(viewModel, view.findViewById(R.id.tvLike))
        private val images = listOf(R.id.ivImage0, R.id.ivImage1, R.id.ivImage2, R.id.ivImage3, R.id.ivImage4,
            R.id.ivImage5, R.id.ivImage6, R.id.ivImage7, R.id.ivImage8, R.id.ivImage9)
        // Ten picture views and ten play marks, paired by index.
        private val media = MediaDisplay.create(images.map { view.findViewById<ImageView>(it) },
            listOf(R.id.ivPlay0, R.id.ivPlay1, R.id.ivPlay2, R.id.ivPlay3, R.id.ivPlay4, R.id.ivPlay5, R.id.ivPlay6,
                R.id.ivPlay7, R.id.ivPlay8, R.id.ivPlay9).map { view.findViewById<ImageView>(it) })
        private val comments = view.findViewById<LinearLayout>(R.id.clCommentItem)

        fun bind(item: Dynamic, position: Int) {
            val context = itemView.context
            itemView.findViewById<TextView>(R.id.tvUserName).text = item.username
            // createAt is in seconds; a missing value shows as time 0.
            itemView.findViewById<TextView>(R.id.tvTime).text = DateUtils2.formatRelativeDate((item.createAt ?: 0) * 1000)
            // The expander keeps a position it showed; another moment there is shown anew.
            if (content.getTag(R.id.tvContent) != item.autoIncreaseId) content.tag = null
            content.setTag(R.id.tvContent, item.autoIncreaseId)
            expander.bind(position, item.content)

            // One picture stands alone in the first view, more fill the grid after it.
            val medias = item.mediasPO.sortedBy { it.index ?: 0 }.take(9)
            itemView.findViewById<View>(R.id.clImagePanel).isVisible = medias.isNotEmpty()
            media.init(context)
            media.setTexts(AppConfig.mainDeviceId, AppConfig.vip)
            // A reused row may still show the pictures of its last moment, so all ten slots are
            // hidden first.
            images.indices.forEach { media.setSpan(it, View.GONE) }
            // Nine pictures fill slots 1 to 9, so slot 0 only ever holds a lone picture.
            if (medias.size == 1) media.showMediaAt(context, 0, medias[0], null)
            else medias.forEachIndexed { index, it -> media.showMedia(index + 1, it) }
            media.showMediaList(context, medias)

            likes.bindLikes(context, item.autoIncreaseId, item.id, item.likesPO)
            likes.bindCount(item.id, item.likesPO)
            itemView.findViewById<View>(R.id.tvComment).apply {
                // Hidden while the moment's id is -1; CommentPopup stores that id as the comment's
                // momentID.
                isVisible = item.id != -1L
                setOnClickListener { XPopup.Builder(context).asCustom(CommentPopup(context, item)).show() }
            }
            // The row is reused, so the old comment lines are removed before the new ones are
            // added, oldest first, with a missing time counting as 0.
            comments.removeAllViews()
            item.commentsPO.sortedBy { it.createAt ?: 0 }.forEach {
                comments.addView(TextView(context).apply {
                    text = context.getString(R.string.dynamic_comment_line, it.username, it.content)
                    setTextColor(ContextCompat.getColor(context, R.color.dynamic_comment_color))
                })
            }
            itemView.findViewById<View>(R.id.tvDelete).apply {
                // Only the author's own moments offer delete.
                isVisible = item.uid == AppConfig.currentUid()
                setOnClickListener {
                    DialogHelper.showTwoButtonResDialog(context, R.string.dynamic_delete_confirm, R.string.delete,
                        { _, _, dialog, _ ->
                            dialog.dismiss()
                            // The local id is sent, not the server id.
                            AppConfig.sendAction("deleteDynamic", item.autoIncreaseId)
                        }, R.string.cancel, null)
                }
            }
        }
    }
}
