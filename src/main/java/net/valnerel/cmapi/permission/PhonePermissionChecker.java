/*
 * Checks, for a stored context, whether READ_PHONE_STATE is granted, using AndroidX
 * PermissionChecker, which also treats an app-op denial as not granted.
 */
package net.valnerel.cmapi.permission;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.content.PermissionChecker;

public final class PhonePermissionChecker {
    private Context context;


    public PhonePermissionChecker(@NonNull Context context) {
        this.context = context;
    }

    /**
     * True only for PERMISSION_GRANTED; both plain denial and app-op denial give false.
     */
    @SuppressLint("MissingPermission")
    public boolean hasPhoneStatePermission() throws Throwable {
        return PermissionChecker.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE)
                == PermissionChecker.PERMISSION_GRANTED;
    }
}
