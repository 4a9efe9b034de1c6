/*
 * Backs the group screens of one device: each action returns a LiveData of Resource for the UI to
 * observe. Most actions come from GroupRepository; posting a notice and creating a group instead
 * first obtain the device login session through sendRequest and then call RemoteRepository.
 * userLiveData holds the latest session, and canWrite is derived from it. selectedGroup caches one
 * GroupItem keyed by device id and group id. Rename, transfer, delete, leave and getGroupList
 * clear that cache, so the next lookup reloads from GroupDataManager.
 */
package net.cylavo.app.ui.nas.group

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import io.obnolia.repo.api.ErrorMessages
import io.obnolia.repo.files.data.FileSourceType
import io.obnolia.repo.net.V5ObserverImpl
import libs.source.common.network.Resource
import libs.source.common.network.Status
import net.cylavo.app.util.ToastUtils
import net.valnerel.common.internet.utils.LoginTokenUtil
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.action.GroupRepository
import net.valnerel.nascommon.callback.BaseRequestCallback
import net.valnerel.nascommon.db.objboxkt.GroupItem
import net.valnerel.nascommon.db.objboxkt.GroupNotice
import net.valnerel.nascommon.db.objboxkt.GroupUser
import net.valnerel.nascommon.model.oneos.session.DeviceSession
import net.valnerel.nascommon.objectbox.GroupDataManager
import app.data.repo.RemoteRepository

class GroupViewModel : ViewModel() {
    private val groupRepository = GroupRepository()
    private var selectedGroup: GroupItem? = null
    val userLiveData: MutableLiveData<DeviceSession> = MutableLiveData<DeviceSession>()
    /**
     * Gives true only when the session's permission list has an entry whose sharePathType equals
     * FileSourceType.GROUP.value and that entry is writeable. A null session, missing userInfo or
     * permissions, or no matching entry all give false.
     */
    private val canWriteLiveData: LiveData<Boolean> = userLiveData.map { session ->
        session?.userInfo?.permissions?.find {
            it.sharePathType == FileSourceType.GROUP.value
        }?.isWriteable == true
    }

    val canWrite: LiveData<Boolean> get() = canWriteLiveData

    /**
     * Fetches the login session asynchronously. On success it publishes the session to
     * userLiveData and runs callback, which must post its own result into data. On failure it
     * posts an error Resource carrying the code into data, so the caller's LiveData still gets an
     * outcome.
     */
    private fun <T> sendRequest(
        data: MutableLiveData<Resource<T>>,
        deviceId: String,
        callback: (session: DeviceSession) -> Unit
    ) {
        SessionManager.getInstance()
            .getLoginSession(deviceId, object : BaseRequestCallback(false) {
                override fun onSuccess3(devId: String, session: DeviceSession) {
                    userLiveData.postValue(session)
                    callback(session)
                }

                override fun onFailure(devId: String, errCode: Int, err: String) {
                    // Drop the cached session of the device when it reports error -40098
                    if (errCode == -40098) {
                        SessionManager.getInstance().removeDeviceSession(deviceId)
                    }
                    // The message is left empty; the UI turns the code into text through
                    // showError.
                    data.postValue(Resource.error("", null, errCode))
                }
            })
    }

    fun setUserMarkName(
        devID: String,
        groupId: Long,
        data: GroupUser,
        newName: String
    ): LiveData<Resource<Any>> {
        return groupRepository.updateUserPerm(devID, groupId, "set_user_markname", data, mark = newName)
    }


    /**
     * Looks up the text for code, which may be null, and shows it as a toast.
     */
    fun showError(code: Int?) = ToastUtils.showToast(ErrorMessages.getErrorMessage(code))


    fun postNotice(
        devID: String,
        groupId: Long,
        content: String
    ): LiveData<Resource<Any>> {
        val data = MutableLiveData<Resource<Any>>()
        sendRequest(data, devID) { session ->
            val observer = V5ObserverImpl(devID, data)
            RemoteRepository.getInstance().postGroupNotice(
                session.deviceKey ?: "",
                session.host,
                LoginTokenUtil.getToken(),
                groupId,
                content,
                observer
            )
        }
        return data
    }

    fun renameGroup(
        devID: String,
        groupId: Long,
        newName: String?
    ): LiveData<Resource<Any>> {
        // The cache is dropped so that the next findGroupItem reloads the group from
        // GroupDataManager.
        selectedGroup = null
        return groupRepository.performGroupAction(devID, groupId, "rename", newName)
    }

    fun transferGroup(
        devID: String,
        groupId: Long,
        newUsername: String?
    ): LiveData<Resource<Any>> {
        selectedGroup = null
        return groupRepository.performGroupAction(devID, groupId, "transfer", newUsername)
    }

    /**
     * Edits only the cached item, and only when it matches both ids; otherwise nothing changes.
     */
    fun updateLocalName(deviceid: String, groupId: Long, newName: String) {
        if (selectedGroup?.devId == deviceid && selectedGroup?.id == groupId)
            selectedGroup?.name = newName
    }

    fun addGroupUsers(
        devID: String,
        groupId: Long,
        vararg data: String
    ): LiveData<Resource<Any>> {
        // Sends the usernames with the action "add_group_user".
        return groupRepository.inviteUsernames(devID, groupId, "add_group_user", *data)
    }

    fun findGroupItem(deviceid: String, groupId: Long): GroupItem? {
        // Reloads when the cache is empty or holds another group. For example, with group 5 on
        // device A cached, asking for group 7 on A replaces it. A lookup that finds nothing leaves
        // the cache null.
        if (selectedGroup?.devId != deviceid || selectedGroup?.id != groupId)
            selectedGroup = GroupDataManager.findGroupItem(deviceid, groupId)
        return selectedGroup
    }

    fun createGroup(devID: String, groupName: String): LiveData<Resource<Any>> {
        val data = MutableLiveData<Resource<Any>>()
        sendRequest(data, devID) { session ->
            val observer = V5ObserverImpl(devID, data)
            RemoteRepository.getInstance().createGroup(
                session.deviceKey ?: "",
                session.host,
                LoginTokenUtil.getToken(),
                groupName,
                observer
            )
        }
        return data
    }

    fun deleteGroup(devID: String, groupId: Long): LiveData<Resource<Any>> {
        selectedGroup = null
        return groupRepository.performGroupAction(devID, groupId, "delete")
    }

    fun removeGroupUsers(
        devID: String,
        groupId: Long,
        vararg data: GroupUser
    ): LiveData<Resource<Any>> {
        // The users go to groupRepository.addUsers with the action "remove_user".
        return groupRepository.addUsers(devID, groupId, "remove_user", *data)
    }

    fun getGroupNotices(devID: String, groupId: Long): LiveData<Resource<List<GroupNotice>>> {
        // On success the notices are sorted by noticeId from highest to lowest; any other status
        // passes through unchanged.
        return groupRepository.getNotices(devID, groupId).map {
            if (it.status == Status.SUCCESS) {
                Resource.success(it.data?.sortedByDescending { item -> item.noticeId })
            } else it
        }
    }

    fun getGroupName(deviceid: String, groupId: Long): String? {
        return findGroupItem(deviceid, groupId)?.name
    }

    fun getGroupList(devID: String): LiveData<Resource<List<GroupItem>>> {
        selectedGroup = null
        // The device's current session tells canWrite whether the user may add groups.
        SessionManager.getInstance().getLoginSession(devID)?.let { userLiveData.postValue(it) }
        return groupRepository.getGroupItems(devID)
    }

    fun isSharePermitted(deviceid: String, groupId: Long): Boolean {
        val g = findGroupItem(deviceid, groupId)
        // Tests a single bit of perm. For example, perm 0x201 masks to 0x200 and gives true, while
        // 0x1FF masks to 0 and gives false. A group that is not found gives false.
        return g != null && (g.perm and 0x200) == 0x200
    }

    fun isDeviceConnected(deviceid: String): Boolean {
        // Returns the device model's isOwnerOrAdmin, or false when no model exists for the id.
        return SessionManager.getInstance().getDeviceModel(deviceid)?.isOwnerOrAdmin ?: false
    }

    fun isGroupAdmin(deviceid: String, groupId: Long): Boolean {
        return findGroupItem(deviceid, groupId)?.isAdmin() == true
    }

    fun isGroupMember(deviceid: String, groupId: Long): Boolean {
        return findGroupItem(deviceid, groupId)?.isMember() == true
    }

    fun leaveGroup(devID: String, groupId: Long): LiveData<Resource<Any>> {
        selectedGroup = null
        return groupRepository.performGroupAction(devID, groupId, "leave")
    }

    fun getCandidateUsers(devID: String, groupId: Long): LiveData<Resource<List<String>>> {
        // Group members are read from the local store once, before the request is sent.
        val groupUsers = GroupDataManager.queryGroupUsers(devID, groupId)
        return groupRepository.getDeviceUsers(devID).map { result ->
            if (result.status == Status.SUCCESS) {
                Resource.success(
                    result.data?.filter { username ->
                        groupUsers.find { it.username == username } == null && username != SessionManager.getInstance().loginName
                    }
                )
            } else
                result
        }
    }


    fun getGroupUsers(deviceid: String, groupId: Long): LiveData<Resource<List<GroupUser>>> {
        return groupRepository.getGroupUsers(deviceid, groupId)
    }

    fun updateUserPermission(
        devID: String, groupId: Long, data: GroupUser, perm: Int
    ): LiveData<Resource<Any>> {
        // Uses the action "permission" with perm; setUserMarkName uses the same call with the
        // action "set_user_markname" and a mark instead.
        return groupRepository.updateUserPerm(devID, groupId, "permission", data, perm)
    }
}
