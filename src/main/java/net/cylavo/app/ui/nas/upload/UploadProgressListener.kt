/*
 * Turns file-operation callbacks into LiveData updates: each progress value is posted as loading.
 * On completion a global refresh is signalled before success or error is posted, and postValue
 * lets callbacks arrive from any thread.
 */
package net.cylavo.app.ui.nas.upload

import androidx.lifecycle.MutableLiveData
import libs.source.common.network.Resource
import net.valnerel.nascommon.model.RefreshBus
import net.valnerel.nascommon.model.phone.FileOperationHelper

class UploadProgressListener(private val data: MutableLiveData<Resource<Int>>) : FileOperationHelper.FileOperationListener {
    override fun onPageChanged(pro: Int) {
        data.postValue(Resource.loading(pro))
    }

    override fun onComplete(isSucceed: Boolean) {
        RefreshBus.getInstance().notifyRefresh()
        data.postValue(if (isSucceed) Resource.success(null) else Resource.error(null, null))
    }

}
