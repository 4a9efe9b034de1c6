/*
 * Holds one device brief as a stored entity keyed by autoIncreaseId, with paths for the portrait
 * and background and three nullable timestamps.
 */
package net.valnerel.common.vo;

import androidx.annotation.Keep;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * The brief (text, portrait and background) a device shows. Objects are read back through the all-
 * args constructor, whose parameters follow the model's property order.
 */
@Keep
@Entity
public class BriefModel {
    /**
     * An object built with 0 here gets a new key on put, which BriefModelCursor writes back
     * through setAutoIncreaseId; no other field has a setter, so the rest stay as built.
     */
    @Id
    private long autoIncreaseId;
    private String deviceId;
    /**
     * Kept capitalised as written; BriefModelInfo_ stores it under the property name For.
     */
    private String For;
    private String brief;
    private String portraitPath;
    private String backgroudPath;
    /**
     * Boxed Long so a missing time can be null; the cursor then writes no value for it rather than
     * 0.
     */
    private Long briefTimeStamp;
    private Long portraitTimeStamp;
    private Long backgroudTimeStamp;

    public BriefModel(long autoIncreaseId, String deviceId, String For, String brief, String portraitPath, String backgroudPath, Long briefTimeStamp, Long portraitTimeStamp, Long backgroudTimeStamp) {
        this.autoIncreaseId = autoIncreaseId;
        this.deviceId = deviceId;
        this.For = For;
        this.brief = brief;
        this.portraitPath = portraitPath;
        this.backgroudPath = backgroudPath;
        this.briefTimeStamp = briefTimeStamp;
        this.portraitTimeStamp = portraitTimeStamp;
        this.backgroudTimeStamp = backgroudTimeStamp;
    }

    public long getAutoIncreaseId() {
        return autoIncreaseId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getFor() {
        return For;
    }

    public String getBrief() {
        return brief;
    }

    public String getPortraitPath() {
        return portraitPath;
    }

    public String getBackgroudPath() {
        return backgroudPath;
    }

    public Long getBriefTimeStamp() {
        return briefTimeStamp;
    }

    public Long getPortraitTimeStamp() {
        return portraitTimeStamp;
    }

    public Long getBackgroudTimeStamp() {
        return backgroudTimeStamp;
    }

    public void setAutoIncreaseId(long autoIncreaseId) {
        this.autoIncreaseId = autoIncreaseId;
    }
}
