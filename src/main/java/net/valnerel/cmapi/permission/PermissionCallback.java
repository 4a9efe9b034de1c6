package net.valnerel.cmapi.permission;

/**
 * The name CmApiClient gives the callback that PermissionRequestActivity takes.
 */
public interface PermissionCallback extends PermissionResultCallback {
}
