/*
 * Resolves a ViewModelStore on each call by invoking the owner producer and casting its result to
 * ViewModelStoreOwner; a non-owner throws ClassCastException.
 */
package net.cylavo.app.ui.nas.cloud

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProviderB(private val ownerProducer: () -> Any?) : () -> ViewModelStore {
    public override fun invoke(): ViewModelStore {
        val owner = ownerProducer() as ViewModelStoreOwner
        return owner.getViewModelStore()
    }
}
