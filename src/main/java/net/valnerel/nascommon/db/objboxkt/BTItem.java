/*
 * Holds one BT download task of a device as an ObjectBox entity. It keeps the account, device and
 * network ids, two tickets, the name, the downloaded and total byte counts, speed, status, seeding
 * flag, remote server and timestamp. Every field but id is set only by the constructor and read
 * through getters.
 */
package net.valnerel.nascommon.db.objboxkt;

import androidx.annotation.Keep;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A BT download task of a device. Objects are read back through the all-args constructor, whose
 * parameters follow the model's property order.
 */
@Keep
@Entity
public class BTItem {
    /**
     * ObjectBox keys the row by this id; 0 marks an object not yet stored.
     */
    @Id
    private long id;
    private String userId;
    private String devId;
    private String netId;
    private String dlTicket;
    private String btTicket;
    private long downloadLen;
    private String name;
    private long speed;
    private int status;
    private long totalLen;
    private String user;
    private boolean seeding;
    private String remoteServer;
    private long timestamp;

    /**
     * Several neighbouring parameters share a type (userId, devId, netId; dlTicket, btTicket), so
     * an argument out of place still compiles but fills the wrong field.
     */
    public BTItem(long id, String userId, String devId, String netId, String dlTicket, String btTicket, long downloadLen, String name, long speed, int status, long totalLen, String user, boolean seeding, String remoteServer, long timestamp) {
        this.id = id;
        this.userId = userId;
        this.devId = devId;
        this.netId = netId;
        this.dlTicket = dlTicket;
        this.btTicket = btTicket;
        this.downloadLen = downloadLen;
        this.name = name;
        this.speed = speed;
        this.status = status;
        this.totalLen = totalLen;
        this.user = user;
        this.seeding = seeding;
        this.remoteServer = remoteServer;
        this.timestamp = timestamp;
    }

    public long getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getDevId() {
        return devId;
    }

    public String getNetId() {
        return netId;
    }

    public String getDlTicket() {
        return dlTicket;
    }

    public String getBtTicket() {
        return btTicket;
    }

    public long getDownloadLen() {
        return downloadLen;
    }

    public String getName() {
        return name;
    }

    public long getSpeed() {
        return speed;
    }

    public int getStatus() {
        return status;
    }

    public long getTotalLen() {
        return totalLen;
    }

    public String getUser() {
        return user;
    }

    public boolean getSeeding() {
        return seeding;
    }

    public String getRemoteServer() {
        return remoteServer;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * The only setter: the id can change after construction, no other field can.
     */
    public void setId(long id) {
        this.id = id;
    }
}
