/*
 * Opens a device from an activity by picking one of three routes: a plain navigator screen, a
 * torrent screen, or a connect-then-show-details flow for online NAS devices. connectNas runs the
 * connection through the activity's DeviceViewModel while a loading dialog shows. A 15-second
 * timer swaps the loading text, and a 60-second timer disposes the request. The success and error
 * handlers restore the activity's access state, then report true or false to the caller's
 * callback. The live request sits in requestDisposable so cancelRequest can stop it, and
 * hdManageOpened blocks a second disk-space launch until resetHdManageFlag clears it.
 */
package net.cylavo.app.util

import android.content.Intent
import androidx.activity.viewModels
import androidx.arch.core.util.Function
import androidx.fragment.app.Fragment
import com.rxjava.rxlife.RxLife
import data.repository.device.DeviceRepository
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.obnolia.mobile.R
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import libs.source.common.network.Resource
import libs.source.common.network.Status
import util.log.LogUtil
import net.cylavo.app.base.BaseActivity
import net.cylavo.app.bean.Device2
import net.cylavo.app.ui.nas.files.V2NasDetailsActivity
import net.cylavo.app.ui.nas.torrent.TorrentActivity
import net.cylavo.app.ui.simplestyle.device.disk.DiskSpaceActivity
import net.cylavo.app.user.DeviceNavigator
import net.valnerel.cmapi.CmApi
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.callback.ApiResult
import net.valnerel.nascommon.error.ErrorMessages
import net.valnerel.nascommon.viewmodel.DeviceViewModel
import net.valnerel.nascommon.utils.LogUtils.Logger
import net.valnerel.nascommon.utils.ToastUtils

class DeviceOpenHelper(private val activity: BaseActivity, private var fragment: Fragment? = null) {
    /**
     * Resolved lazily from the activity's ViewModel store, so helpers on the same activity share
     * one DeviceViewModel.
     */
    protected val viewModel: DeviceViewModel by activity.viewModels()

    /**
     * Written by connectNas; read by cancelRequest, the 60-second timer and getRequestDisposable.
     */
    private var requestDisposable: Disposable? = null
    /**
     * Guards openHdManage so the disk-space screen opens at most once until resetHdManageFlag
     * runs.
     */
    private var hdManageOpened = false

    private fun openNasDetails(nas: Device2) {
        val it = Intent(activity, V2NasDetailsActivity::class.java)
        it.putExtra("deviceid", nas.id)
        activity.startActivity(it)
        Logger.debug(this, "openNasDetails :" + nas.id)
    }

    fun connectNas(nas: Device2, callback: Function<Boolean, Void>) {
        val status = CmApi.getInstance().getDeviceStatus(nas.id)
        // Connects only when getDeviceStatus returns 0, 1 or 2. Any other status calls back true
        // at once without contacting the device.
        if (status == 1 || status == 0 || status == 2) {
            val deviceid = nas.id
            // Marks the activity as accessing a NAS; the success, error and dispose handlers all
            // set it back to DEFUALT.
            activity.accessState = BaseActivity.AccessState.ACCESS_NAS
            activity.showLoading(R.string.connecting)
            // If no answer arrives within 15 seconds, the loading text switches to the
            // slow-request message; each handler disposes this timer first.
            val msgDisposable = Observable.timer(15, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(RxLife.`as`(activity))
                    .subscribe {
                        activity.showLoading(R.string.slow_request_wait_loading)
                    }
            // After 60 seconds the stored request is disposed, which runs the doOnDispose cleanup
            // below.
            val endDisposable = Observable.timer(60, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(RxLife.`as`(activity))
                    .subscribe {
                        if (requestDisposable != null) {
                            requestDisposable!!.dispose()
                        }
                    }
            requestDisposable = viewModel
                    .connectDevice(nas, false)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnDispose {
                        msgDisposable.dispose()
                        endDisposable.dispose()
                        activity.accessState = BaseActivity.AccessState.DEFUALT
                        activity.hideLoading()
                    }
                    .`as`(RxLife.`as`(activity)).subscribe({ resource: Resource<ApiResult<*>?> ->
                        val status = resource.status
                        msgDisposable.dispose()
                        endDisposable.dispose()
                        activity.accessState = BaseActivity.AccessState.DEFUALT
                        activity.hideLoading()
                        if (status == Status.SUCCESS) {
                            callback.apply(true)
                        } else {
                            // A null data value or a non-numeric message throws inside this try,
                            // and the catch shows the unknown-exception toast.
                            try {
                                val result = resource.data
                                // For a bound NAS, codes -40011, -40012 and -40041 open
                                // DiskSpaceActivity for that device. Any other code, and any bound
                                // non-NAS device, only shows the mapped error message.
                                if (DeviceRepository.getInstance().isBound(deviceid)) {
                                    if (nas.isNas) {
                                        when (result!!.code) {
                                            -40011, -40012, -40041 -> activity.startActivity(Intent(activity, DiskSpaceActivity::class.java).putExtra("deviceid", nas.id))
                                            else -> ToastUtils.showToast(ErrorMessages.getMessage(result.code, result.message))
                                        }

                                    } else {
                                        ToastUtils.showToast(ErrorMessages.getMessage(result!!.code, result.message))
                                    }
                                } else {
                                    // For an unbound device with code -40011, the message is read
                                    // as a count. A message of "3" parses to 3 and opens the
                                    // disk-space manager with count "3"; a value of 0 or less only
                                    // shows the error.
                                    if (result!!.code == -40011) {
                                        if (result.message.toInt() > 0) {
                                            openHdManage(deviceid, result.message)
                                        } else {
                                            ToastUtils.showToast(ErrorMessages.getMessage(result.code, result.message))
                                        }
                                    } else {
                                        ToastUtils.showToast(ErrorMessages.getMessage(result.code, result.message))
                                    }

                                }
                            } catch (e1: Exception) {
                                e1.printStackTrace()
                                ToastUtils.showToast(R.string.unknown_exception)
                            }
                            // Reached after every failed result, including the caught exception,
                            // so the caller hears false.
                            callback.apply(false)
                        }
                    }
                     ) { e ->
                        msgDisposable.dispose()
                        endDisposable.dispose()
                        activity.accessState = BaseActivity.AccessState.DEFUALT
                        activity.hideLoading()
                        LogUtil.error(e)
                        // Only a SocketTimeoutException gets the timeout message; every other
                        // error falls back to the unknown-exception toast before reporting false.
                        if (e is SocketTimeoutException) {
                            ToastUtils.showToast(R.string.tip_request_timeout)
                        } else {
                            ToastUtils.showToast(R.string.unknown_exception)
                        }
                        callback.apply(false)
                    }
        } else {
            callback.apply(true)
        }
    }

    /**
     * Disposing runs doOnDispose in connectNas, which stops both timers and hides the loading
     * dialog; an absent or already disposed request is left alone.
     */
    fun cancelRequest() {
        if (requestDisposable != null && !requestDisposable!!.isDisposed) {
            requestDisposable!!.dispose()
        }
    }

    protected fun openHdManage(deviceid: String?, count: String?) {
        // The flag is set before launching, so a second qualifying result opens nothing until
        // resetHdManageFlag.
        if (!hdManageOpened) {
            hdManageOpened = true
            // Passes DiskSpaceModelKey 1 together with the count string and the device id.
            val intent = Intent(activity, DiskSpaceActivity::class.java).putExtra("DiskSpaceModelKey", 1)
            intent.putExtra("count", count)
            intent.putExtra("deviceid", deviceid)
            // Launched for result with request code 8898, from the fragment when one was given so
            // its onActivityResult receives the outcome, otherwise from the activity.
            if (fragment != null) {
                fragment!!.startActivityForResult(intent, 8898)
            } else {
                activity.startActivityForResult(intent, 8898)
            }
        }
    }

    fun resetHdManageFlag() {
        // Lets the next openHdManage call launch the screen again.
        hdManageOpened = false
    }

    fun openDevice(nas: Device2, type: Int, callback: Function<Boolean, Void>) {
        // Local devices, and any device that is not both NAS and online, go to DeviceNavigator and
        // return without calling back.
        if (nas.isLocal) {
            DeviceNavigator.open(activity, 0, 0, nas, null)
            return
        }
        if (nas.isNas && nas.isOnline) {
            // A hardware device with usable space connects straight away; details open only when
            // the connection reports true.
            if (nas.hardWareDevice != null && nas.hardWareDevice!!.isEnableUseSpace) {
                connectNas(nas) { success ->
                    if (success != null) {
                        if (success) {
                            openNasDetails(nas)
                        }
                        callback.apply(success)
                    }
                    null
                }
                return
            }
            // When hardWareDevice is null, a missing session model, or one whose isEN is not true,
            // sends the device to DeviceNavigator instead.
            if (nas.hardWareDevice == null || !nas.isNas) {
                val model = SessionManager.getInstance().getDeviceModel(nas.id)
                if (model == null) {
                    DeviceNavigator.open(activity, 0, 0, nas, null)
                    return
                }
                if (model.isEN != true) {
                    DeviceNavigator.open(activity, 0, 0, nas, null)
                    return
                }
            }
            // A known session model leads to connect-then-details; without one, the torrent screen
            // opens for the device id.
            if (SessionManager.getInstance().getDeviceModel(nas.id) != null) {
                connectNas(nas) { aBoolean ->
                    if (aBoolean != null) {
                        if (aBoolean) {
                            openNasDetails(nas)
                        }
                        callback.apply(aBoolean)
                    }
                    null
                }
            } else {
                TorrentActivity.start(activity, nas.id)
            }
        } else {
            DeviceNavigator.open(activity, 0, 0, nas, null)
        }
    }

    /**
     * Returns null before the first connectNas call, and afterwards the last request's disposable.
     */
    protected fun getRequestDisposable(): Disposable? {
        return requestDisposable
    }

    fun getActivity(): BaseActivity {
        return activity
    }
}
