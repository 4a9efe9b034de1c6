/*
 * Supplies the given activity's ViewModelStore on each call, in the supplier form that
 * ViewModelLazy takes.
 */
package net.cylavo.app.ui.nas.files.configbrief

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityStoreSupplier(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }

}
