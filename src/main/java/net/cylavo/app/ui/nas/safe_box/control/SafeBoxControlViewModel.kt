/*
 * Builds per-call LiveData streams for the safe-box operations of one device. Each public method
 * creates a fresh MutableLiveData and passes it to request, which looks up the device's login
 * session. Once that lookup succeeds, the method's closure wraps the same LiveData in a
 * V5ObserverImpl and hands it to one RemoteRepository call, along with the session's device key,
 * host and the current login token. A failed session lookup is posted to that LiveData as an error
 * Resource. The class keeps no state between calls, so each stream belongs only to the call that
 * returned it.
 */
package net.cylavo.app.ui.nas.safe_box.control

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.repo.RemoteRepository
import io.obnolia.repo.data.model.SafeBoxCheckData
import io.obnolia.repo.data.model.SafeBoxStatus
import io.obnolia.repo.net.V5ObserverImpl
import libs.source.common.network.Resource
import net.valnerel.common.internet.utils.LoginTokenUtil
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.callback.BaseRequestCallback
import net.valnerel.nascommon.model.oneos.session.DeviceSession

class SafeBoxControlViewModel : ViewModel() {

    // Resolves the device session, then runs [next]; a failure is posted to [liveData] as an error.
    private fun <T> request(
        liveData: MutableLiveData<Resource<T>>,
        devID: String,
        next: (session: DeviceSession) -> Unit
    ) {
        SessionManager.getInstance().getLoginSession(
            devID,
            object : BaseRequestCallback(false) {
                // Only a successful session lookup reaches next, so no repository call is made
                // without a DeviceSession.
                override fun onSuccess3(info: String?, session: DeviceSession) {
                    next(session)
                }

                override fun onFailure(
                    info: String,
                    statusCode: Int,
                    errorInfo: String?
                ) {
                    // The message is empty and the data null; statusCode is the only detail kept,
                    // since info and errorInfo are discarded.
                    liveData.postValue(Resource.error("", null, statusCode))
                }
            })
    }

    fun checkAnswer(devID: String, oldAnswer: String): LiveData<Resource<SafeBoxCheckData>> {
        // A new LiveData is made on every call and nothing is cached, so two calls give two
        // independent requests and two streams.
        val liveData: MutableLiveData<Resource<SafeBoxCheckData>> = MutableLiveData()
        request(liveData, devID) { session ->
            val repo = RemoteRepository.getInstance()
            // The observer is built on the same liveData that is returned, which is how the
            // repository call's outcome is tied to the caller's stream.
            val repoObserve: V5ObserverImpl<SafeBoxCheckData> = V5ObserverImpl(devID, liveData)
            // A null deviceKey is sent as an empty string rather than stopping the request; every
            // method below uses the same fallback.
            repo.verifySafeBox(
                session.deviceKey ?: "", session.host,
                LoginTokenUtil.getToken(), oldAnswer, repoObserve
            )
        }
        return liveData
    }

    /**
     * Follows the same pattern as checkAnswer, but sends the old password through
     * repo.checkSafeBox.
     */
    fun checkPassword(devID: String, oldPsw: String): LiveData<Resource<SafeBoxCheckData>> {
        val liveData: MutableLiveData<Resource<SafeBoxCheckData>> = MutableLiveData()
        request(liveData, devID) { session ->
            val repo = RemoteRepository.getInstance()
            val repoObserve: V5ObserverImpl<SafeBoxCheckData> = V5ObserverImpl(devID, liveData)
            repo.checkSafeBox(
                session.deviceKey ?: "",
                session.host,
                LoginTokenUtil.getToken(),
                oldPsw,
                repoObserve
            )

        }
        return liveData
    }

    fun setQuestion(
        devID: String, newQuestion: String,
        newAnswer: String, newKey: String
    ): LiveData<Resource<Any>> {
        val liveData: MutableLiveData<Resource<Any>> = MutableLiveData()
        request(liveData, devID) { session ->
            val repo = RemoteRepository.getInstance()
            val repoObserve: V5ObserverImpl<Any> = V5ObserverImpl(devID, liveData)
            // The arguments go in the order question, answer, key, after the usual device key,
            // host and token.
            repo.updateServices(
                session.deviceKey ?: "", session.host, LoginTokenUtil.getToken(), newQuestion, newAnswer, newKey, repoObserve
            )
        }
        return liveData
    }


    /**
     * Sends only the session fields and token, with no extra payload, via repo.fetchSafeBoxStatus,
     * and types the result as Any.
     */
    fun resetAll(devID: String): LiveData<Resource<Any>> {
        val liveData: MutableLiveData<Resource<Any>> = MutableLiveData()
        request(liveData, devID) { session ->
            val repo = RemoteRepository.getInstance()
            val repoObserve: V5ObserverImpl<Any> = V5ObserverImpl(devID, liveData)
            repo.fetchSafeBoxStatus(session.deviceKey ?: "", session.host,
                LoginTokenUtil.getToken(), repoObserve)
        }
        return liveData
    }

    /**
     * This is the only method typed as SafeBoxStatus; the others return SafeBoxCheckData or Any.
     */
    fun getStatus(devID: String): LiveData<Resource<SafeBoxStatus>> {
        val liveData: MutableLiveData<Resource<SafeBoxStatus>> = MutableLiveData()
        request(liveData, devID) { session ->
            val repo = RemoteRepository.getInstance()
            val repoObserve: V5ObserverImpl<SafeBoxStatus> = V5ObserverImpl(devID, liveData)
            repo.fetchSafeBoxState(
                session.deviceKey ?: "",
                session.host,
                LoginTokenUtil.getToken(),
                repoObserve
            )
        }
        return liveData
    }

    fun resetSafeBox(devID: String): LiveData<Resource<Any>> {
        val liveData: MutableLiveData<Resource<Any>> = MutableLiveData()
        request(liveData, devID) { session ->
            val repo = RemoteRepository.getInstance()
            val repoObserve: V5ObserverImpl<Any> = V5ObserverImpl(devID, liveData)
            // Like resetAll, this sends only the session fields and token.
            repo.fetchSystemConfig(session.deviceKey ?: "",
                session.host,
                LoginTokenUtil.getToken(),
                repoObserve)
        }
        return liveData
    }

    fun resetByRandom(
        devID: String, ranStr: String,
        newKey: String
    ): LiveData<Resource<Any>> {
        val liveData: MutableLiveData<Resource<Any>> = MutableLiveData()
        request(liveData, devID) { session ->
            val repo = RemoteRepository.getInstance()
            val repoObserve: V5ObserverImpl<Any> = V5ObserverImpl(devID, liveData)
            // ranStr is passed before newKey, so swapping them at a call site would not be caught
            // by the types.
            repo.updateSafeBox(
                session.deviceKey ?: "",
                session.host,
                LoginTokenUtil.getToken(),
                ranStr, newKey, repoObserve
            )
        }
        return liveData
    }

    fun setQuestionByTrans(
        devID: String, trans: String, newQuestion: String,
        newAnswer: String
    ): LiveData<Resource<Any>> {
        val liveData: MutableLiveData<Resource<Any>> = MutableLiveData()
        request(liveData, devID) { session ->
            val repo = RemoteRepository.getInstance()
            val repoObserve: V5ObserverImpl<Any> = V5ObserverImpl(devID, liveData)
            // trans is passed ahead of the new question and answer.
            repo.modifySystemItem(
                session.deviceKey ?: "",
                session.host,
                LoginTokenUtil.getToken(),
                trans, newQuestion, newAnswer, repoObserve
            )
        }
        return liveData
    }

    fun changeKey(devID: String, oldKey: String): LiveData<Resource<Any>> {
        val liveData: MutableLiveData<Resource<Any>> = MutableLiveData()
        request(liveData, devID) { session ->
            val repo = RemoteRepository.getInstance()
            val repoObserve: V5ObserverImpl<Any> = V5ObserverImpl(devID, liveData)
            // Sends the supplied oldKey through repo.resetSafeBox.
            repo.resetSafeBox(session.deviceKey ?: "",
                session.host,
                LoginTokenUtil.getToken(),
                oldKey, repoObserve)
        }
        return liveData
    }
}
