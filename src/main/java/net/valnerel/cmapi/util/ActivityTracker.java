/*
 * Tracks whether any activity of the application is currently resumed. register keeps the context
 * and hooks lifecycle callbacks on its Application. Each resume increments and each pause
 * decrements one shared counter. isForeground reads that counter, so register must be called
 * before the answer means anything.
 */
package net.valnerel.cmapi.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

public class ActivityTracker {
    /**
     * Net count of resumed-minus-paused activities; lifecycle callbacks run on the main thread.
     */
    private int activeCount;

    private ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        return ActivityTracker.Holder.INSTANCE;
    }

    private static class Holder {
        private static ActivityTracker INSTANCE = new ActivityTracker();
    }

    private Context appContext;

    /**
     * During a switch from activity A to activity B, A pauses before B resumes, so the count goes
     * 1 → 0 → 1 and briefly reads false.
     */
    public boolean isForeground() {
        return activeCount > 0;
    }

    /**
     * Callbacks attach to the Application, so activities of the whole app are counted whichever
     * context is passed in.
     */
    public void register(@NonNull Context context) {
        appContext = context;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Does nothing if register was never called; the counter keeps its last value.
     */
    public void unregister() {
        if (appContext != null) {
            ((Application) appContext.getApplicationContext()).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {

        }

        public void onActivityDestroyed(@NonNull Activity activity) {

        }

        public void onActivityPaused(@NonNull Activity activity) {
            activeCount--;
        }

        public void onActivityResumed(@NonNull Activity activity) {
            activeCount++;
        }

        public void onActivitySaveInstanceState(@NonNull Activity activity, Bundle outState) {

        }

        public void onActivityStarted(@NonNull Activity activity) {

        }

        public void onActivityStopped(@NonNull Activity activity) {

        }
    };
}
