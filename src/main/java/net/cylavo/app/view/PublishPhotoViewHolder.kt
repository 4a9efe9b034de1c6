package net.cylavo.app.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A picture chosen for a new moment, in the publish screen's grid.
 */
class PublishPhotoViewHolder(view: View) : RecyclerView.ViewHolder(view)
