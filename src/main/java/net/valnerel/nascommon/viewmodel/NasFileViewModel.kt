package net.valnerel.nascommon.viewmodel

import net.valnerel.nascommon.model.FileViewType
import net.valnerel.nascommon.model.SortType2

/** The view model of a NAS file browser. */
open class NasFileViewModel : FileListViewModel() {
    /** How a browser shows its files: their order and list or grid. */
    class FileSelection(val sortType: SortType2, val viewType: FileViewType)
}
