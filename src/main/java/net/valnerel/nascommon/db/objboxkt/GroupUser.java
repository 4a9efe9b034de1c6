/*
 * Stores one member of a group as a row scoped by devId and dbUserId, with groupId naming the
 * group and dbId as the store key. The member is named twice, by the int uid and by the String
 * userId, and carries its own admin flag. Only dbId, mark and perm can change after construction.
 */
package net.valnerel.nascommon.db.objboxkt;

import androidx.annotation.Keep;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.io.Serializable;

/**
 * A member of a group. Objects are read back through the all-args constructor, whose parameters
 * follow the model's property order.
 */
@Keep
@Entity
public class GroupUser implements Serializable {
    /**
     * Store key, separate from uid and userId, which identify the member itself.
     */
    @Id
    private long dbId;
    private String devId;
    private String dbUserId;
    private String username;
    private int uid;
    private String userId;
    private String mark;
    private long groupId;
    private long joinTime;
    private int perm;
    /**
     * Kept as a column of its own, whereas GroupItem works out admin status from mgrLevel.
     */
    private boolean isAdmin;

    public GroupUser(long dbId, String devId, String dbUserId, String username, int uid, String userId, String mark, long groupId, long joinTime, int perm, boolean isAdmin) {
        this.dbId = dbId;
        this.devId = devId;
        this.dbUserId = dbUserId;
        this.username = username;
        this.uid = uid;
        this.userId = userId;
        this.mark = mark;
        this.groupId = groupId;
        this.joinTime = joinTime;
        this.perm = perm;
        this.isAdmin = isAdmin;
    }

    public long getDbId() {
        return dbId;
    }

    public String getDevId() {
        return devId;
    }

    public String getDbUserId() {
        return dbUserId;
    }

    public String getUsername() {
        return username;
    }

    public int getUid() {
        return uid;
    }

    public String getUserId() {
        return userId;
    }

    public String getMark() {
        return mark;
    }

    public long getGroupId() {
        return groupId;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public int getPerm() {
        return perm;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setDbId(long dbId) {
        this.dbId = dbId;
    }

    /**
     * mark and perm can be edited in place; the stored row changes only when the object is put
     * again.
     */
    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setPerm(int perm) {
        this.perm = perm;
    }
}
