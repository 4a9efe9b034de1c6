/*
 * Keeps one safe box transfer as a row: source name, path and device, target path, sizes, timing,
 * a completion flag, a temporary name, a feature value and the transfer state. Numeric and flag
 * fields other than feature and status are boxed, so null means unset, and the boxed id is null
 * until SafeBoxTransferHistoryCursor.put assigns one. state drives two columns: the converted
 * state itself and, through getStatus, its ordinal.
 */
package net.valnerel.nascommon.db.objecbox;

import androidx.annotation.Keep;

import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import net.valnerel.nascommon.model.oneos.transfer.TransferState;

/**
 * Stored record of one safe box transfer. As in TransferHistory, the stored status is the ordinal
 * of the current state.
 */
@Keep
@Entity
public class SafeBoxTransferHistory {
    /**
     * Boxed key; null and 0 both make the cursor ask for a new id.
     */
    @Id
    private Long id;
    private String uid;
    private Integer type;
    private String userId;
    private String name;
    private String srcPath;
    private String srcDevId;
    private String toPath;
    private Long size;
    private Long length;
    private Long duration;
    private Long time;
    private Boolean isComplete;
    private String tmpName;
    private int feature;
    @Convert(converter = TransferState.TransferStateConverter.class, dbType = String.class)
    private TransferState state = TransferState.WAIT;
    private int status;

    public SafeBoxTransferHistory() {
    }

    /**
     * Sets thirteen fields; userId, feature and state keep their defaults of null, 0 and WAIT.
     */
    public SafeBoxTransferHistory(Long id, String uid, Integer type, String name, String srcPath, String srcDevId, String toPath, Long size, Long length, Long duration, Long time, Boolean isComplete, String tmpName) {
        this.id = id;
        this.uid = uid;
        this.type = type;
        this.name = name;
        this.srcPath = srcPath;
        this.srcDevId = srcDevId;
        this.toPath = toPath;
        this.size = size;
        this.length = length;
        this.duration = duration;
        this.time = time;
        this.isComplete = isComplete;
        this.tmpName = tmpName;
    }

    public Long getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public Integer getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getSrcPath() {
        return srcPath;
    }

    public String getSrcDevId() {
        return srcDevId;
    }

    public String getToPath() {
        return toPath;
    }

    public Long getSize() {
        return size;
    }

    public Long getLength() {
        return length;
    }

    public Long getDuration() {
        return duration;
    }

    public Long getTime() {
        return time;
    }

    public Boolean getIsComplete() {
        return isComplete;
    }

    public String getTmpName() {
        return tmpName;
    }

    public int getFeature() {
        return feature;
    }

    public TransferState getState() {
        return state;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Changing state also changes getStatus, and so the status column written on the next put.
     */
    public void setState(TransferState state) {
        this.state = state;
    }

    /**
     * Reads state, not the status field; a null state makes it throw NullPointerException.
     */
    public int getStatus() {
        return state.ordinal();
    }
}
