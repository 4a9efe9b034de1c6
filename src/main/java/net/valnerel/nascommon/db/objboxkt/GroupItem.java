package net.valnerel.nascommon.db.objboxkt;

import androidx.annotation.Keep;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A group of a device as one user sees it; id is the group's id on the device and dbid the row
 * key. Objects are read back through the all-args constructor, whose parameters follow the model's
 * property order.
 */
@Keep
@Entity
public class GroupItem {
    @Id
    private long dbid;
    private String devId;
    private String dbUserId;
    private int mgrLevel;
    private long id;
    private String name;
    private String admin;
    private int uid;
    private String ownerUserId;
    private String text;
    private int perm;

    public GroupItem(long dbid, String devId, String dbUserId, int mgrLevel, long id, String name, String admin, int uid, String ownerUserId, String text, int perm) {
        this.dbid = dbid;
        this.devId = devId;
        this.dbUserId = dbUserId;
        this.mgrLevel = mgrLevel;
        this.id = id;
        this.name = name;
        this.admin = admin;
        this.uid = uid;
        this.ownerUserId = ownerUserId;
        this.text = text;
        this.perm = perm;
    }

    public long getDbid() {
        return dbid;
    }

    public String getDevId() {
        return devId;
    }

    public String getDbUserId() {
        return dbUserId;
    }

    public int getMgrLevel() {
        return mgrLevel;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAdmin() {
        return admin;
    }

    public int getUid() {
        return uid;
    }

    public String getOwnerUserId() {
        return ownerUserId;
    }

    public String getText() {
        return text;
    }

    public int getPerm() {
        return perm;
    }

    /** mgrLevel 0: the user manages the group. */
    public boolean isAdmin() {
        return mgrLevel == 0;
    }

    /** The user is in the group, as its admin (0) or a member (1). */
    public boolean isMember() {
        return mgrLevel <= 1;
    }

    /** mgrLevel 2: the user sees the group but is not in it. */
    public boolean isNotJoined() {
        return mgrLevel == 2;
    }

    public void setDbid(long dbid) {
        this.dbid = dbid;
    }

    public void setName(String name) {
        this.name = name;
    }
}
