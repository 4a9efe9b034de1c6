/*
 * Lets the user edit a device's brief text and publish it. onCreate inflates the layout and fills
 * the editor from the locally stored brief through initBriefView. It then creates the loading
 * dialog, which submitBrief needs. A publish click calls submitBrief only when the text differs
 * from what was loaded. submitBrief gets a device session, sends the text to the remote repository
 * on the io thread and handles results on the main thread. On success it saves the text and
 * returned timestamp locally, then returns RESULT_OK and closes; every failure path dismisses the
 * dialog and shows a toast.
 */
package net.cylavo.app.ui.activity.dev

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import app.device.db.BriefApi
import app.data.repo.RemoteRepository
import io.objectbox.TxCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.obnolia.mobile.R
import io.obnolia.repo.api.ErrorMessages
import io.obnolia.repo.data.model.BaseProtocol
import io.obnolia.repo.data.model.BriefTimeStamp
import io.obnolia.repo.net.V5Observer
import net.cylavo.app.base.BaseActivity
import net.cylavo.app.util.ToastUtils
import net.cylavo.app.view.TipsBar
import net.cylavo.app.view.dialog.LoadingDialog
import net.valnerel.cmapi.CMAPI
import net.valnerel.common.internet.utils.LoginTokenUtil
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.callback.BaseRequestCallback
import net.valnerel.nascommon.model.oneos.session.DeviceSession

class EditDevBriefActivity : BaseActivity() {
    /**
     * Brief as loaded when the screen opened; it stays null when no stored record exists, and
     * onClick compares against it to skip unchanged text.
     */
    private var brief: String? = null
    /**
     * Assigned in onCreate, so submitBrief, the only reader, works only after onCreate has run.
     */
    private lateinit var loadingDialog: LoadingDialog

    override fun getTipsBar(): TipsBar {
        return findViewById(R.id.tipsBar)
    }

    override fun getTopView(): View = findViewById(net.cylavo.app.R.id.fStatus)

    private fun initBriefView() {
        findViewById<Toolbar>(net.cylavo.app.R.id.toolbar).setNavigationOnClickListener { _: View? -> finish() }
        //设备介绍
        val briefModel = BriefApi.queryBrief(deviceId, "device")
        brief = briefModel?.brief
        val etContent = findViewById<EditText>(net.cylavo.app.R.id.etContent)
        etContent.setText(brief)
        // Lets long text scroll inside the field instead of growing the layout.
        etContent.movementMethod = ScrollingMovementMethod.getInstance()
    }


    private fun submitBrief() {
        // When this flag is false no session lookup or request is made; only a toast is shown.
        if (!CMAPI.getInstance().isAutoSwitch) {
            ToastUtils.showToast(R.string.network_not_available)
            return
        }
        loadingDialog.show()
        loadingDialog.setCancelEnabled(true)
        // Cancelling hides the dialog and calls cancelRequests; the request's disposable is
        // registered through addDisposable further down.
        loadingDialog.setOnCancelClickListener { _: View? ->
            loadingDialog.dismiss()
            cancelRequests()
        }
        // The text is read once here, so the value saved locally is the same one sent, even if the
        // field changes during the request.
        val content = findViewById<EditText>(net.cylavo.app.R.id.etContent).text.toString()
        // The session lookup is asynchronous and ends in onSuccess3 or onFailure, and both paths
        // dismiss the dialog.
        SessionManager.getInstance().getLoginSession(deviceId, object : BaseRequestCallback() {
            override fun onSuccess3(id: String, loginSession: DeviceSession) {
                // The request carries the session host and login token. The literal 1 and "device"
                // match the arguments later passed to saveBrief, and observing on the main thread
                // keeps dialog and toast calls on the UI thread.
                val observable = RemoteRepository.getInstance()
                    .fetchBriefTimeStamp(deviceId, loginSession.host, LoginTokenUtil.getToken(), 1, "device", content)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                observable.subscribe(object : V5Observer<BriefTimeStamp>(deviceId) {
                    override fun onSubscribe(disposable: Disposable) {
                        super.onSubscribe(disposable)
                        // Registers the subscription so cancelRequests can reach it.
                        addDisposable(disposable)
                    }

                    override fun success(info: BaseProtocol<BriefTimeStamp>) {
                        loadingDialog.dismiss()
                        if (info.result) {
                            // Stores the new text with the server's update_at text, which is null
                            // when the response has no data. The activity reports RESULT_OK and
                            // closes only after the write transaction finishes.
                            BriefApi.saveBrief(deviceId, "device", 1, content,
                                info.data?.update_at?.text, object : TxCallback<Void> {
                                override fun txFinished(unused: Void?, throwable: Throwable?) {
                                    setResult(RESULT_OK)
                                    finish()
                                }
                            })
                        } else {
                            // A missing error object maps to code 0 before the message lookup.
                            ToastUtils.showToast(ErrorMessages.getErrorMessage(info.error?.code ?: 0))
                        }
                    }

                    override fun isNotV5() {
                        loadingDialog.dismiss()
                        // A response that is not V5 gets a generic exception message rather than a
                        // server error text.
                        ToastUtils.showToast(R.string.ec_exception)
                    }

                    override fun fail(info: BaseProtocol<BriefTimeStamp>) {
                        loadingDialog.dismiss()
                        ToastUtils.showToast(ErrorMessages.getErrorMessage(info.error?.code ?: 0))
                    }

                    override fun retry(): Boolean = true
                })
            }

            override fun onFailure(id: String, errorNo: Int, errorMsg: String) {
                super.onFailure(id, errorNo, errorMsg)
                loadingDialog.dismiss()
                // The session failure number is mapped to a message the same way as server error
                // codes.
                ToastUtils.showToast(ErrorMessages.getErrorMessage(errorNo))
            }
        })
    }

    fun onClick(view: View) {
        when (view.id) {
            // Only the publish button is handled, and identical text does nothing. For example,
            // loaded "abc" with field "abc" sends no request and shows no toast.
            R.id.tvPublish -> if (brief != findViewById<EditText>(net.cylavo.app.R.id.etContent).text.toString()) {
                submitBrief()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_dev_brief)
        initBriefView()
        // Created after initBriefView but before any click can reach submitBrief.
        loadingDialog = LoadingDialog(this, false, getString(R.string.loading))
    }
}
