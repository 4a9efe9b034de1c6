package net.valnerel.cmapi.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.Arrays;
import java.util.List;

public final class PermissionUtils {
    /**
     * The runtime (dangerous) permissions the SDK asks for.
     */
    private static final List<String> RUNTIME_PERMISSIONS = Arrays.asList(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE);

    private PermissionUtils() {
    }

    /**
     * Runtime permissions exist from API 23; before that every permission is granted at install.
     */
    public static boolean isRuntimePermission(String permission) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && RUNTIME_PERMISSIONS.contains(permission);
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
