package net.valnerel.nascommon.objectbox

import androidx.lifecycle.LiveData
import io.objectbox.Box
import io.objectbox.query.Query
import io.objectbox.reactive.DataSubscription
import libs.source.common.executor.AppExecutors
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.db.objboxkt.GroupItem
import net.valnerel.nascommon.db.objboxkt.GroupItemInfo
import net.valnerel.nascommon.db.objboxkt.GroupNotice
import net.valnerel.nascommon.db.objboxkt.GroupNoticeInfo
import net.valnerel.nascommon.db.objboxkt.GroupUser
import net.valnerel.nascommon.db.objboxkt.GroupUserInfo

/**
 * The user groups of the NAS devices as the logged-in account last saw them: groups, members and
 * notices per device, kept in the module's ObjectBox store. A save replaces what the device had
 * before; the LiveData follow the store.
 */
object GroupDataManager {
    private val groups: Box<GroupItem> get() = AppServiceStarter.boxStore().boxFor(GroupItem::class.java)
    private val users: Box<GroupUser> get() = AppServiceStarter.boxStore().boxFor(GroupUser::class.java)
    private val notices: Box<GroupNotice> get() = AppServiceStarter.boxStore().boxFor(GroupNotice::class.java)

    private val account: String get() = SessionManager.getInstance().userId ?: ""

    private fun groupsOf(udid: String): Query<GroupItem> = groups.query()
        .equal(GroupItemInfo.devIdProperty, udid).equal(GroupItemInfo.dbUserIdProperty, account).build()

    private fun usersOf(udid: String, gid: Long): Query<GroupUser> = users.query()
        .equal(GroupUserInfo.devIdProperty, udid).equal(GroupUserInfo.dbUserIdProperty, account)
        .equal(GroupUserInfo.groupIdProperty, gid).build()

    private fun noticesOf(udid: String, gid: Long): Query<GroupNotice> = notices.query()
        .equal(GroupNoticeInfo.devIdProperty, udid).equal(GroupNoticeInfo.dbUserIdProperty, account)
        .equal(GroupNoticeInfo.groupIdProperty, gid).build()

    fun saveGroups(udid: String, list: List<GroupItem>?) {
        groupsOf(udid).remove()
        groups.put(list.orEmpty().map {
            GroupItem(0, udid, account, it.mgrLevel, it.id, it.name, it.admin, it.uid, it.ownerUserId, it.text, it.perm)
        })
    }

    fun getGroups(udid: String): LiveData<List<GroupItem>> = QueryLiveData { groupsOf(udid) }

    /** The saved group [gid] of the device, or null. */
    fun findGroupItem(udid: String, gid: Long): GroupItem? = groupsOf(udid).find().firstOrNull { it.id == gid }

    fun removeGroup(udid: String, gid: Long) {
        groups.query().equal(GroupItemInfo.devIdProperty, udid).equal(GroupItemInfo.dbUserIdProperty, account)
            .equal(GroupItemInfo.idProperty, gid).build().remove()
        usersOf(udid, gid).remove()
        noticesOf(udid, gid).remove()
    }

    fun saveUsers(udid: String, gid: Long, list: List<GroupUser>?) {
        usersOf(udid, gid).remove()
        addUsers(*list.orEmpty().map { copyOf(it, udid, gid) }.toTypedArray())
    }

    /** Adds members; each keeps the device and group it names. */
    fun addUsers(vararg list: GroupUser) {
        users.put(list.map { copyOf(it, it.devId, it.groupId) })
    }

    fun getUsers(udid: String, gid: Long): LiveData<List<GroupUser>> = QueryLiveData { usersOf(udid, gid) }

    /** The members stored for the group, read now. */
    fun queryGroupUsers(udid: String, gid: Long): List<GroupUser> = usersOf(udid, gid).find()

    /** Stores a member's changed permission and mark. */
    fun updateUser(user: GroupUser) {
        val stored = users.query().equal(GroupUserInfo.devIdProperty, user.devId ?: "")
            .equal(GroupUserInfo.dbUserIdProperty, account).equal(GroupUserInfo.groupIdProperty, user.groupId)
            .equal(GroupUserInfo.usernameProperty, user.username ?: "").build().findFirst()
        val copy = copyOf(user, user.devId, user.groupId)
        if (stored != null) copy.dbId = stored.dbId
        users.put(copy)
    }

    fun saveNotices(udid: String, gid: Long, list: List<GroupNotice>?) {
        noticesOf(udid, gid).remove()
        notices.put(list.orEmpty().map {
            GroupNotice(0, udid, account, gid, it.noticeId, it.notice, it.postTime, it.postUsername)
        })
    }

    fun getNotices(udid: String, gid: Long): LiveData<List<GroupNotice>> = QueryLiveData { noticesOf(udid, gid) }

    private fun copyOf(user: GroupUser, udid: String?, gid: Long) = GroupUser(
        0, udid, account, user.username, user.uid, user.userId, user.mark, gid, user.joinTime, user.perm, user.isAdmin
    )

    /**
     * The rows of a query, again each time the store changes them, while observed. ObjectBox reads
     * its first result and each change on threads of a pool, in any order: each is read again here,
     * in turn on the single disk thread, so that an older reading never posts after a newer one.
     */
    private class QueryLiveData<T>(private val query: () -> Query<T>) : LiveData<List<T>>() {
        private var subscription: DataSubscription? = null

        override fun onActive() {
            val rows = query()
            subscription = rows.subscribe().observer {
                AppExecutors.getInstance().diskIO().execute { postValue(rows.find()) }
            }
        }

        override fun onInactive() {
            subscription?.cancel()
            subscription = null
        }
    }
}
