/*
 * Runs VPN-consent and runtime-permission requests inside a short-lived activity and reports each
 * outcome through one static callback. A caller stores the callback with setCallback, then starts
 * the activity with a type-1 (VPN) or type-2 (permissions) intent. handleIntent runs from onCreate
 * or onNewIntent and dispatches on that type. Results come back directly, or through
 * onActivityResult or onRequestPermissionsResult. On every path that reports, the callback is
 * cleared before it is invoked, and then the activity finishes.
 */
package net.valnerel.cmapi.permission;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequestActivity extends Activity {

    /**
     * A single static slot shared by all requests; a later setCallback replaces an earlier one
     * that has not fired yet.
     */
    private static PermissionResultCallback pendingCallback;

    /**
     * VpnService.prepare returns null when the app already holds VPN consent, so the result is
     * reported at once as RESULT_OK. Otherwise the system consent screen is launched and its
     * answer arrives in onActivityResult under the same request code.
     */
    private void requestVpnPermission(int requestCode) {
        Intent intent = VpnService.prepare(this);
        if (intent != null) {
            startActivityForResult(intent, requestCode);
        } else {
            if (pendingCallback != null) {
                PermissionResultCallback callback = pendingCallback;
                pendingCallback = null;
                callback.onResult(requestCode, RESULT_OK, null);
            }
            finish();
        }
    }

    /**
     * Starts the activity for VPN consent; the request code is echoed back to the callback.
     */
    public static void startVpnPermissionRequest(@NonNull Context context, int requestCode) {
        Intent starterIntent = new Intent(context, PermissionRequestActivity.class);
        starterIntent.putExtra("key_type", 1);
        starterIntent.putExtra("key_request_code", requestCode);
        // Starting an activity from an Application context requires FLAG_ACTIVITY_NEW_TASK,
        // because there is no task to join; an Activity context launches into its own task.
        if (context instanceof Application) {
            starterIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starterIntent);
    }

    /**
     * Starts the activity for the given runtime permissions; their results come back under request
     * code 2.
     */
    public static void startPermissionRequest(@NonNull Context context, @NonNull String... permissions) {
        Intent intent = new Intent(context, PermissionRequestActivity.class);
        intent.putExtra("key_type", 2);
        intent.putExtra("key_permissions", permissions);
        if (context instanceof Application) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Dispatches on key_type. A missing or unknown type falls through to default and just
     * finishes, without invoking the callback.
     */
    private void handleIntent(Intent intent) {
        int type = intent.getIntExtra("key_type", -1);
        switch (type) {
            case 1:
                // 11011 is used only when the extra is absent.
                int requestCode = intent.getIntExtra("key_request_code", 11011);
                requestVpnPermission(requestCode);
                break;
            case 2:
                String[] permissions = intent.getStringArrayExtra("key_permissions");
                try {
                    List<String> requestPermissionList = new ArrayList<>();
                    //Filter runtime permissions
                    for (String permission : permissions) {
                        // Only runtime permissions that are not yet granted are asked for. For
                        // example, with one granted and one missing runtime permission, the dialog
                        // shows only the missing one.
                        if (PermissionUtils.isRuntimePermission(permission)) {
                            //check if permission granted
                            if (!PermissionUtils.isPermissionGranted(PermissionRequestActivity.this, permission)) {
                                requestPermissionList.add(permission);
                            }
                        }
                    }
                    // The system dialog's answer arrives in onRequestPermissionsResult, so the
                    // activity stays open here and finishes there.
                    if (requestPermissionList.size() > 0) {
                        //Request permission
                        ActivityCompat.requestPermissions(PermissionRequestActivity.this,
                                requestPermissionList.toArray(new String[0]), 2);
                    } else {
                        //The permission has been granted
                        if (pendingCallback != null) {
                            // Taking the callback and clearing the slot before invoking it ensures
                            // it fires at most once for this request.
                            PermissionResultCallback tempCallback = pendingCallback;
                            pendingCallback = null;
                            Intent data = new Intent();
                            if (permissions != null) {
                                if (permissions != null && permissions.length > 0) {
                                    for (String permission : permissions) {
                                        // Every permission passed in is reported as granted,
                                        // including ones filtered out as non-runtime.
                                        data.putExtra(permission, PackageManager.PERMISSION_GRANTED);
                                    }
                                }
                            }
                            tempCallback.onResult(2, PackageManager.PERMISSION_GRANTED, data);
                        }
                        //Request complete
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    //Return failed
                    if (pendingCallback != null) {
                        PermissionResultCallback tempCallback = pendingCallback;
                        pendingCallback = null;
                        Intent data = new Intent();
                        // In the failure path, each permission passed in is marked
                        // PERMISSION_DENIED in the extras.
                        if (permissions != null && permissions.length > 0) {
                            for (String permission : permissions) {
                                data.putExtra(permission, PackageManager.PERMISSION_DENIED);
                            }
                        }
                        tempCallback.onResult(2, PackageManager.PERMISSION_GRANTED, data);
                    }
                    finish();
                }
                break;
            default:
                finish();
        }
    }

    /**
     * Must be called before the start method, because handleIntent may consume the callback
     * synchronously in onCreate.
     */
    public static void setCallback(PermissionResultCallback callback) {
        pendingCallback = callback;
    }


    /**
     * Receives the VPN consent screen's answer and forwards its request and result codes
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (pendingCallback != null) {
            PermissionResultCallback callback = pendingCallback;
            pendingCallback = null;
            callback.onResult(requestCode, resultCode, data);
        }
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    /**
     * The back key is consumed, so the user cannot leave this screen with it before a result is
     * delivered; other keys keep default handling.
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(i, keyEvent);
        }
        return true;
    }

    /**
     * A new intent delivered to an existing instance is processed exactly like the first one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * The extras map only the permissions actually requested to their grant results, so
     * already-granted ones are absent. The result code -1 equals Activity.RESULT_OK.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (pendingCallback != null) {
            PermissionResultCallback callback = pendingCallback;
            pendingCallback = null;
            Intent data = new Intent();
            for (int i = 0; i < permissions.length; i++) {
                data.putExtra(permissions[i], grantResults[i]);
            }
            callback.onResult(requestCode, -1, data);
        }
        finish();
    }
}
