/*
 * Holds one stored like of a moment as an ObjectBox entity. autoIncreaseId is the store's key, id
 * is a separate nullable value, and the dynamic to-one links the like to its Dynamic alongside the
 * plain momentID.
 */
package net.valnerel.common.vo;

import androidx.annotation.Keep;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;
import io.objectbox.relation.ToOne;

/**
 * A like of a moment.
 */
@Keep
@Entity
public class DynamicLike {
    /**
     * Key assigned by the store; it is 0 until the object is first put.
     */
    @Id
    private long autoIncreaseId;
    private Long id;
    private Long momentID;
    private String uid;
    private String username;
    private Long updateAt;
    /**
     * A primitive, so unlike the boxed fields it is false rather than null when it has not been
     * set.
     */
    private boolean isDeleted;
    /**
     * Built in the field initialiser, so every instance, including one made by the no-arg
     * constructor, has a non-null to-one.
     */
    ToOne<Dynamic> dynamic = new ToOne<>(this, DynamicLikeInfo.dynamicRelation);
    @Transient
    transient BoxStore __boxStore;

    public DynamicLike() {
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

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public Long getUpdateAt() {
        return updateAt;
    }

    public boolean isDeleted() {
        return isDeleted;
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

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUpdateAt(Long updateAt) {
        this.updateAt = updateAt;
    }

    public void setDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }
}
