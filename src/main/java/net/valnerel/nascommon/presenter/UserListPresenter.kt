package net.valnerel.nascommon.presenter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import net.valnerel.nascommon.model.oneos.OneOSUser

/** Shows a device's users in a list, and takes a removed user out of it. */
class UserListPresenter(private val adapter: BaseQuickAdapter<OneOSUser, BaseViewHolder>) {
    fun showUsers(users: List<OneOSUser>) = adapter.setNewData(users.toMutableList())

    fun onUserRemoved(name: String?) {
        val index = adapter.data.indexOfFirst { it.name == name }
        if (index >= 0) adapter.remove(index)
    }
}
