/*
 * Decides which file actions a selection in a given space may offer, based on the session's user
 * info, the device model and the media check. Each action is a FileOption singleton whose id comes
 * from a counter advanced in declaration order, with init blocks skipping ids for actions that
 * have no option here. buildFileOptions passes every candidate through a caller bit mask via
 * addOptionIfFlagged. buildFileOptionsForDisplay adds candidates directly and treats the SAFE
 * space like PRIVATE for its checks. Both first add the permitted actions and then remove the ones
 * the selection rules out, so the order of add and remove steps decides the result.
 */
package net.valnerel.nascommon.model

import java.io.File
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.model.oneos.FileItem
import net.valnerel.nascommon.model.oneos.OneOSFile
import net.valnerel.nascommon.model.oneos.OneOSFileType
import net.valnerel.nascommon.model.oneos.session.DeviceSession
import net.valnerel.nascommon.utils.StringUtils
import io.obnolia.repo.files.data.FileSourceType
import lib.media.check.core.MediaChecker
import net.valnerel.nascommonlib.R

/**
 * Builds file action options based on file type, selection and permissions.
 */
object FileOptionsProvider {
    /**
     * Ids start at 1 shl 28 = 268435456, and property initializers and init blocks run in source
     * order. So copy gets 268435456, download 268435460, attributes 268435464 after the three
     * skipped ids, and restore 268435475. Moving a declaration or an init block shifts every later
     * id.
     */
    private var nextOptionId = 1 shl 28

    private val copyOption = FileOption(nextOptionId++,
        R.drawable.btn_opt_copy, R.drawable.btn_opt_copy_pressed, R.string.copy_file,
        FileManageAction.COPY
    )
    private val moveOption = FileOption(nextOptionId++,
        R.drawable.btn_opt_move, R.drawable.btn_opt_move_pressed, R.string.move_file,
        FileManageAction.MOVE
    )
    private val deleteOption = FileOption(nextOptionId++,
        R.drawable.btn_opt_delete, R.drawable.btn_opt_delete_pressed, R.string.delete_file,
        FileManageAction.DELETE
    )
    private val renameOption = FileOption(nextOptionId++,
        R.drawable.btn_opt_rename, R.drawable.btn_opt_rename_pressed, R.string.rename_file,
        FileManageAction.RENAME
    )
    private val downloadOption = FileOption(nextOptionId++,
        R.drawable.btn_opt_download, R.drawable.btn_opt_download_pressed, R.string.download_file,
        FileManageAction.DOWNLOAD
    )

    init {
        // Ids kept for UPLOAD, ENCRYPT and DECRYPT, which have no option here
        nextOptionId++
        nextOptionId++
        nextOptionId++
    }

    private val attributesOption = FileOption(nextOptionId++,
        R.drawable.btn_opt_attr, R.drawable.btn_opt_attr_pressed, R.string.attr_file,
        FileManageAction.ATTRIBUTES
    )
    private val cleanRecycleOption = FileOption(nextOptionId++,
        R.drawable.btn_opt_delete, R.drawable.btn_opt_delete_pressed, R.string.clean_recycle_file,
        FileManageAction.CLEAN_RECYCLE
    )
    private val shareOption = FileOption(nextOptionId++,
        R.drawable.btn_opt_share, R.drawable.btn_opt_share_pressed, R.string.tab_share,
        FileManageAction.SHARE
    )

    init {
        // Ids kept for CHMOD and MORE, which have no option here
        nextOptionId++
        nextOptionId++
    }

    private val extractOption = FileOption(nextOptionId++,
        R.drawable.btn_opt_extract, R.drawable.btn_opt_extract_pressed, R.string.extract_file,
        FileManageAction.EXTRACT
    )
    private val archiverOption = FileOption(nextOptionId++,
        R.drawable.btn_opt_archiver, R.drawable.btn_opt_extract_pressed, R.string.archiver_file,
        FileManageAction.ARCHIVER
    )

    init {
        // Id kept for BACK, which has no option here
        nextOptionId++
    }

    private val torrentCreateOption = FileOption(nextOptionId++,
        R.drawable.icon_bt_white, R.drawable.icon_bt_white, R.string.fast_transfer,
        FileManageAction.TORRENT_CREATE
    )
    private val favoriteOption = FileOption(nextOptionId++,
        R.drawable.icon_favorite_w_20dp, R.drawable.icon_favorite_w_20dp, R.string.favorite,
        FileManageAction.FAVORITE
    )
    private val unfavoriteOption = FileOption(nextOptionId++,
        R.drawable.icon_unfavorite_w_20dp, R.drawable.icon_unfavorite_w_20dp, R.string.unfavorite,
        FileManageAction.UNFAVORITE
    )
    private val restoreOption = FileOption(nextOptionId++,
        R.drawable.icon_opt_file_restore, R.drawable.icon_opt_file_restore, R.string.restore,
        FileManageAction.RESTORE_RECYCLE
    )

    // Adds the option only when its bit is set in flags
    private fun addOptionIfFlagged(
        options: ArrayList<FileOption>,
        option: FileOption,
        flags: Int,
        flag: Int
    ) {
        // Infix and binds tighter than !=, so this reads (flags and flag) != 0; flags = 3 passes
        // flag = 2 but not flag = 64.
        if (flags and flag != 0) {
            options.add(option)
        }
    }

    /**
     * Returns null when StringUtils.isEmpty reports no files; otherwise it returns a list that may
     * be empty. Each candidate goes through addOptionIfFlagged with a fixed bit: 64 for delete,
     * clean and restore, 2 for share, download and torrent, 256 for move, 16 for copy, 128 for
     * rename and the favorites-space unfavorite, 8 for extract, archive and unfavorite, and 1 for
     * attributes.
     */
    fun buildFileOptions(
        fileType: OneOSFileType,
        files: List<FileItem>,
        session: DeviceSession?,
        flags: Int
    ): ArrayList<FileOption>? {
        if (StringUtils.isEmpty(files)) {
            return null
        }

        val options = ArrayList<FileOption>()
        // Holds two bits for the final loop: bit 1 is toggled by a non-owned public item and bit 2
        // by a directory, and the loop stops once the value reaches 0.
        var downloadFlag = 3
        // Stays -10 when there is no session or no user info, and becomes -1 when the user has no
        // uid; the final loop passes it to isOwner.
        var selfUId = -10
        var isSuperAdmin = false
        var favoriteId = 0

        val userInfo = session?.userInfo
        if (session != null && userInfo != null) {
            selfUId = userInfo.uid ?: -1
            isSuperAdmin = userInfo.admin == 1
            favoriteId = userInfo.favoriteId
        }

        // Starts true only for PRIVATE, but whenever a session exists it is replaced by
        // FileSpaceHelper.canWriteInSpace, which for PRIVATE is true if any permission is
        // writeable.
        var privateFileCanDo = fileType == OneOSFileType.PRIVATE
        var isMedia = false
        var isBTServerOpened = false
        var isNetEnable = false
        var isTV = 0
        var canCopyFile = 1

        if (session != null) {
            // An absent deviceKey is passed to the media check as an empty string.
            isMedia = MediaChecker.getInstance().isMedia(session.deviceKey ?: "")
            session.isReachable
            val devModel = SessionManager.getInstance().getDeviceModel(session.deviceKey)
            if (devModel != null) {
                // When the device model is known, its owner-or-admin flag overrides the admin
                // value taken from user info.
                isSuperAdmin = devModel.isOwnerOrAdmin
                isBTServerOpened = devModel.isBtServerAvailable
                isNetEnable = devModel.isNetEnabled
                // isTV is 1 only for a TV-class device that also passes the media check; it
                // changes the recycle path depth expected below.
                isTV = if (DeviceHelper.isTv(devModel.deviceClass) && isMedia) 1 else 0
            }
            privateFileCanDo = FileSpaceHelper.canWriteInSpace(fileType, session.userInfo?.permissions)
            if (isMedia) {
                // Only media devices restrict copying: a guest there gets canCopyFile = 0, which
                // also blocks the favorite and archive options below.
                canCopyFile = if (session.userInfo?.isGuest == true) 0 else 1
            }
        }

        // In the recycle space, delete and clean are candidates under bit 64, and restore is added
        // as well only on media devices.
        if (fileType == OneOSFileType.RECYCLE) {
            addOptionIfFlagged(options, deleteOption, flags, 64)
            addOptionIfFlagged(options, cleanRecycleOption, flags, 64)
            if (isMedia) {
                addOptionIfFlagged(options, restoreOption, flags, 64)
            }

            var needPasteAtRecycle = true
            for (item in files) {
                // With "/" as separator, splitting counts a leading empty segment, so "/a/b" gives
                // ["", "a", "b"], size 3, and TV media devices expect size 4. The first item at
                // any other depth removes clean and restore and ends the scan.
                val pathList = item.path.split(File.separator)
                needPasteAtRecycle = if (isTV == 1) {
                    pathList.size == 4
                } else {
                    pathList.size == 3
                }
                if (!needPasteAtRecycle) {
                    options.remove(cleanRecycleOption)
                    if (isMedia) {
                        options.remove(restoreOption)
                    }
                    break
                }
            }

            // Attributes are offered only for a single selection, under bit 1.
            if (files.size == 1) {
                addOptionIfFlagged(options, attributesOption, flags, 1)
            }
        } else {
            // Share is withheld in the SAFE and GROUP spaces.
            if (fileType != OneOSFileType.SAFE && fileType != OneOSFileType.GROUP) {
                addOptionIfFlagged(options, shareOption, flags, 2)
            }

            addOptionIfFlagged(options, downloadOption, flags, 2)

            // On non-media devices, move and delete are always candidates; on media devices they
            // are candidates only when privateFileCanDo holds.
            if (!isMedia || (isMedia && privateFileCanDo)) {
                addOptionIfFlagged(options, moveOption, flags, 256)
            }

            if (canCopyFile == 1) {
                addOptionIfFlagged(options, copyOption, flags, 16)
            }

            if (!isMedia || (isMedia && privateFileCanDo)) {
                addOptionIfFlagged(options, deleteOption, flags, 64)
            }

            var isAllFileFav = false
            if (files.size == 1) {
                // A single selection is treated as a OneOSFile; any other FileItem makes this cast
                // throw ClassCastException.
                val file = files[0] as OneOSFile
                // Torrent creation needs the BT server, the network and owner/admin status
                // together, and all three come from the device model.
                if (isBTServerOpened && isNetEnable && isSuperAdmin) {
                    addOptionIfFlagged(options, torrentCreateOption, flags, 2)
                }

                if (file.isDirectory) {
                    if (!isMedia || (isMedia && privateFileCanDo)) {
                        addOptionIfFlagged(options, renameOption, flags, 128)
                    }
                } else {
                    val devModel = SessionManager.getInstance().getDeviceModel(session?.deviceKey)
                    DeviceHelper.supportedCompressVersion(if (devModel != null) devModel.deviceClass else 0)
                    // Extract is offered only when the file reports isExtract; rename for files
                    // follows the same media write rule as for directories.
                    if (!file.isDirectory && file.isExtract) {
                        addOptionIfFlagged(options, extractOption, flags, 8)
                    }
                    if (!file.isDirectory && (!isMedia || (isMedia && privateFileCanDo))) {
                        addOptionIfFlagged(options, renameOption, flags, 128)
                    }
                }

                addOptionIfFlagged(options, attributesOption, flags, 1)
            }

            // Favorite handling needs a media device, a non-guest user, a PUBLIC, PRIVATE or
            // database-type space, and a nonzero favoriteId.
            if (isMedia && canCopyFile == 1 &&
                (fileType == OneOSFileType.PUBLIC || fileType == OneOSFileType.PRIVATE || OneOSFileType.isDB(fileType)) &&
                favoriteId != 0
            ) {
                val tempList = ArrayList<OneOSFile>()
                for (item in files) {
                    if (item is OneOSFile) {
                        tempList.add(item)
                    }
                }
                // Starts true, so a selection with no OneOSFile items counts as all favorites; the
                // first non-favorite sets it to false and ends the loop.
                isAllFileFav = true
                for (i in tempList) {
                    if (!i.isFavorite) {
                        isAllFileFav = false
                    }
                    if (!isAllFileFav) {
                        break
                    }
                }
                // When every OneOSFile in the selection is a favorite, unfavorite is offered under
                // bit 8.
                if (isAllFileFav) {
                    options.remove(favoriteOption)
                    addOptionIfFlagged(options, unfavoriteOption, flags, 8)
                }
            }

            // Inside the favorites space itself, media devices offer unfavorite under bit 128
            // whatever each file's state.
            if (isMedia && fileType == OneOSFileType.FAVORITES) {
                addOptionIfFlagged(options, unfavoriteOption, flags, 128)
            }

            if (isMedia && canCopyFile == 1 && (fileType == OneOSFileType.PUBLIC || fileType == OneOSFileType.PRIVATE)) {
                addOptionIfFlagged(options, archiverOption, flags, 8)
            }

            // Removals run after all adds. For a non-admin, an item in the PUBLIC space or shared
            // from public that the user does not own drops delete and rename, and a directory
            // drops download. For example, one non-owned public directory takes downloadFlag from
            // 3 to 2 and then to 0, which ends the loop.
            for (item in files) {
                if (!isSuperAdmin && item is OneOSFile &&
                    (fileType == OneOSFileType.PUBLIC || item.share_path_type == FileSourceType.PUBLIC.value) &&
                    !item.isOwner(selfUId)
                ) {
                    options.remove(deleteOption)
                    options.remove(renameOption)
                    downloadFlag = downloadFlag xor 1
                }
                if (item.isDirectory) {
                    options.remove(downloadOption)
                    downloadFlag = downloadFlag xor 2
                }
                if (downloadFlag == 0) {
                    break
                }
            }
        }
        return options
    }

    /**
     * Makes the same decision as buildFileOptions, but with no flag mask, so every permitted
     * candidate is added directly. SAFE is evaluated as PRIVATE for permissions, torrent,
     * favorites and archive, and then the SAFE-only removals at the end strip torrent, favorite,
     * extract and archive.
     */
    fun buildFileOptionsForDisplay(
        fileType: OneOSFileType,
        files: List<FileItem>,
        session: DeviceSession?,
        gallerySelectSingle: Boolean
    ): ArrayList<FileOption>? {
        var currentFileType = fileType
        if (StringUtils.isEmpty(files)) {
            return null
        }

        val options = ArrayList<FileOption>()
        var downloadFlag = 3
        var selfUId = -10
        var isSuperAdmin = false
        var favoriteId = 0

        val userInfo = session?.userInfo
        if (session != null && userInfo != null) {
            selfUId = userInfo.uid ?: -1
            isSuperAdmin = userInfo.admin == 1
            favoriteId = userInfo.favoriteId
        }

        // currentFileType drives every space check below except the share test and the final SAFE
        // cleanup, which still use the original fileType, so SAFE keeps share hidden.
        if (fileType == OneOSFileType.SAFE) {
            currentFileType = OneOSFileType.PRIVATE
        }

        var privateFileCanDo = currentFileType == OneOSFileType.PRIVATE
        var isMedia = false
        var isBTServerOpened = false
        var isNetEnable = false
        var isTV = 0
        var canCopyFile = 1

        if (session != null) {
            isMedia = MediaChecker.getInstance().isMedia(session.deviceKey ?: "")
            session.isReachable
            val devModel = SessionManager.getInstance().getDeviceModel(session.deviceKey)
            if (devModel != null) {
                isSuperAdmin = devModel.isOwnerOrAdmin
                isBTServerOpened = devModel.isBtServerAvailable
                isNetEnable = devModel.isNetEnabled
                isTV = if (DeviceHelper.isTv(devModel.deviceClass) && isMedia) 1 else 0
            }
            privateFileCanDo = FileSpaceHelper.canWriteInSpace(currentFileType, session.userInfo?.permissions)
            if (isMedia) {
                canCopyFile = if (session.userInfo?.isGuest == true) 0 else 1
            }
        }

        // Here the recycle space also offers move unconditionally, besides delete, clean and the
        // media-only restore.
        if (currentFileType == OneOSFileType.RECYCLE) {
            options.add(moveOption)
            options.add(deleteOption)
            options.add(cleanRecycleOption)
            if (isMedia) {
                options.add(restoreOption)
            }

            var needPasteAtRecycle = true
            for (item in files) {
                val pathList = item.path.split(File.separator)
                needPasteAtRecycle = if (isTV == 1) {
                    pathList.size == 4
                } else {
                    pathList.size == 3
                }
                if (!needPasteAtRecycle) {
                    options.remove(cleanRecycleOption)
                    if (isMedia) {
                        options.remove(restoreOption)
                    }
                    break
                }
            }

            if (files.size == 1) {
                options.add(attributesOption)
            }
        } else {
            if (fileType != OneOSFileType.SAFE && fileType != OneOSFileType.GROUP) {
                options.add(shareOption)
            }

            options.add(downloadOption)

            if (!isMedia || (isMedia && privateFileCanDo)) {
                options.add(moveOption)
            }

            if (canCopyFile == 1) {
                options.add(copyOption)
            }

            if (!isMedia || (isMedia && privateFileCanDo)) {
                options.add(deleteOption)
            }

            var isAllFileFav = false
            if (files.size == 1) {
                val file = files[0] as OneOSFile
                // Unlike buildFileOptions, this also excludes torrent creation in
                // EXTERNAL_STORAGE.
                if (isBTServerOpened && currentFileType != OneOSFileType.EXTERNAL_STORAGE && isNetEnable && isSuperAdmin) {
                    options.add(torrentCreateOption)
                }

                if (file.isDirectory) {
                    if (!isMedia || (isMedia && privateFileCanDo)) {
                        options.add(renameOption)
                    }
                } else {
                    val devModel = SessionManager.getInstance().getDeviceModel(session?.deviceKey)
                    DeviceHelper.supportedCompressVersion(if (devModel != null) devModel.deviceClass else 0)
                    if (!file.isDirectory && file.isExtract) {
                        options.add(extractOption)
                    }
                    if (!file.isDirectory && (!isMedia || (isMedia && privateFileCanDo))) {
                        options.add(renameOption)
                    }
                }

                options.add(attributesOption)
            }

            if (isMedia && canCopyFile == 1 &&
                (currentFileType == OneOSFileType.PUBLIC || currentFileType == OneOSFileType.PRIVATE || OneOSFileType.isDB(currentFileType)) &&
                favoriteId != 0
            ) {
                // favoriteOption is added first and is swapped for unfavorite when every OneOSFile
                // in the selection is already a favorite.
                options.add(favoriteOption)
                val tempList = ArrayList<OneOSFile>()
                for (item in files) {
                    if (item is OneOSFile) {
                        tempList.add(item)
                    }
                }
                isAllFileFav = true
                for (i in tempList) {
                    if (!i.isFavorite) {
                        isAllFileFav = false
                    }
                    if (!isAllFileFav) {
                        break
                    }
                }
                if (isAllFileFav) {
                    options.remove(favoriteOption)
                    options.add(unfavoriteOption)
                }
            }

            if (isMedia && currentFileType == OneOSFileType.FAVORITES) {
                options.add(unfavoriteOption)
            }

            if (isMedia && canCopyFile == 1 && (currentFileType == OneOSFileType.PUBLIC || currentFileType == OneOSFileType.PRIVATE)) {
                options.add(archiverOption)
            }

            for (item in files) {
                if (!isSuperAdmin && item is OneOSFile &&
                    (currentFileType == OneOSFileType.PUBLIC || item.share_path_type == FileSourceType.PUBLIC.value) &&
                    !item.isOwner(selfUId)
                ) {
                    options.remove(deleteOption)
                    options.remove(renameOption)
                    // Non-owned public items also lose move here.
                    options.remove(moveOption)
                    downloadFlag = downloadFlag xor 1
                }
                if (item.isDirectory) {
                    // Directories drop download only on non-media devices, so on media devices bit
                    // 2 of downloadFlag stays set and the loop cannot end early through it.
                    if (!isMedia) {
                        options.remove(downloadOption)
                        downloadFlag = downloadFlag xor 2
                    }
                }
                if (downloadFlag == 0) {
                    break
                }
            }
        }

        // Applied after both branches, so SAFE never shows these four actions even when the
        // PRIVATE rules above added them.
        if (fileType == OneOSFileType.SAFE) {
            options.remove(torrentCreateOption)
            options.remove(favoriteOption)
            options.remove(extractOption)
            options.remove(archiverOption)
        }

        return options
    }
}
