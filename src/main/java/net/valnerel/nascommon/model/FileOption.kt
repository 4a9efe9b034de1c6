package net.valnerel.nascommon.model

/** One entry of a file action menu: its id, icons, title and the action it starts. */
class FileOption(
    val id: Int,
    val normalIcon: Int,
    val pressedIcon: Int,
    val titleRes: Int,
    val action: FileManageAction
)
