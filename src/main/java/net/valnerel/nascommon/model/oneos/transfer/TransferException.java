package net.valnerel.nascommon.model.oneos.transfer;

/** Why a transfer stopped; NONE while it has not failed. */
public enum TransferException {
    NONE,
    LOCAL_SPACE_INSUFFICIENT,
    SERVER_SPACE_INSUFFICIENT,
    FAILED_REQUEST_SERVER,
    ENCODING_EXCEPTION,
    IO_EXCEPTION,
    FILE_NOT_FOUND,
    SERVER_FILE_NOT_FOUND,
    UNKNOWN_EXCEPTION,
    SOCKET_TIMEOUT,
    WIFI_UNAVAILABLE,
    TEMPORARY_FILE_NOT_FOUND,
    NO_PERM
}
