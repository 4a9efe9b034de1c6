/*
 * Stores one attachment of a moment, linked to its Dynamic by the to-one dynamic, the side that
 * Dynamic's AttachmentsPO backlink reads.
 */
package net.valnerel.common.vo;

import androidx.annotation.Keep;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;
import io.objectbox.relation.ToOne;

/**
 * A file attached to a moment.
 */
@Keep
@Entity
public class DynamicAttachment {
    /**
     * Store key, written back by the cursor after put; id and momentID below are ordinary nullable
     * fields.
     */
    @Id
    private long autoIncreaseId;
    /**
     * The nullable Long fields id, momentID and size are skipped on put when null instead of being
     * stored as 0.
     */
    private Long id;
    private Long momentID;
    private String url;
    private String localPath;
    private Long size;
    private String name;
    private String cost;
    /**
     * Putting this attachment also stores the target's id, and first puts the target when it has
     * no id yet.
     */
    ToOne<Dynamic> dynamic = new ToOne<>(this, DynamicAttachmentInfo.dynamicRelation);
    /**
     * Set by the cursor after each put.
     */
    @Transient
    transient BoxStore __boxStore;

    public DynamicAttachment() {
    }

    public long getAutoIncreaseId() {
        return autoIncreaseId;
    }

    public Long getId() {
        return id;
    }

    public Long getMomentID() {
        return momentID;
    }

    public String getUrl() {
        return url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public Long getSize() {
        return size;
    }

    public String getName() {
        return name;
    }

    public String getCost() {
        return cost;
    }

    public ToOne<Dynamic> getDynamic() {
        return dynamic;
    }

    public void setAutoIncreaseId(long autoIncreaseId) {
        this.autoIncreaseId = autoIncreaseId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMomentID(Long momentID) {
        this.momentID = momentID;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }
}
