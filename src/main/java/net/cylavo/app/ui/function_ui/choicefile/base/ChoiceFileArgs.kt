package net.cylavo.app.ui.function_ui.choicefile.base

/**
 * What a NAS file chooser shows. The first members are named as NasFileInitData1/2 set them;
 * BaseChoiceFileFragment reads the same values under the names below them.
 */
interface ChoiceFileArgs {
    val deviceId: String?
    val oneOSFilterType: ChoiceFileType?

    /** How many files may be chosen; 1 chooses at the first tap. */
    val maxNum: Int

    /** The folder shown first, and its space (a FileServerType value); null starts at the roots. */
    val initPath: String?
    val initPathType: Int?

    /** The roots listed, a bit mask: 1 private, 2 public, 4 safe box, 8 external storage. */
    val rootPathType: Int
    val rNoDataTips: String?
    val groupId: Long?

    /** Whether new folders can be made. */
    val addFolderAble: Boolean

    /** Whether folders can be chosen as well as opened. */
    val optionalFolderAble: Boolean
    val customPathDisabled: Boolean

    val deviceKey: String get() = deviceId.orEmpty()
    val fileType: ChoiceFileType get() = oneOSFilterType ?: ChoiceFileType.ALL
    val selectLimit: Int get() = maxNum
    val initialPath: String? get() = initPath
    val shareType: Int? get() = initPathType
    val rootType: Int get() = rootPathType
    val emptyText: String? get() = rNoDataTips
    val bottomBarVisible: Boolean get() = addFolderAble
    val showCheckbox: Boolean get() = optionalFolderAble
    val showExtraView: Boolean get() = false
}
