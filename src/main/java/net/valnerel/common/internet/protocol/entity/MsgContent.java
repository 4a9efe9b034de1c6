package net.valnerel.common.internet.protocol.entity;

import androidx.annotation.Keep;

/**
 * Body of a points message (EnMbPointMsgModel), stored as JSON by ContentModelConverter.
 */
@Keep
public class MsgContent {
    /**
     * Message types that carry a MsgContent; EnMbPointMsgModel.type holds one of these names.
     */
    public enum MsgAction {
        setmbpratio,
        cancelmbpratio
    }

    private String title;
    private String message;
    private String deviceSn;
    private String mbpRatio;
    private Float gb2cRatio;
    private long effectiveTime;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public String getMbpRatio() {
        return mbpRatio;
    }

    public Float getGb2cRatio() {
        return gb2cRatio;
    }

    /**
     * In seconds.
     */
    public long getEffectiveTime() {
        return effectiveTime;
    }
}
