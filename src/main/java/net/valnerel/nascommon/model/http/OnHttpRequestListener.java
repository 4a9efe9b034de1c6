package net.valnerel.nascommon.model.http;

/** Outcome of one request to a NAS; url names the request. */
public interface OnHttpRequestListener {
    void onStart(String url);

    void onSuccess(String url, String result);

    void onFailure(String url, int errorCode, int errorNo, String errorMsg);
}
