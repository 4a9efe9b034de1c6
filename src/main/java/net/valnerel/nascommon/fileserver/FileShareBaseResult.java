package net.valnerel.nascommon.fileserver;

import com.google.gson.annotations.SerializedName;

/**
 * A file-share server reply: status 0 is success, and result carries the data. The data field is
 * named apart from its getter, so that Kotlin callers reach the getter.
 */
public class FileShareBaseResult<T> {
    private int status;
    @SerializedName("result")
    private T data;

    public int getStatus() {
        return status;
    }

    public T getResult() {
        return data;
    }

    public boolean isSuccessful() {
        return status == 0;
    }
}
