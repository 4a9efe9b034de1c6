/*
 * Checks, for a stored context, whether WRITE_EXTERNAL_STORAGE is granted via AndroidX
 * PermissionChecker; a plain denial or an app-op denial both give false.
 */
package net.valnerel.cmapi.permission;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.content.PermissionChecker;

public final class StoragePermissionChecker {
    private Context context;


    public StoragePermissionChecker(@NonNull Context context) {
        this.context = context;
    }

    public boolean hasStoragePermission() throws Throwable {
        return PermissionChecker.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PermissionChecker.PERMISSION_GRANTED;
    }
}
