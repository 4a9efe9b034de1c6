/*
 * Holds the settings for a file-choosing screen on a device, exposed through ChoiceFileArgs, with
 * a showConfirmTv value in place of a target share path. Its folder defaults are the reverse of
 * NasFileInitData1's: folder creation on and any-folder confirmation off. The pick count is
 * unlimited and the root path type is 7. equals, hashCode and toString cover all twelve
 * constructor values by hand, so they must be kept in step whenever a value is added.
 */
package net.cylavo.app.choicefile.init

import net.cylavo.app.ui.function_ui.choicefile.base.ChoiceFileArgs
import net.cylavo.app.ui.function_ui.choicefile.base.ChoiceFileType

class NasFileInitData2(
        override val deviceId: String?,
        val fragmentTitle: String?,
        val showConfirmTv: Boolean = true,
        override val oneOSFilterType: ChoiceFileType? = ChoiceFileType.ALL,
        /**能否增加文件夹*/
        private val mAddFolderAble: Boolean = true,
        /**是否够用任意文件夹确认按钮*/
        private val mOptionalFolderAble: Boolean = false,
        /**最大可选数量*/
        override val maxNum: Int = Int.MAX_VALUE,
        /**界面初始目录*/
        override val initPath: String? = null,
        override val initPathType: Int? = null,
        override val rootPathType: Int = 7,
        override val rNoDataTips: String? = null,
        override val groupId: Long? = null
) : ChoiceFileArgs {

    /**
     * The private flags are reached only through these interface getters.
     */
    override val addFolderAble: Boolean
        get() = mAddFolderAble
    override val optionalFolderAble: Boolean
        get() = mOptionalFolderAble

    /**
     * Always false here, whatever the constructor receives.
     */
    override val customPathDisabled: Boolean
        get() = false

    /**
     * Equal only to another NasFileInitData2 whose twelve values all match, private flags
     * included.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NasFileInitData2) return false

        if (deviceId != other.deviceId) return false
        if (fragmentTitle != other.fragmentTitle) return false
        if (showConfirmTv != other.showConfirmTv) return false
        if (oneOSFilterType != other.oneOSFilterType) return false
        if (mAddFolderAble != other.mAddFolderAble) return false
        if (mOptionalFolderAble != other.mOptionalFolderAble) return false
        if (maxNum != other.maxNum) return false
        if (initPath != other.initPath) return false
        if (initPathType != other.initPathType) return false
        if (rootPathType != other.rootPathType) return false
        if (rNoDataTips != other.rNoDataTips) return false
        if (groupId != other.groupId) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same fold order as equals. With deviceId null and showConfirmTv true, result
        // after the third step is 31 times the fragmentTitle hash (or 0), plus 1.
        var result = deviceId?.hashCode() ?: 0
        result = 31 * result + (fragmentTitle?.hashCode() ?: 0)
        result = 31 * result + (if (showConfirmTv) 1 else 0)
        result = 31 * result + (oneOSFilterType?.hashCode() ?: 0)
        result = 31 * result + (if (mAddFolderAble) 1 else 0)
        result = 31 * result + (if (mOptionalFolderAble) 1 else 0)
        result = 31 * result + maxNum
        result = 31 * result + (initPath?.hashCode() ?: 0)
        result = 31 * result + (initPathType?.hashCode() ?: 0)
        result = 31 * result + rootPathType
        result = 31 * result + (rNoDataTips?.hashCode() ?: 0)
        result = 31 * result + (groupId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Property names appear here with an m prefix they do not carry in code.
        return "NasFileInitData2(mDeviceId=$deviceId, mFragmentTitle=$fragmentTitle, " +
                "mShowConfirmTv=$showConfirmTv, mOneOSFilterType=$oneOSFilterType, " +
                "mAddFolderAble=$mAddFolderAble, mOptionalFolderAble=$mOptionalFolderAble, " +
                "mMaxNum=$maxNum, mInitPath=$initPath, mInitPathType=$initPathType," +
                " mRootPathType=$rootPathType, mRNoDataTips=$rNoDataTips, mGroupId=$groupId)"
    }


}
