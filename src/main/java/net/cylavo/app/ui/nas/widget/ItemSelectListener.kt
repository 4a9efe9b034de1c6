package net.cylavo.app.ui.nas.widget

/** Told which item of a menu the user picked (a sort order, a view type, ...). */
fun interface ItemSelectListener<T> {
    fun onItemSelected(item: T)
}
