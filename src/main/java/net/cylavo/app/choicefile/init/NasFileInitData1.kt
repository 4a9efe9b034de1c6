/*
 * Holds the settings for a file-choosing screen aimed at a NAS share, and exposes them through
 * ChoiceFileArgs. Every value is fixed when the object is built. The defaults are: folder creation
 * off, any-folder confirmation on, an unlimited pick count and root path type 7. equals, hashCode
 * and toString are written by hand over all thirteen constructor values, so a new value must be
 * added to all three for equal objects to keep hashing alike.
 */
package net.cylavo.app.choicefile.init

import net.cylavo.app.ui.function_ui.choicefile.base.ChoiceFileArgs
import net.cylavo.app.ui.function_ui.choicefile.base.ChoiceFileType

class NasFileInitData1(
        override val deviceId: String?,
        val targetSharePathType: Int,
        val targetSharePath: String?,
        val fragmentTitle: String?,
        override val oneOSFilterType: ChoiceFileType? = ChoiceFileType.ALL,
        /**能否增加文件夹*/
        private val mAddFolderAble: Boolean = false,
        /**是否够用任意文件夹确认按钮*/
        private val mOptionalFolderAble: Boolean = true,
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
     * The two flags stay private and reach callers only through these interface getters, so
     * callers read them like any other ChoiceFileArgs value.
     */
    override val addFolderAble: Boolean
        get() = mAddFolderAble
    override val optionalFolderAble: Boolean
        get() = mOptionalFolderAble

    /**
     * Fixed to false for every instance; no constructor value changes it.
     */
    override val customPathDisabled: Boolean
        get() = false

    /**
     * Equal only to another NasFileInitData1 whose thirteen values all match, private flags
     * included.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NasFileInitData1) return false

        if (deviceId != other.deviceId) return false
        if (targetSharePathType != other.targetSharePathType) return false
        if (targetSharePath != other.targetSharePath) return false
        if (fragmentTitle != other.fragmentTitle) return false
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
        // Folds each value in the same order as equals, with factor 31, nulls counted as 0 and
        // booleans as 1 or 0. With deviceId null and targetSharePathType 3, result is 3 after the
        // second step.
        var result = deviceId?.hashCode() ?: 0
        result = 31 * result + targetSharePathType
        result = 31 * result + (targetSharePath?.hashCode() ?: 0)
        result = 31 * result + (fragmentTitle?.hashCode() ?: 0)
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
        // The labels carry an m prefix that the property names do not have.
        return "NasFileInitData1(mDeviceId=$deviceId, mTargetSharePathType=$targetSharePathType, " +
                "mTargetSharePath=$targetSharePath, mFragmentTitle=$fragmentTitle," +
                " mOneOSFilterType=$oneOSFilterType, mAddFolderAble=$mAddFolderAble, " +
                "mOptionalFolderAble=$mOptionalFolderAble, mMaxNum=$maxNum, mInitPath=$initPath," +
                " mInitPathType=$initPathType, mRootPathType=$rootPathType, mRNoDataTips=$rNoDataTips," +
                " mGroupId=$groupId)"
    }
}
