/*
 * Keeps a device id in an application-scoped view model. Its factory builds DeviceViewModel or any
 * subclass by reflection, through a constructor taking an Application and a String.
 */
package net.cylavo.app.ui.nas

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.lang.reflect.InvocationTargetException

open class DeviceViewModel(app: Application, val devId: String) : AndroidViewModel(app) {
	class DeviceViewModelFactory(
		private val application: Application,
		private val devId: String
	) : ViewModelProvider.AndroidViewModelFactory(application) {
		override fun <T : ViewModel> create(modelClass: Class<T>): T {
			// A subclass must declare a public constructor taking exactly (Application, String),
			// because getConstructor finds only public constructors. If none exists, the failure
			// is rethrown as a RuntimeException.
			return if (DeviceViewModel::class.java.isAssignableFrom(modelClass)) {
				try {
					modelClass.getConstructor(Application::class.java, String::class.java)
						.newInstance(
							application,
							devId
						)
				} catch (e: NoSuchMethodException) {
					throw RuntimeException("Cannot create an instance of $modelClass", e)
				} catch (e: IllegalAccessException) {
					throw RuntimeException("Cannot create an instance of $modelClass", e)
				} catch (e: InstantiationException) {
					throw RuntimeException("Cannot create an instance of $modelClass", e)
				} catch (e: InvocationTargetException) {
					// This exception wraps whatever the constructor itself threw.
					throw java.lang.RuntimeException(
						"Cannot create an instance of $modelClass",
						e
					)
				}
			} else {
				// Any other view model class falls back to the default AndroidViewModelFactory.
				super.create(modelClass)
			}
		}
	}
}
