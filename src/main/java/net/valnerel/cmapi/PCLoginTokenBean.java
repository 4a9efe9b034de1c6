package net.valnerel.cmapi;

/**
 * A PC-login token pushed by the core in event 8 ("apply_data"); TokenManager keys it by reqid.
 */
public class PCLoginTokenBean {
    public String reqid;
}
