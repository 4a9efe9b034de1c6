/*
 * Every invoke asks ownerProducer for an owner anew and returns its ViewModelStore, caching
 * nothing.
 */
package net.cylavo.app.ui.nas.helper

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreHolder(val ownerProducer: () -> ViewModelStoreOwner) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
