/*
 * Shows a popup with a sort-field radio group (time, name, size) and a view-type group (grid,
 * list), seeded from the order and view type passed in and reporting user changes through two
 * optional listeners. Picking a new field sets its descending order, while tapping the field
 * already checked flips between ascending and descending. The fieldSwitched flag links the group's
 * checked-change listener to the shared click listener, so one tap on a new field is not also
 * taken as a flip. Only the checked sort button carries an arrow icon for the direction.
 */
package net.cylavo.app.ui.nas.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import io.obnolia.mobile.R
import util.log.LogUtil
import net.cylavo.app.util.DimensionUtils
import net.valnerel.nascommon.model.FileViewType
import net.valnerel.nascommon.model.SortType2

class SortMenuPopup2(
    context: Context,
    order: SortType2,
    viewer: FileViewType
) : PopupWindow() {
    private var viewTypeListener: ItemSelectListener<FileViewType>? = null
    private var sortListener: ItemSelectListener<SortType2>? = null
    /**
     * Public so the owner can read the latest choice; writing it from outside does not refresh the
     * radio buttons or icons.
     */
    var sortOrder: SortType2
    var viewerType: FileViewType
    private var holder: BaseViewHolder
    /** The click that checks another field reaches the click listener after the field changed. */
    private var fieldSwitched = false
    /**
     * Only these buttons can carry a direction icon; the view-type buttons are not in the list.
     */
    private val sortOptionIds = listOf(R.id.sort_by_time, R.id.sort_by_name, R.id.sort_by_size)
    /**
     * Edge length in pixels for sort icon bounds, converted once from the context.
     */
    private val iconSize = DimensionUtils.dpToPx(context, 18)

    init {
        sortOrder = order
        viewerType = viewer
        val root = LayoutInflater.from(context).inflate(R.layout.sort_menu_popup_v2, null, false)
        contentView = root
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        holder = BaseViewHolder(root)
        holder.addOnClickListener(R.id.sort_by_time)
        holder.addOnClickListener(R.id.sort_by_name)
        holder.addOnClickListener(R.id.sort_by_size)
        holder.addOnClickListener(R.id.display_by_grid)
        holder.addOnClickListener(R.id.display_by_list)

        LogUtil.log("FileOrderTypeV2: $sortOrder ,FileViewerType: $viewerType")
        val groupSort = holder.getView<RadioGroup>(R.id.group_sort)
        // An order outside the six named values maps to -1, so check(-1) clears the group and no
        // sort button gets an icon.
        val sortCheckedId = when (sortOrder) {
            SortType2.name_asc, SortType2.name_desc -> {
                R.id.sort_by_name
            }
            SortType2.size_asc, SortType2.size_desc -> {
                R.id.sort_by_size
            }
            SortType2.time_asc, SortType2.time_desc -> {
                R.id.sort_by_time
            }
            else -> -1
        }
        updateSortIcons(context, sortCheckedId, isSortAscending())
        // The initial check runs before the listener is attached, so setup reports no selection.
        groupSort.check(sortCheckedId)
        groupSort.setOnCheckedChangeListener { group, checkedId ->
            fieldSwitched = true
            when (checkedId) {
                R.id.sort_by_name -> {
                    // A newly chosen field always starts descending, e.g. moving from time_asc to
                    // name gives name_desc.
                    sortOrder = SortType2.name_desc
                }
                R.id.sort_by_size -> {
                    sortOrder = SortType2.size_desc
                }
                R.id.sort_by_time -> {
                    sortOrder = SortType2.time_desc
                }
            }
            updateSortIcons(context, checkedId, isSortAscending())
            sortListener?.onItemSelected(sortOrder)
        }
        val viewCheckedId = when (viewerType) {
            FileViewType.GRID -> {
                R.id.display_by_grid
            }
            FileViewType.LIST -> {
                R.id.display_by_list
            }
            else -> -1
        }
        val groupView = holder.getView<RadioGroup>(R.id.group_view)
        // Checked before its listener is attached, so setup sends no view-type event.
        groupView.check(viewCheckedId)
        val isListView = viewerType == FileViewType.LIST
        setViewTypeIcons(context, isListView)
        // Any checked id other than the list button yields GRID.
        groupView.setOnCheckedChangeListener { group, checkedId ->
            viewerType = if (checkedId == R.id.display_by_list) {
                FileViewType.LIST
            } else {
                FileViewType.GRID
            }
            setViewTypeIcons(context, viewerType == FileViewType.LIST)
            viewTypeListener?.onItemSelected(viewerType)
        }

        // Clicking the already selected sort option toggles between ascending and descending
        holder.setOtherClickListener(View.OnClickListener { v: View ->
            val switched = fieldSwitched
            // Cleared on every click, so only the click right after a field change is skipped and
            // the next tap on that field flips it.
            fieldSwitched = false
            // After a field switch nothing flips; otherwise, e.g., name_desc becomes name_asc, and
            // a tap on a view-type button or on a field not matching the current order changes
            // nothing.
            val any = if (switched) false else when (v.id) {
                R.id.sort_by_name -> {
                    if (sortOrder == SortType2.name_asc) {
                        sortOrder = SortType2.name_desc
                        true
                    } else if (sortOrder == SortType2.name_desc) {
                        sortOrder = SortType2.name_asc
                        true
                    } else {
                        false
                    }
                }
                R.id.sort_by_size -> {
                    if (sortOrder == SortType2.size_asc) {
                        sortOrder = SortType2.size_desc
                        true
                    } else if (sortOrder == SortType2.size_desc) {
                        sortOrder = SortType2.size_asc
                        true
                    } else {
                        false
                    }
                }
                R.id.sort_by_time -> {
                    if (sortOrder == SortType2.time_asc) {
                        sortOrder = SortType2.time_desc
                        true
                    } else if (sortOrder == SortType2.time_desc) {
                        sortOrder = SortType2.time_asc
                        true
                    } else {
                        false
                    }
                }
                else -> {
                    false
                }
            }
            // Icons and the listener update only when the order actually flipped.
            if (any) {
                updateSortIcons(context, v.id, isSortAscending())
                sortListener?.onItemSelected(sortOrder)
            }
        })
    }

    /**
     * Case-insensitive suffix test on the enum constant name, e.g. size_asc gives true and
     * time_desc gives false.
     */
    private fun isSortAscending(): Boolean = sortOrder.name.endsWith("_asc", true)

    private fun setViewTypeIcons(context: Context, isListView: Boolean) {
        // Both calls pass null for the direction, so setSortIcon leaves each view-type button
        // without an end drawable.
        setSortIcon(context, R.id.display_by_list, isListView, null)
        setSortIcon(context, R.id.display_by_grid, !isListView, null)
    }

    private fun setSortIcon(
        context: Context,
        @IdRes viewId: Int,
        show: Boolean,
        showDesc: Boolean?
    ) {
        // Only a shown button with a known direction gets a drawable: true picks icon_order, false
        // picks icon_reverse_order, and every other case yields null.
        val resIcon = if (showDesc == null) {
            null
        } else {
            if (show) {
                ContextCompat.getDrawable(
                    context,
                    if (showDesc) R.drawable.icon_order else R.drawable.icon_reverse_order
                )
            } else {
                null
            }
        }
        // setCompoundDrawables draws with the drawable's current bounds, so they are set first; a
        // null icon removes the end drawable.
        resIcon?.setBounds(0, 0, iconSize, iconSize)
        val textView = holder.getView<RadioButton>(viewId)
        textView.setCompoundDrawables(null, null, resIcon, null)
    }

    private fun updateSortIcons(context: Context, @IdRes viewId: Int, showDesc: Boolean?) {
        sortOptionIds.forEach {
            // Only the button whose id matches gets an icon; an id of -1 leaves all three bare.
            setSortIcon(context, it, it == viewId, showDesc)
        }
    }

    /**
     * Affects only later user changes; passing null stops sort notifications.
     */
    fun setSortListener(sortListener: ItemSelectListener<SortType2>?) {
        this.sortListener = sortListener
    }

    fun setViewTypeListener(viewTypeListener: ItemSelectListener<FileViewType>?) {
        this.viewTypeListener = viewTypeListener
    }
}
