/*
 * Holds one stored comment or reply on a moment as an ObjectBox entity, keyed by a store-assigned
 * autoIncreaseId that is separate from the nullable id field, and linked to its Dynamic through a
 * to-one. DynamicCommentCursor reads these getters when it writes a row and sets autoIncreaseId
 * back afterwards, so a later put of the same object updates that row instead of adding one.
 */
package net.valnerel.common.vo;

import androidx.annotation.Keep;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;
import io.objectbox.relation.ToOne;

/**
 * A comment on a moment, or a reply to another user.
 */
@Keep
@Entity
public class DynamicComment {
    /**
     * Key chosen by the store; it is 0 on a new object until the put result is written back.
     */
    @Id
    private long autoIncreaseId;
    /**
     * A separate nullable id stored as an ordinary property; when it is null, DynamicCommentCursor
     * gives it property id 0, so no value for it is written.
     */
    private Long id;
    private Long momentID;
    private String uid;
    private String username;
    private String targetUID;
    private String targetUserName;
    private String content;
    private Long createAt;
    private boolean isDeleted;
    /**
     * The moment this comment belongs to; the cursor stores its target id apart from momentID, and
     * nothing in this class keeps the two in step.
     */
    ToOne<Dynamic> dynamic = new ToOne<>(this, DynamicCommentInfo.dynamicRelation);
    @Transient
    transient BoxStore __boxStore;

    public DynamicComment() {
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

    public String getTargetUID() {
        return targetUID;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public String getContent() {
        return content;
    }

    public Long getCreateAt() {
        return createAt;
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

    public void setTargetUID(String targetUID) {
        this.targetUID = targetUID;
    }

    public void setTargetUserName(String targetUserName) {
        this.targetUserName = targetUserName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateAt(Long createAt) {
        this.createAt = createAt;
    }

    public void setDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }
}
