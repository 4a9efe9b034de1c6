/*
 * Stores one file share in ObjectBox: device and user ids, shared paths, download limits, transfer
 * state and the downloads made from it. Most columns are read-only once loaded. Setters cover the
 * id, paths, remaining period, owner, password, state and the unstored error number. The downloads
 * sit behind a backlink, so they are kept on the SFDownload side and loaded through the store that
 * ObjectBox attaches to the object.
 */
package net.valnerel.nascommon.db.objecbox;

import androidx.annotation.Keep;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Backlink;
import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;
import io.objectbox.relation.ToMany;

import java.util.List;

import net.valnerel.nascommon.db.converter.StringListConverter;
import net.valnerel.nascommon.model.oneos.transfer.TransferState;

/**
 * A file share sent or received, with the downloads made from it.
 */
@Keep
@Entity
public class ShareElementV2 {
    /**
     * ObjectBox treats 0 as a new object and writes the assigned id back on put.
     */
    @Id
    private long id;
    private String ticket1;
    private String ticket2;
    private String userId;
    private String srcDevId;
    private String toDevId;
    private int type;
    private int maxDownload;
    /**
     * Kept as one String column through StringListConverter, so the list is rebuilt on each read.
     */
    @Convert(converter = StringListConverter.class, dbType = String.class)
    private List<String> path;
    private int remainDownload;
    private long remainPeriod;
    private long timestamp;
    private String downloadId;
    private String fromOwner;
    private String toPath;
    private String password;
    /**
     * Saved as a String through the converter nested in TransferState.
     */
    @Convert(converter = TransferState.TransferStateConverter.class, dbType = String.class)
    TransferState state;
    private int sharePathType;
    /**
     * Not stored, so after a reload it is back to 0; it lasts only as long as this object in
     * memory.
     */
    @Transient
    private int errNo;
    /**
     * Backed by the shareElementV2 link stored on each SFDownload, not by a column of this entity.
     */
    @Backlink(to = "shareElementV2")
    private ToMany<SFDownload> SFDownloads = new ToMany<>(this, ShareElementV2EntityInfo.sfDownloadsRelation);
    /**
     * ObjectBox sets this when it reads or puts the object; the ToMany above needs it to load the
     * downloads lazily.
     */
    @Transient
    transient BoxStore __boxStore;

    public ShareElementV2() {
    }

    public long getId() {
        return id;
    }

    public String getTicket1() {
        return ticket1;
    }

    public String getTicket2() {
        return ticket2;
    }

    public String getUserId() {
        return userId;
    }

    public String getSrcDevId() {
        return srcDevId;
    }

    public String getToDevId() {
        return toDevId;
    }

    public int getType() {
        return type;
    }

    public int getMaxDownload() {
        return maxDownload;
    }

    public List<String> getPath() {
        return path;
    }

    public int getRemainDownload() {
        return remainDownload;
    }

    public long getRemainPeriod() {
        return remainPeriod;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getDownloadId() {
        return downloadId;
    }

    public String getFromOwner() {
        return fromOwner;
    }

    public String getToPath() {
        return toPath;
    }

    public String getPassword() {
        return password;
    }

    public TransferState getState() {
        return state;
    }

    public int getSharePathType() {
        return sharePathType;
    }

    public int getErrNo() {
        return errNo;
    }

    public ToMany<SFDownload> getSFDownloads() {
        return SFDownloads;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPath(List<String> path) {
        this.path = path;
    }

    public void setRemainPeriod(long remainPeriod) {
        this.remainPeriod = remainPeriod;
    }

    public void setFromOwner(String fromOwner) {
        this.fromOwner = fromOwner;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setState(TransferState state) {
        this.state = state;
    }

    public void setErrNo(int errNo) {
        this.errNo = errNo;
    }

    /**
     * Compares the stored type with the given number; for example, isType(1) is true only when
     * type is 1.
     */
    public boolean isType(int type) {
        return this.type == type;
    }
}
