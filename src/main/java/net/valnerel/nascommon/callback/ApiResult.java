/*
 * Holds an API call's outcome as a code, message and optional data. Success means the code equals
 * ApiCodes.OK.
 */
package net.valnerel.nascommon.callback;

import net.valnerel.nascommon.constant.ApiCodes;

public class ApiResult<D> {
    public int code;
    public D data;
    public String message;

    public ApiResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Marks the wrapped data as a success, so isSuccess returns true.
     */
    public ApiResult(D data) {
        this(ApiCodes.OK, "Success");
        this.data = data;
    }

    public boolean isSuccess() {
        return code == ApiCodes.OK;
    }
}
