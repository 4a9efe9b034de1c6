/*
 * Backs the local-file picker of the upload flow. It lists or searches phone files, publishes them
 * through one shared LiveData, and starts the upload of the chosen files to a device. Private
 * files are read straight from the file system, starting at the SD card roots gathered in init.
 * Other file types are handed to LocalSortTask, whose callback posts the result. selectedItems is
 * handed out by reference, so callers fill it before calling uploadFiles.
 */
package net.cylavo.app.ui.nas.upload

import android.app.Application
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import util.log.LogUtil
import java.io.File
import kotlinx.coroutines.launch
import libs.source.common.network.Resource
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.model.FileManageAction
import net.valnerel.nascommon.model.FileSpaceHelper
import net.valnerel.nascommon.model.oneos.FileItem
import net.valnerel.nascommon.model.phone.FileOperationHelper
import net.valnerel.nascommon.model.phone.LocalFile
import net.valnerel.nascommon.model.phone.LocalFileType
import net.valnerel.nascommon.model.phone.LocalSortTask
import net.valnerel.nascommon.utils.SDCardUtils

class UploadViewModel(private val app: Application) : AndroidViewModel(app) {
    private val sdCardList = ArrayList<File>()

    init {
        // Card roots are gathered in a coroutine tied to the ViewModel's lifetime, and a null
        // result leaves the list unchanged.
        viewModelScope.launch {
            val cardList = SDCardUtils.getSDCardList()
            cardList?.let {
                sdCardList.clear()
                sdCardList.addAll(cardList)
            }
        }.start()
    }

    /**
     * Every loadFiles call returns this same LiveData and posts the same fileList instance, so
     * each new result replaces the last for observers.
     */
    private val liveData = MutableLiveData<Resource<MutableList<LocalFile>>>()
    private val fileList = ArrayList<LocalFile>()
    private val selectedItems = ArrayList<FileItem>()

    fun loadFiles(
        mFileType: LocalFileType,
        mSearchFilter: String?,
        dir: File?
    ): LiveData<Resource<MutableList<LocalFile>>> {
        // Cleared first because fileList is reused across calls. The non-private search branch
        // depends on this, since its callback only appends.
        fileList.clear()
        if (TextUtils.isEmpty(mSearchFilter)) {
            if (mFileType == LocalFileType.PRIVATE) {
                //私有文件
                if (dir == null) {
                    // With no directory chosen, the top level shows the SD card roots instead of a
                    // folder's contents.
                    sdCardList.forEach {
                        fileList.add(LocalFile(it))
                    }
                } else {
                    val listFiles: Array<out File>? = dir.listFiles(VisibleFileFilter)
                    if (listFiles != null) {
                        val downloadPath =
                            SessionManager.getInstance().defaultDownloadPath
                        for (file in listFiles) {
                            val localFile = LocalFile(file)
                            // Marks entries under the default download path as readable. With
                            // /sdcard/Download as that path, /sdcard/Download/a.jpg gets true and
                            // /sdcard/DCIM/b.jpg gets false, and a null path marks all entries
                            // false.
                            localFile.setReadable(
                                downloadPath != null && file.absolutePath.startsWith(
                                    downloadPath
                                ))
                            fileList.add(localFile)
                        }
                    }
                }
                liveData.postValue(Resource.success(fileList))
            } else {
                LogUtil.log("---------File type: $mFileType")
                // Non-private types load in LocalSortTask, and the list arrives later through
                // onComplete, so the LiveData returned below may start out empty.
                LocalSortTask(
                    app, null, mFileType, mSearchFilter,
                    object : LocalSortTask.SortCallback {
                        override fun onStart(fileType: LocalFileType) {}
                        override fun onComplete(
                            fileType: LocalFileType, listItems: List<LocalFile>,
                            dirs: List<String?>
                        ) {
                            LogUtil.log("onComplete: fileList ================ $listItems")
                            fileList.clear()
                            fileList.addAll(listItems)
                            liveData.postValue(Resource.success(fileList))
                        }
                    }).execute(0)
            }
        } else {
            //搜索文件
            if (mFileType == LocalFileType.PRIVATE) {
                //私有文件
                if (dir != null) {
                    val list = ArrayList<LocalFile>()
                    searchFiles(mSearchFilter, list, dir)
                    fileList.addAll(list)
                }
                // When dir is null nothing is searched, so an empty list is posted.
                liveData.postValue(Resource.success(fileList))
            } else {
                LocalSortTask(app, null, mFileType,
                    mSearchFilter, object : LocalSortTask.SortCallback {
                        override fun onStart(fileType: LocalFileType) {}
                        override fun onComplete(
                            fileType: LocalFileType, listItems: List<LocalFile>,
                            dirs: List<String?>
                        ) {
                            fileList.addAll(listItems)
                            liveData.postValue(Resource.success(fileList))
                        }
                    }).execute(0)
            }
        }
        return liveData
    }

    fun getSelectedItems(): ArrayList<FileItem> {
        return selectedItems
    }

    /**
     * Walks dir depth first and appends every regular file whose name contains the filter,
     * case-sensitively. For example, the filter img matches img_01.png but not IMG_01.png. Hidden
     * entries are not skipped here, and directories themselves are never added.
     */
    fun searchFiles(
        mSearchFilter: String?,
        fileList: ArrayList<LocalFile>,
        dir: File
    ) {
        if (dir.isDirectory) {
            val listFiles = dir.listFiles()
            if (listFiles != null) {
                for (d in listFiles) {
                    searchFiles(mSearchFilter, fileList, d)
                }
            }
        } else {
            val name = dir.name
            if (name.contains(mSearchFilter!!)) fileList.add(LocalFile(dir))
        }
    }

    /**
     * Each call builds its own LiveData fed by an UploadProgressListener, so progress from
     * separate uploads does not mix.
     */
    fun uploadFiles(
        fragmentActivity: FragmentActivity,
        view: View,
        devId: String,
        path: String,
        sharePathType: Int
    ): MutableLiveData<Resource<Int>> {
        val liveData = MutableLiveData<Resource<Int>>()
        val fileOperationHelper =
            FileOperationHelper(fragmentActivity, view, UploadProgressListener(liveData))
        // The chosen path gets the prefix for sharePathType before it becomes the target.
        fileOperationHelper.setTarget(devId, FileSpaceHelper.addPathPrefix(sharePathType, path))
        val localFiles = ArrayList<FileItem>()
        // Only LocalFile entries among the selected items are uploaded, and other FileItem kinds
        // are skipped.
        for (fi in selectedItems) {
            if (fi is LocalFile) {
                localFiles.add(fi)
            }
        }
        fileOperationHelper.manage(
            LocalFileType.PRIVATE,
            FileManageAction.UPLOAD, localFiles
        )
        return liveData
    }
}
