/*
 * Holds one picture or video of a moment as an ObjectBox entity. It stores a remote url, an
 * optional local path, a thumbnail, a size, its position among the moment's media and a type
 * string, and links to its Dynamic through a to-one. getVideoType supplies the type value that
 * callers compare getType with.
 */
package net.valnerel.common.vo;

import androidx.annotation.Keep;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;
import io.objectbox.relation.ToOne;

/**
 * A picture or video of a moment.
 */
@Keep
@Entity
public class DynamicMedia {
    /**
     * Store-assigned key; it is 0 until the first put.
     */
    @Id
    private long autoIncreaseId;
    private Long id;
    private Long momentID;
    private String url;
    private String localPath;
    /**
     * Boxed, so an unset position is null and can be told apart from position 0.
     */
    private Integer index;
    private String thumbnail;
    /**
     * width and height are boxed, so null means no size is known rather than a size of 0.
     */
    private Integer width;
    private Integer height;
    private String type;
    /**
     * Created in the initialiser, so the relation is never null on a new object.
     */
    ToOne<Dynamic> dynamic = new ToOne<>(this, DynamicMediaInfo.dynamicRelation);
    @Transient
    transient BoxStore __boxStore;

    public DynamicMedia() {
    }

    /** The type of a video; other media are pictures. */
    public String getVideoType() {
        // A fixed value that does not read the type field, so it is the same for every instance.
        return "video";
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

    public Integer getIndex() {
        return index;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public Integer getWidth() {
        return width;
    }

    public Integer getHeight() {
        return height;
    }

    public String getType() {
        return type;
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

    public void setIndex(Integer index) {
        this.index = index;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public void setType(String type) {
        this.type = type;
    }
}
