package net.valnerel.cmapi;

import androidx.annotation.NonNull;

/**
 * A device's update offer, read by Gson from the core's "update_info" (cmd 23). result is the
 * core's code, 0 when an update is offered.
 */
public class UpdateInfo {
    private int result;
    private String version;
    private String newVersion;

    public void setResult(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return "UpdateInfo{result=" + result + ", version='" + version + "', newVersion='" + newVersion + "'}";
    }
}
