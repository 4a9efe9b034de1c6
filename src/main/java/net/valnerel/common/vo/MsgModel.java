/*
 * Holds the fields shared by stored messages. As an ObjectBox @BaseEntity it has no table of its
 * own; each @Entity subclass stores these properties in its own rows. A subclass fixes the content
 * type T and declares the field behind getContent and setContent, as MsgCommonModel does with a
 * String. MsgCommonModelCursor reads these getters and reads the package-private expired field
 * directly.
 */
package net.valnerel.common.vo;

import io.objectbox.annotation.BaseEntity;
import io.objectbox.annotation.Id;

/**
 * Fields common to the stored message kinds; each kind declares its own content.
 */
@BaseEntity
public abstract class MsgModel<T> {
    /**
     * Key assigned by the store; it is 0 until the first put and is then set from the id the put
     * returns.
     */
    @Id
    private long id;
    private String msgId;
    private long timestamp;
    private String title;
    private String userId;
    private String msgType;
    private String type;
    /**
     * Package-private, unlike the other fields, so code in this package such as
     * MsgCommonModelCursor reads it without the getter.
     */
    boolean expired;
    /**
     * confirm and confirmAck are int codes: MsgCommonModel treats confirm == 1 as needing an
     * answer and confirmAck == 0 as not yet answered, and both are 0 on a new object.
     */
    private int confirm;
    private int confirmAck;
    private long confirmTime;
    private boolean wasRead;
    private boolean display;

    public MsgModel() {
    }

    public long getId() {
        return id;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public String getUserId() {
        return userId;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getType() {
        return type;
    }

    public boolean getExpired() {
        return expired;
    }

    public int getConfirm() {
        return confirm;
    }

    public int getConfirmAck() {
        return confirmAck;
    }

    public long getConfirmTime() {
        return confirmTime;
    }

    public boolean isWasRead() {
        return wasRead;
    }

    public boolean isDisplay() {
        return display;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public void setConfirm(int confirm) {
        this.confirm = confirm;
    }

    public void setConfirmAck(int confirmAck) {
        this.confirmAck = confirmAck;
    }

    public void setConfirmTime(long confirmTime) {
        this.confirmTime = confirmTime;
    }

    public void setWasRead(boolean wasRead) {
        this.wasRead = wasRead;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    /**
     * Abstract, so each subclass chooses how its content is typed and stored; this class holds no
     * content field itself.
     */
    public abstract T getContent();

    public abstract void setContent(T content);
}
