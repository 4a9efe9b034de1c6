/*
 * Checks each requested permission and answers at once when none is missing or when no
 * FragmentActivity can be found. Otherwise it adds a headless RequestFragment that carries the
 * arrays and callbacks. The fragment asks only for the missing permissions in onCreate, removes
 * itself when the result arrives, and then calls granted or denied.
 */
package net.valnerel.nascommon.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import net.valnerel.nascommon.callback.ValueCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions. granted gets all the permissions once every one is held; denied
 * gets those the user refused. The request runs in a hidden fragment of the context's activity;
 * a context without a FragmentActivity cannot ask, so what it lacks counts as refused.
 */
public class PermissionUtils {
    /**
     * Every request adds its own fragment under this same tag, because add does not replace one
     * that is already there.
     */
    private static final String TAG = "PermissionUtils.request";

    public static void requestPermissions(Context context, ValueCallback<List<String>> granted,
                                          ValueCallback<List<String>> denied, String... permissions) {
        // Only permissions not yet held go to the system dialog; with CAMERA held and RECORD_AUDIO
        // not, missing is [RECORD_AUDIO].
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // granted gets the full requested list, as a fixed-size view of the varargs array.
            granted.onValue(Arrays.asList(permissions));
            return;
        }
        FragmentActivity activity = findActivity(context);
        if (activity == null) {
            // Only the permissions still missing count as refused; those already held are left
            // out.
            denied.onValue(missing);
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.missing = missing.toArray(new String[0]);
        fragment.granted = granted;
        fragment.denied = denied;
        // commitAllowingStateLoss avoids an exception when the activity has already saved its
        // state.
        manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    private static FragmentActivity findActivity(Context context) {
        // Walks down chains of wrappers such as a ContextThemeWrapper. An application context's
        // base is not a wrapper, so the loop ends and returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Asks once it is attached, reports, then removes itself.
     */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x2f1;
        /**
         * Set before the fragment is added and not saved, so a fragment the system recreates sees
         * null here.
         */
        String[] permissions;
        String[] missing;
        ValueCallback<List<String>> granted;
        ValueCallback<List<String>> denied;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (missing == null) {
                // Recreated by the system without its request: nothing to report to.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // This calls Fragment's instance method, not the static one: the name resolves within
            // RequestFragment's own members first.
            requestPermissions(missing, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            super.onRequestPermissionsResult(requestCode, names, results);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // names and results are parallel arrays, and each entry that is not granted is
            // refused.
            List<String> refused = new ArrayList<>();
            for (int i = 0; i < names.length; i++) {
                if (results[i] != PackageManager.PERMISSION_GRANTED) {
                    refused.add(names[i]);
                }
            }
            // An empty result means the request was interrupted, so every permission that was
            // asked for counts as refused.
            if (names.length == 0) {
                refused.addAll(Arrays.asList(missing));
            }
            // The fragment is removed before either callback runs, whatever the callbacks then do.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (refused.isEmpty()) {
                granted.onValue(Arrays.asList(permissions));
            } else {
                denied.onValue(refused);
            }
        }
    }
}
