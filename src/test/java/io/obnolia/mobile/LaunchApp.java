/*
 * Launches the app in a Robolectric sandbox with a fixed 360 by 640 dp xhdpi screen. Native
 * graphics mode makes views draw real pixels into the bitmaps that save writes as PNGs. The main
 * looper is idled after launch and again after the drawer opens, so queued layout and posts are
 * done before each capture.
 */
package io.obnolia.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: launches the launcher activity that the manifest names and saves a screenshot of it
 * (target/screenshots/launch.png), and one with the drawer open (launch-drawer.png). Its name keeps it out of
 * the plain test run.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launcher entry the intent is null, and the test stops here with this message.
        assertNotNull("no launcher activity in the manifest", intent);
        try (ActivityScenario<Activity> scenario = ActivityScenario.launch(intent)) {
            shadowOf(Looper.getMainLooper()).idle();
            scenario.onActivity(activity -> save(activity.getWindow().getDecorView(), "launch.png"));
            // Opened without animation, so the drawer is fully open once the looper idles.
            scenario.onActivity(activity -> ((DrawerLayout) activity.findViewById(R.id.drawerLayout))
                    .openDrawer(GravityCompat.START, false));
            shadowOf(Looper.getMainLooper()).idle();
            scenario.onActivity(activity -> save(activity.getWindow().getDecorView(), "launch-drawer.png"));
        }
    }

    static void save(View view, String name) {
        // The bitmap takes the view's laid-out size; a view never laid out is 0 by 0, and
        // createBitmap rejects that size.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The screenshotDir system property overrides the folder; mkdirs also creates missing
        // parents.
        File dir = new File(System.getProperty("screenshotDir", "target/screenshots"));
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            // PNG is lossless, so the quality of 100 has no effect; any failure is rethrown
            // unchecked and fails the test.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
