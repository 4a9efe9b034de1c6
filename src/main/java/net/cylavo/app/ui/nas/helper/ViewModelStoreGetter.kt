/*
 * Each invoke calls ownerProducer again and returns that owner's ViewModelStore, with nothing
 * cached.
 */
package net.cylavo.app.ui.nas.helper

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreGetter(val ownerProducer: () -> ViewModelStoreOwner) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
