/*
 * Builds, on each call, a ViewModelProvider factory that creates ConfigBriefViewModel with the
 * given deviceId, functionFor and functionType, and passes any other class to
 * AndroidViewModelFactory backed by the application instance. ViewModelLazy takes it as the
 * factory supplier, so the factory is used only when the store has no instance yet.
 */
package net.cylavo.app.ui.nas.files.configbrief

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import java.lang.reflect.InvocationTargetException

import net.cylavo.app.base.MyApplication

class ViewModelFactorySupplier(private val deviceId: String?,
                               private val functionFor: String?,
                               private val functionType: Int
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return object : ViewModelProvider.AndroidViewModelFactory(MyApplication.getInstance()) {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Matching classes are built by reflection through a public (String, String, int)
                // constructor; Int::class.java is the primitive int, so a nullable Int parameter
                // would not match.
                if (ConfigBriefViewModel::class.java.isAssignableFrom(modelClass)) {
                    try {
                        val constructor =
                            modelClass.getConstructor(String::class.java,String::class.java,Int::class.java)
                        return constructor.newInstance(deviceId,functionFor,functionType)
                    } catch (e: NoSuchMethodException) {
                        throw RuntimeException("Cannot create an instance of $modelClass", e)
                    } catch (e: IllegalAccessException) {
                        throw RuntimeException("Cannot create an instance of $modelClass", e)
                    } catch (e: InstantiationException) {
                        throw RuntimeException("Cannot create an instance of $modelClass", e)
                    } catch (e: InvocationTargetException) {
                        // Reflection failures, including an exception thrown inside the
                        // constructor itself (wrapped as InvocationTargetException), are rethrown
                        // as RuntimeException with the cause kept.
                        throw RuntimeException("Cannot create an instance of $modelClass", e)
                    }
                }
                return super.create(modelClass)
            }
        }
    }
}
