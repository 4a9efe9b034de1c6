/*
 * Stores one notice of a group as a row, scoped to a device by devId and to a local user by
 * dbUserId, with groupId and noticeId naming the notice and dbId as the store key. Being
 * Serializable, a whole notice can pass through Java serialization.
 */
package net.valnerel.nascommon.db.objboxkt;

import androidx.annotation.Keep;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.io.Serializable;

/**
 * A notice posted in a group. Objects are read back through the all-args constructor, whose
 * parameters follow the model's property order.
 */
@Keep
@Entity
public class GroupNotice implements Serializable {
    /**
     * Row key; 0 on a new object asks the store to assign one.
     */
    @Id
    private long dbId;
    private String devId;
    private String dbUserId;
    private long groupId;
    private long noticeId;
    private String notice;
    private long postTime;
    private String postUsername;

    public GroupNotice(long dbId, String devId, String dbUserId, long groupId, long noticeId, String notice, long postTime, String postUsername) {
        this.dbId = dbId;
        this.devId = devId;
        this.dbUserId = dbUserId;
        this.groupId = groupId;
        this.noticeId = noticeId;
        this.notice = notice;
        this.postTime = postTime;
        this.postUsername = postUsername;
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

    public long getGroupId() {
        return groupId;
    }

    public long getNoticeId() {
        return noticeId;
    }

    public String getNotice() {
        return notice;
    }

    public long getPostTime() {
        return postTime;
    }

    public String getPostUsername() {
        return postUsername;
    }

    /**
     * The only setter, so every other field keeps its constructor value.
     */
    public void setDbId(long dbId) {
        this.dbId = dbId;
    }
}
