package org.prirarel.libwidget

import android.view.View

interface OnItemClickListener<T> {
    fun onItemClick(item: T, position: Int, view: View)
}
