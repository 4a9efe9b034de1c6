package net.valnerel.common.internet.core;

/**
 * The account server's reply envelope: result 0 is success, any other value is an error code
 * (see ApiErrorMessages) with the server's errmsg.
 */
public class GsonBaseProtocol {
    public int result;
    public String errmsg;

    public GsonBaseProtocol() {
    }

    public GsonBaseProtocol(int result, String errmsg) {
        this.result = result;
        this.errmsg = errmsg;
    }
}
