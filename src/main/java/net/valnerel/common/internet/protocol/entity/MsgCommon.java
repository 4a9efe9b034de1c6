/*
 * Read-only view of one message from the account server. Every field is private and has a getter
 * but no setter, so values can only arrive through reflection, as when Gson fills fields by name
 * while parsing. confirm, confirmAck and expired are ints whose meanings the server defines.
 */
package net.valnerel.common.internet.protocol.entity;

/**
 * A message from the account server (times in milliseconds).
 */
public class MsgCommon {
    private String msgId;
    private String msgClass;
    private String msgType;
    private String title;
    private String content;
    private String params;
    /**
     * The three timestamps are longs because millisecond times exceed the int range; a key that is
     * missing from the JSON leaves 0.
     */
    private long createTime;
    private long readTime;
    private long confirmTime;
    private int confirm;
    private int confirmAck;
    private int expired;

    public String getMsgId() {
        return msgId;
    }

    public String getMsgClass() {
        return msgClass;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getParams() {
        return params;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getReadTime() {
        return readTime;
    }

    public long getConfirmTime() {
        return confirmTime;
    }

    public int getConfirm() {
        return confirm;
    }

    public int getConfirmAck() {
        return confirmAck;
    }

    public int getExpired() {
        return expired;
    }
}
