/*
 * Issues device requests through RemoteRepository once the device's ip and a login token are
 * known. The observer-based calls go through sendRequest, which first asks LoginTokenUtil for a
 * token and only then looks up the ip. It passes both to a lambda that starts the repository call.
 * Failures reach the observer as a failed BaseProtocol through onNext, not through onError.
 * sendFileRequest returns an Observable instead and reads the current token directly.
 */
package net.cylavo.app.ui.nas

import app.data.repo.RemoteRepository
import io.reactivex.Observable
import io.reactivex.Observer
import io.obnolia.repo.data.model.BaseProtocol
import io.obnolia.repo.data.model.Error
import io.obnolia.repo.data.model.User
import io.obnolia.repo.data.model.UserSpace
import io.obnolia.repo.files.data.FileSourceType
import net.cylavo.app.manager.AppUtil
import net.valnerel.common.internet.core.GsonBaseProtocol
import net.valnerel.common.internet.utils.LoginTokenUtil

object NasApi {

	fun sendCommand(devId: String, observer: Observer<BaseProtocol<Any>>) {
		sendRequest(devId, { ip, token ->
			RemoteRepository.getInstance().fetchDeviceLog(
				devId,
				ip,
				token,
				observer
			)
		}, observer)
	}

	fun getUserInfo(devId: String, userId: String, observer: Observer<BaseProtocol<User>>) {
		sendRequest(devId, { ip, token ->
			RemoteRepository.getInstance().fetchUserProfile(
				devId,
				ip,
				token,
				userId,
				observer
			)
		}, observer)
	}

	fun getUserSpace(devId: String, userId: String, observer: Observer<BaseProtocol<UserSpace>>) {
		sendRequest(devId, { ip, token ->
			RemoteRepository.getInstance().fetchUserQuota(
				devId,
				ip,
				token,
				userId,
				observer
			)
		}, observer)
	}

	fun sendFileRequest(
		devId: String,
		path: String,
		fileType: FileSourceType,
		page: Int
	): Observable<BaseProtocol<Any>> {
		val devIp = AppUtil.devInfo().getDevIp(devId)
		if (devIp != null) {
			val token = LoginTokenUtil.getToken()
			return RemoteRepository.getInstance().fetchFileItem(devId, devIp, token, path, fileType, page)
		} else {
			// With no known ip, this returns a ready failed result with code -45005 rather than an
			// error signal.
			return Observable.just(BaseProtocol(false, Error(-45005, "dev offline"), null))
		}
	}

	fun <T> sendRequest(
		devId: String,
		callback: ArgsCallback<String, String>,
		observer: Observer<BaseProtocol<T>>
	) {
		LoginTokenUtil.request(object : LoginTokenUtil.Callback {
			override fun onError(protocol: GsonBaseProtocol) {
				// Keeps the token service's own result code and message in the failed result.
				observer.onNext(
					BaseProtocol(
						false,
						Error(protocol.result, protocol.errmsg),
						null
					)
				)
			}

			override fun onSuccess(data: String) {
				// The ip is read only after the token arrives, so the offline check uses the
				// device state at that moment.
				val devIp = AppUtil.devInfo().getDevIp(devId)
				if (devIp != null) {
					callback.apply(devIp, data)
				} else {
					observer.onNext(BaseProtocol(false, Error(-45005, "dev offline"), null))
				}
			}
		})
	}


	// Receives the device ip and the login token.
	fun interface ArgsCallback<U, T> {
		fun apply(u: U, t: T)
	}

}
