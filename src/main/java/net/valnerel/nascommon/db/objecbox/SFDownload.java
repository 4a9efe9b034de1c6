/*
 * Records one download of a shared element for a user: the token, the target device and path, a
 * timestamp, the path type and the transfer state, with a to-one link to its ShareElementV2.
 * SFDownloadCursor.put writes it, putting the linked element first when needed, then sets the id
 * and the transient store reference.
 */
package net.valnerel.nascommon.db.objecbox;

import androidx.annotation.Keep;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;
import io.objectbox.relation.ToOne;

import net.valnerel.nascommon.model.oneos.transfer.TransferState;

/**
 * One download of a shared element, linked to its ShareElementV2.
 */
@Keep
@Entity
public class SFDownload {
    @Id
    private long id;
    private String userId;
    private String token;
    private String toDevId;
    private String toPath;
    private long timestamp;
    private int desPathType;
    /**
     * Kept as a String through TransferStateConverter; null is left unwritten.
     */
    @Convert(converter = TransferState.TransferStateConverter.class, dbType = String.class)
    private TransferState state;
    private ToOne<ShareElementV2> shareElementV2 = new ToOne<>(this, SFDownloadEntityInfo.shareElementV2Relation);
    /**
     * Not persisted; SFDownloadCursor.put sets it after each put.
     */
    @Transient
    transient BoxStore __boxStore;

    public SFDownload() {
    }

    public long getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getToDevId() {
        return toDevId;
    }

    public String getToPath() {
        return toPath;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getDesPathType() {
        return desPathType;
    }

    public TransferState getState() {
        return state;
    }

    public ToOne<ShareElementV2> getShareElementV2() {
        return shareElementV2;
    }

    public void setId(long id) {
        this.id = id;
    }
}
