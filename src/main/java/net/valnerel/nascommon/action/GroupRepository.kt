/*
 * Wraps GroupRemote's group endpoints for one device, identified by udid, and turns each Rx call
 * into a LiveData of Resource for the caller to observe. Every public method first gets a token
 * and a control key through loadCredentials. If that fails, it posts an error at once. Otherwise
 * it subscribes on the io scheduler and handles the reply on the main thread. Accepted writes are
 * mirrored into GroupDataManager. The three list readers also attach the matching GroupDataManager
 * LiveData, so stored data and fresh server data reach the same observer.
 */
package net.valnerel.nascommon.action

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import util.log.LogUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.obnolia.repo.api.ApiService
import io.obnolia.repo.data.model.BaseProtocol
import io.obnolia.repo.net.V5Observer as RealV5Observer
import io.obnolia.repo.net.RetrofitSingleton
import libs.source.common.network.Resource
import libs.source.common.utils.GsonHelper
import net.valnerel.nascommon.data.model.GNotices
import net.valnerel.nascommon.data.model.GroupUsers
import net.valnerel.nascommon.data.model.Groups
import net.valnerel.nascommon.db.objboxkt.GroupItem
import net.valnerel.nascommon.db.objboxkt.GroupNotice
import net.valnerel.nascommon.db.objboxkt.GroupUser
import net.valnerel.nascommon.objectbox.GroupDataManager
import app.data.repo2.StringTransform
import text.data.remote.GroupRemote

class GroupRepository {
    /**
     * Every method reaches this through loadCredentials: transform(udid) supplies the per-device
     * token and name() supplies the control key.
     */
    private val credentials: StringTransform = AuthTokenProvider()
    /**
     * Built once per repository from the Retrofit singleton's ApiService, and every request in
     * this class goes through it.
     */
    private val remote: GroupRemote = GroupRemote(
        RetrofitSingleton.instance.getRetrofit().create(
            ApiService::class.java
        )
    )

    // Token and key for the device, or null when either one is missing
    private fun loadCredentials(udid: String): Pair<String, String>? {
        // The token depends on the device id, while the key is read without any argument, so every
        // device shares the same key.
        val authToken = credentials.transform(udid)
        val ctrlKey = credentials.name()
        // Empty strings are rejected as well as null, so a blank token or key never reaches the
        // server and the caller gets the -40002 error instead.
        if (authToken.isNullOrEmpty() || ctrlKey.isNullOrEmpty()) {
            return null
        }
        return Pair(authToken, ctrlKey)
    }

    /**
     * Sends the given usernames to editGroup for group gid under the name gName. Unlike addUsers,
     * it changes nothing in local storage on success, so cached member lists stay as they were
     * until they are fetched again. The result carries no data, only success or the server's
     * error.
     */
    fun inviteUsernames(
        udid: String,
        gid: Long,
        gName: String,
        vararg users: String
    ): LiveData<Resource<Any>> {
        // Returned empty right away. A value arrives later when the request completes, or is
        // posted at once if credentials are missing.
        val resource = MutableLiveData<Resource<Any>>()
        val key = loadCredentials(udid)
        if (key != null) {
            val authToken = key.first
            val ctrlKey = key.second
            remote.editGroup(
                udid,
                authToken,
                ctrlKey,
                gid,
                gName,
                users.toList()
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RealV5Observer<Any>(udid) {
                    override fun success(msg: BaseProtocol<Any>) {
                        resource.postValue(
                            Resource.success(null)
                        )
                    }

                    // The server's error message and code are passed through unchanged, and both
                    // are null when msg.error is null.
                    override fun fail(msg: BaseProtocol<Any>) {
                        resource.postValue(
                            Resource.error(
                                msg.error?.msg,
                                null,
                                msg.error?.code
                            )
                        )
                    }

                })
        } else {
            // No request is made on this path, so this error is the only value the caller ever
            // sees.
            resource.postValue(Resource.error("params error", null, -40002))
        }
        return resource
    }

    /**
     * Like inviteUsernames, except it takes GroupUser objects. Only their usernames go to the
     * server, and the whole objects are stored locally once the server accepts them.
     */
    fun addUsers(
        udid: String,
        gid: Long,
        gName: String,
        vararg users: GroupUser
    ): LiveData<Resource<Any>> {
        val resource = MutableLiveData<Resource<Any>>()
        val key = loadCredentials(udid)
        if (key != null) {
            val authToken = key.first
            val ctrlKey = key.second
            val usernames = users.map {
                it.username
            }
            remote.editGroup(
                udid,
                authToken,
                ctrlKey,
                gid,
                gName,
                usernames
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RealV5Observer<Any>(udid) {
                    override fun success(msg: BaseProtocol<Any>) {
                        // Stored only inside success, so a rejected or failed request leaves the
                        // local member list untouched.
                        GroupDataManager.addUsers(*users)
                        resource.postValue(
                            Resource.success(null)
                        )
                    }

                    override fun fail(msg: BaseProtocol<Any>) {
                        resource.postValue(
                            Resource.error(
                                msg.error?.msg,
                                null,
                                msg.error?.code
                            )
                        )
                    }
                })
        } else {
            resource.postValue(Resource.error("params error", null, -40002))
        }
        return resource
    }

    /**
     * Fetches the usernames known to the device. The result is passed straight to the caller and
     * is not cached in GroupDataManager.
     */
    fun getDeviceUsers(udid: String): LiveData<Resource<List<String>>> {
        val resource = MutableLiveData<Resource<List<String>>>()
        val key = loadCredentials(udid)
        if (key != null) {
            val authToken = key.first
            val ctrlKey = key.second
            remote.getDeviceUsers(
                udid,
                authToken,
                ctrlKey
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RealV5Observer<Any>(udid) {
                    override fun success(msg: BaseProtocol<Any>) {
                        // The payload is untyped, so it is read as a map and its "device_user"
                        // entry is taken as the list. If the data is not a map or the key is
                        // absent, users is null and the caller still receives a success carrying a
                        // null list.
                        val map = msg.data as? Map<String, Any>
                        val users = map?.get("device_user") as List<String>?
                        LogUtil.log("groups: $users")
                        resource.postValue(
                            Resource.success(
                                users
                            )
                        )
                    }

                    override fun fail(msg: BaseProtocol<Any>) {
                        resource.postValue(
                            Resource.error(
                                msg.error?.msg,
                                null,
                                msg.error?.code
                            )
                        )
                    }
                })
        } else {
            resource.postValue(Resource.error("params error", null, -40002))
        }
        return resource
    }

    /**
     * Returns a MediatorLiveData fed from two places: the server's reply, and the stored notices
     * for this udid and gid.
     */
    fun getNotices(udid: String, gid: Long): LiveData<Resource<List<GroupNotice>>> {
        val resource = MediatorLiveData<Resource<List<GroupNotice>>>()
        val key = loadCredentials(udid)
        if (key != null) {
            val authToken = key.first
            val ctrlKey = key.second
            remote.getNotices(
                udid,
                authToken,
                ctrlKey,
                gid
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RealV5Observer<Any>(udid) {
                    override fun success(msg: BaseProtocol<Any>) {
                        // msg.data arrives as a generic object, so it is written back to JSON and
                        // parsed as GNotices through a TypeToken. Null data skips parsing and
                        // leaves notices null.
                        val notices = msg.data?.let {
                            GsonHelper.toJson(it).let {
                                val typeToken = object : TypeToken<GNotices>() {}.type
                                GsonHelper.gson.fromJson<GNotices>(it, typeToken)
                            }
                        }
                        LogUtil.log("groups: $notices")
                        val notices1 = notices?.notices
                        // Saved before posting, so the store holds the list the observer is about
                        // to receive.
                        GroupDataManager.saveNotices(udid, gid, notices1)
                        resource.postValue(
                            Resource.success(
                                notices1
                            )
                        )
                    }

                    override fun fail(msg: BaseProtocol<Any>) {
                        resource.postValue(
                            Resource.error(
                                msg.error?.msg,
                                null,
                                msg.error?.code
                            )
                        )
                    }

                })
            // Forwards every change of the stored notices as a success. A mediator forwards only
            // while it has active observers. If the save in success changes this source, an
            // observer can receive the same notices twice: once from the reply and once from the
            // store.
            resource.addSource(GroupDataManager.getNotices(udid, gid)) {
                resource.postValue(Resource.success(it))
            }
        } else {
            // The error path adds no local source, so observers see only the error and no cached
            // notices.
            resource.postValue(Resource.error("params error", null, -40002))
        }
        return resource
    }

    /**
     * Same two-source pattern as getNotices, here with the GroupUsers model and the per-group
     * member store.
     */
    fun getGroupUsers(udid: String, gid: Long): LiveData<Resource<List<GroupUser>>> {
        val resource = MediatorLiveData<Resource<List<GroupUser>>>()
        val key = loadCredentials(udid)
        if (key != null) {
            val authToken = key.first
            val ctrlKey = key.second
            remote.getGroupUsers(
                udid,
                authToken,
                ctrlKey,
                gid
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RealV5Observer<Any>(udid) {
                    override fun success(msg: BaseProtocol<Any>) {
                        // The untyped payload goes through the same JSON round trip as in
                        // getNotices, this time into GroupUsers.
                        val guser = msg.data?.let {
                            GsonHelper.toJson(it).let {
                                val typeToken = object : TypeToken<GroupUsers>() {}.type
                                GsonHelper.gson.fromJson<GroupUsers>(it, typeToken)
                            }
                        }
                        LogUtil.log("groups: $guser")
                        val users = guser?.users
                        // Saved before posting, so the local source attached below reflects the
                        // fresh member list.
                        GroupDataManager.saveUsers(udid, gid, users)
                        resource.postValue(
                            Resource.success(
                                users
                            )
                        )
                    }

                    override fun fail(msg: BaseProtocol<Any>) {
                        resource.postValue(
                            Resource.error(
                                msg.error?.msg,
                                null,
                                msg.error?.code
                            )
                        )
                    }

                })
            // Stored members for this udid and gid reach the observer whenever that LiveData
            // changes, independent of the network reply.
            resource.addSource(GroupDataManager.getUsers(udid, gid)) {
                resource.postValue(Resource.success(it))
            }
        } else {
            resource.postValue(Resource.error("params error", null, -40002))
        }
        return resource
    }

    /**
     * Lists every group of the device, with no gid. Both the network path and the local path emit
     * lists ordered by MgrLevelComparator.
     */
    fun getGroupItems(udid: String): LiveData<Resource<List<GroupItem>>> {
        val resource = MediatorLiveData<Resource<List<GroupItem>>>()
        val key = loadCredentials(udid)
        if (key != null) {
            val authToken = key.first
            val ctrlKey = key.second
            remote.getGroups(
                udid,
                authToken,
                ctrlKey
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RealV5Observer<Any>(udid) {
                    override fun success(msg: BaseProtocol<Any>) {
                        val groups = msg.data?.let {
                            GsonHelper.toJson(it).let {
                                val typeToken = object : TypeToken<Groups>() {}.type
                                GsonHelper.gson.fromJson<Groups>(it, typeToken)
                            }
                        }
                        LogUtil.log("groups: $groups")
                        val groups1 = groups?.groups
                        // Saved in the order the server sent them. The sort on the next line makes
                        // a new list for the observer only.
                        GroupDataManager.saveGroups(udid, groups1)
                        // Example: items with (mgrLevel, id) of (2, 5), (1, 9) and (1, 3) come out
                        // as (1, 3), (1, 9), (2, 5). A null groups1 posts success with null.
                        val list = groups1?.sortedWith(MgrLevelComparator)
                        resource.postValue(
                            Resource.success(
                                list
                            )
                        )
                    }

                    override fun fail(msg: BaseProtocol<Any>) {
                        resource.postValue(
                            Resource.error(
                                msg.error?.msg,
                                null,
                                msg.error?.code
                            )
                        )
                    }

                })

            // Stored groups are sorted the same way, so the order does not change between the
            // stored emission and the fresh one.
            resource.addSource(GroupDataManager.getGroups(udid)) {
                resource.postValue(Resource.success(it.sortedWith(MgrLevelComparator)))
            }
        } else {
            resource.postValue(Resource.error("params error", null, -40002))
        }
        return resource
    }

    /**
     * The caller picks the action string, and its value decides which local effect follows a
     * success. The optional note is forwarded to groupAction as given.
     */
    fun performGroupAction(
        udid: String,
        gid: Long,
        action: String,
        note: String? = null
    ): LiveData<Resource<Any>> {
        val resource = MutableLiveData<Resource<Any>>()
        val key = loadCredentials(udid)
        if (key != null) {
            val authToken = key.first
            val ctrlKey = key.second
            remote.groupAction(
                udid,
                authToken,
                ctrlKey,
                gid,
                action,
                note
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RealV5Observer<Any>(udid) {
                    override fun success(msg: BaseProtocol<Any>) {
                        // "leave" and "delete" remove the group locally, and "transfer" refetches
                        // the group list. Any other action leaves local data unchanged.
                        when (action) {
                            "leave", "delete" -> {
                                GroupDataManager.removeGroup(udid, gid)
                            }
                            "transfer" -> {
                                // The returned LiveData is discarded. The call is made for its
                                // side effect: on success, getGroupItems saves the new group list
                                // through saveGroups. Success is posted below without waiting for
                                // that refresh.
                                getGroupItems(udid)
                            }
                        }
                        resource.postValue(
                            Resource.success(null)
                        )
                    }

                    override fun fail(msg: BaseProtocol<Any>) {
                        resource.postValue(
                            Resource.error(
                                msg.error?.msg,
                                null,
                                msg.error?.code
                            )
                        )
                    }
                })
        } else {
            resource.postValue(Resource.error("params error", null, -40002))
        }
        return resource
    }

    /**
     * Changes one member's perm and/or mark through editGroup, passing a null user list plus the
     * member's username. Perm and mark are sent to the server as given, nulls included.
     */
    fun updateUserPerm(
        udid: String,
        gid: Long,
        gName: String,
        user: GroupUser,
        perm: Int? = null,
        mark: String? = null
    ): LiveData<Resource<Any>> {
        val resource = MutableLiveData<Resource<Any>>()
        val key = loadCredentials(udid)
        if (key != null) {
            val authToken = key.first
            val ctrlKey = key.second
            remote.editGroup(
                udid,
                authToken,
                ctrlKey,
                gid,
                gName,
                null,
                user.username,
                perm,
                mark
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RealV5Observer<Any>(udid) {
                    override fun success(msg: BaseProtocol<Any>) {
                        // The passed object is updated in place: perm only when it is non-null,
                        // mark only when it is non-empty. Example: perm = 2 and mark = null change
                        // only perm to 2. A mark of "" is sent to the server but leaves the local
                        // mark as it was.
                        perm?.let { user.perm = it }
                        if (!mark.isNullOrEmpty()) {
                            user.mark = mark
                        }
                        // Writes the mutated object back to the store. The caller's reference
                        // already shows the new values, because it is the same object.
                        GroupDataManager.updateUser(user)
                        resource.postValue(
                            Resource.success(null)
                        )
                    }

                    override fun fail(msg: BaseProtocol<Any>) {
                        resource.postValue(
                            Resource.error(
                                msg.error?.msg,
                                null,
                                msg.error?.code
                            )
                        )
                    }
                })
        } else {
            resource.postValue(Resource.error("params error", null, -40002))
        }
        return resource
    }

    // Orders groups by manager level, then by id
    private object MgrLevelComparator : Comparator<GroupItem> {
        /**
         * Example: levels 1 and 2 put the level 1 item first. Two level 3 items with ids 7 and 4
         * put id 4 first. Equal level and id give 0, and sortedWith is stable, so such items keep
         * their input order.
         */
        override fun compare(o1: GroupItem, o2: GroupItem): Int {
            return if (o1.mgrLevel == o2.mgrLevel) {
                if (o1.id < o2.id) -1 else if (o1.id == o2.id) 0 else 1
            } else {
                // Ascending by level, using the natural order of mgrLevel's type.
                o1.mgrLevel.compareTo(o2.mgrLevel)
            }
        }
    }

}
