package net.valnerel.nascommon.constant;

/**
 * Result codes of the NAS module's calls.
 */
public final class ApiCodes {

    /** The call succeeded. */
    public static final int OK = 0;

    private ApiCodes() {
    }
}
