package net.valnerel.cmapi.permission;

import android.content.Intent;

/**
 * Result of a request made by PermissionRequestActivity. The return value tells whether the
 * callback handled the request code.
 */
public interface PermissionResultCallback {
    boolean onResult(int requestCode, int resultCode, Intent data);
}
