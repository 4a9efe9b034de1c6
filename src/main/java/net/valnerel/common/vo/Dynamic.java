/*
 * Stores a moment with its media, attachments, comments and likes held as to-many backlinks. A
 * moment read from the server brings those children in the transient lists, which are not stored;
 * transfer moves each non-null list into the matching relation. The store handle and the circle
 * and device ids are set in the same step.
 */
package net.valnerel.common.vo;

import androidx.annotation.Keep;

import java.util.List;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Backlink;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;
import io.objectbox.relation.ToMany;

/**
 * A moment posted on a device, with its media, attachments, comments and likes. Field names follow
 * the server's JSON keys.
 */
@Keep
@Entity
public class Dynamic {
    /**
     * Local store key, separate from the nullable ID field below.
     */
    @Id
    private long autoIncreaseId;
    private String networkId;
    private String deviceId;
    /**
     * Boxed, so it stays null when no value was set.
     */
    private Long ID;
    private String UID;
    private String Username;
    private String Content;
    private String Location;
    private Long CreateAt;
    private Long UpdateAt;
    private boolean isDeleted;
    /**
     * Each backlink lists the children whose to-one named dynamic points at this moment, so the
     * link itself is kept on the child, as DynamicAttachment's dynamic field shows.
     */
    @Backlink(to = "dynamic")
    public ToMany<DynamicMedia> MediasPO = new ToMany<>(this, DynamicInfo.mediasRelation);
    @Backlink(to = "dynamic")
    ToMany<DynamicAttachment> AttachmentsPO = new ToMany<>(this, DynamicInfo.attachmentsRelation);
    @Backlink(to = "dynamic")
    ToMany<DynamicComment> CommentsPO = new ToMany<>(this, DynamicInfo.commentsRelation);
    @Backlink(to = "dynamic")
    ToMany<DynamicLike> LikesPO = new ToMany<>(this, DynamicInfo.likesRelation);
    /**
     * Not stored; transfer sets it so the relations can reach the store.
     */
    @Transient
    transient BoxStore __boxStore;
    /** The moment's media, comments, likes and attachments as the server sends them. */
    @Transient
    private List<DynamicMedia> Medias;
    @Transient
    private List<DynamicComment> Comments;
    @Transient
    private List<DynamicLike> Likes;
    @Transient
    private List<DynamicAttachment> Attachments;

    public Dynamic() {
    }

    public long getAutoIncreaseId() {
        return autoIncreaseId;
    }

    public String getNetworkId() {
        return networkId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Long getID() {
        return ID;
    }

    public String getUID() {
        return UID;
    }

    public String getUsername() {
        return Username;
    }

    public String getContent() {
        return Content;
    }

    public String getLocation() {
        return Location;
    }

    public Long getCreateAt() {
        return CreateAt;
    }

    public Long getUpdateAt() {
        return UpdateAt;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public ToMany<DynamicMedia> getMediasPO() {
        return MediasPO;
    }

    public ToMany<DynamicAttachment> getAttachmentsPO() {
        return AttachmentsPO;
    }

    public ToMany<DynamicComment> getCommentsPO() {
        return CommentsPO;
    }

    public ToMany<DynamicLike> getLikesPO() {
        return LikesPO;
    }

    /**
     * Only the media list has a getter; the other three lists are read just by transfer.
     */
    public List<DynamicMedia> getMedias() {
        return Medias;
    }

    /**
     * Makes a moment read from the server a row of the circle networkId and its device deviceId:
     * its media, comments, likes and attachments become its relations, stored with it by the next
     * put in boxStore.
     */
    public void transfer(String networkId, String deviceId, BoxStore boxStore) {
        this.networkId = networkId;
        this.deviceId = deviceId;
        __boxStore = boxStore;
        replace(MediasPO, Medias);
        replace(CommentsPO, Comments);
        replace(LikesPO, Likes);
        replace(AttachmentsPO, Attachments);
    }

    /**
     * A null list leaves the relation as it was, while any other list, even an empty one, first
     * clears it: a moment whose Medias is empty ends with no media, one whose Medias is null keeps
     * its current ones.
     */
    private static <T> void replace(ToMany<T> relation, List<T> items) {
        if (items != null) {
            relation.clear();
            relation.addAll(items);
        }
    }

    public void setAutoIncreaseId(long autoIncreaseId) {
        this.autoIncreaseId = autoIncreaseId;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public void setUsername(String Username) {
        this.Username = Username;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public void setLocation(String Location) {
        this.Location = Location;
    }

    public void setCreateAt(Long CreateAt) {
        this.CreateAt = CreateAt;
    }

    public void setUpdateAt(Long UpdateAt) {
        this.UpdateAt = UpdateAt;
    }

    public void setDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }
}
