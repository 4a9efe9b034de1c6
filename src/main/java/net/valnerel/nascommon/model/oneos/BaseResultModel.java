package net.valnerel.nascommon.model.oneos;

import com.google.gson.annotations.SerializedName;

/**
 * The NAS file API's reply: {"result": true|false, "data": ..., "error": {"code": n, "msg": "..."}}.
 * The fields are named apart from their getters, so that Kotlin callers reach the getters.
 */
public class BaseResultModel<T> {
    public static class Error {
        @SerializedName("code")
        private int errorCode;
        @SerializedName("msg")
        private String errorMsg;

        public int getCode() {
            return errorCode;
        }

        public String getMsg() {
            return errorMsg;
        }
    }

    @SerializedName("result")
    private boolean success;
    @SerializedName("data")
    private T value;
    @SerializedName("error")
    private Error failure;

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return value;
    }

    public Error getError() {
        return failure;
    }
}
