/*
 * Lets the user edit and publish the "cycle" brief text for the activity's deviceId. It reads the
 * stored brief from BriefApi, shows it in the edit field and keeps it in brief for comparison.
 * When publish is tapped and the text differs, submitBrief gets a login session, sends the text
 * through RemoteRepository on the io scheduler and handles the reply on the main thread. The brief
 * is saved locally only after the server reports success, and then the activity finishes with
 * RESULT_OK.
 */
package net.cylavo.app.ui.activity.circle

import android.app.Activity
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import app.data.repo.RemoteRepository
import app.device.db.BriefApi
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

class EditCircleBriefActivity : BaseActivity() {
    /**
     * Holds the brief as it was when the page opened and is null when no record is stored. It is
     * never updated after a submit because a successful submit finishes the activity.
     */
    private var brief: String? = null
    /**
     * Assigned in onCreate after initBrief, so submitBrief must not run before onCreate completes.
     */
    private lateinit var loadingDialog: LoadingDialog

    override fun getTopView(): View = findViewById(R.id.fStatus)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_circle_brief)
        initBrief()
        loadingDialog = LoadingDialog(this, false, getString(R.string.loading))
    }
    override fun getTipsBar(): TipsBar = findViewById(R.id.tipsBar)

    private fun initBrief() {
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            finish()
        }
        // When no record is stored, brief stays null and the field shows empty text. Tapping
        // publish on that empty field still submits, because null differs from the empty string.
        val oldBrief = BriefApi.queryBrief(deviceId, "cycle")
        brief = oldBrief?.brief
        findViewById<EditText>(R.id.etContent).setText(brief)
        // Lets a brief longer than the field scroll inside it.
        findViewById<EditText>(R.id.etContent).movementMethod = ScrollingMovementMethod.getInstance()

    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.tvPublish -> {
                // Unchanged text does nothing and gives the user no feedback.
                if (brief != findViewById<EditText>(R.id.etContent).text.toString()) {
                    submitBrief()
                }
            }
        }
    }

    private fun submitBrief() {
         // Checked before the dialog is shown, so a rejected submit leaves the page idle.
         if(!CMAPI.getInstance().isAutoSwitch())
        {
            ToastUtils.showToast(R.string.network_not_available)
            return
        }
        loadingDialog.show()
        loadingDialog.setCancelEnabled(true)
        // Cancelling the upload closes the page
        loadingDialog.setOnCancelClickListener {
            loadingDialog.dismiss()
            closeActivity()
        }
        // Read once before the async calls, so the same text is sent to the server and later saved
        // locally.
        val newBrief = findViewById<EditText>(R.id.etContent).text.toString()
        SessionManager.getInstance().getLoginSession(deviceId, object : BaseRequestCallback() {
            override fun onSuccess3(method: String, session: DeviceSession) {
                // The 1 and "cycle" sent here match the values passed to saveBrief below, keeping
                // the local record in step with the server.
                RemoteRepository.getInstance()
                    .fetchBriefTimeStamp(this@EditCircleBriefActivity.deviceId, session.host, LoginTokenUtil.getToken(), 1, "cycle", newBrief)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : V5Observer<BriefTimeStamp>(this@EditCircleBriefActivity.deviceId){
                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            // Passed to addDisposable so the request is tied to this activity's
                            // subscriptions.
                            addDisposable(d)
                        }
                        override fun success(protocol: BaseProtocol<BriefTimeStamp>) {
                            loadingDialog.dismiss()
                            if (protocol.result) {
                                // The server's update_at text is stored with the brief; when data
                                // or update_at is absent, null is passed.
                                BriefApi.saveBrief(deviceId, "cycle", 1, newBrief, protocol.data?.update_at?.text, object :TxCallback<Void> {
                                    // The activity finishes with RESULT_OK once the transaction
                                    // ends, whether or not error is set.
                                    override fun txFinished(result: Void?, error: Throwable?) {
                                        setResult(Activity.RESULT_OK)
                                        finish()
                                    }

                                })
                            } else {
                                // A missing error code is looked up as 0.
                                ToastUtils.showToast(ErrorMessages.getErrorMessage(protocol.error?.code ?: 0))
                            }
                        }

                        override fun fail(protocol: BaseProtocol<BriefTimeStamp>) {
                            loadingDialog.dismiss()
                            ToastUtils.showToast(ErrorMessages.getErrorMessage(protocol.error?.code ?: 0))
                        }

                        override fun isNotV5() {
                            loadingDialog.dismiss()
                            ToastUtils.showToast(R.string.ec_exception)
                        }
                        override fun retry(): Boolean {
                            return true
                        }
                    })

            }

            // This path covers a failure to obtain the login session, before any brief request has
            // been sent.
            override fun onFailure(tag: String?, errorCode: Int, msg: String?) {
                super.onFailure(tag, errorCode, msg)
                loadingDialog.dismiss()
                ToastUtils.showToast(ErrorMessages.getErrorMessage(errorCode))
            }
        })
    }
}
