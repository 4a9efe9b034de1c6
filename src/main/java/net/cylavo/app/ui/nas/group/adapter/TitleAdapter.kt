/*
 * Holds one optional title and always renders it in exactly one row. setTitle stores the text and
 * refreshes the row, which makes onBindViewHolder push the text into the holder's TextView.
 */
package net.cylavo.app.ui.nas.group.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.obnolia.mobile.R

class TitleAdapter : RecyclerView.Adapter<TitleAdapter.TitleViewHolder>() {
    //当前标题
    private var title: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleViewHolder {
        return TitleViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_simple_title, parent, false)
        )
    }

    /**
     * The count is fixed at 1, so the row exists even when no title is set; a null title then
     * shows as empty text.
     */
    override fun getItemCount() = 1

    override fun onBindViewHolder(holder: TitleViewHolder, position: Int) {
        holder.bindTitle(title)
    }

    /**
     * 设置标题
     */
    fun setTitle(title: String?) {
        this.title = title
        // A full refresh is used, which with a single row rebinds only that row.
        notifyDataSetChanged()
    }


    class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bindTitle(str: String?) {
            // The TextView is looked up on every bind rather than being cached in the holder.
            val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
            tvTitle.text = str
        }
    }
}
