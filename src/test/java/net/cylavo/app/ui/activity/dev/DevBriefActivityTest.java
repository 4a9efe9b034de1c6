/*
 * Opens the brief screen for an editable device with id nas-home and opens its option popup from
 * the title bar's right-hand text. It then clicks the middle of the popup's three rows and checks
 * the activity started for a result. That request must target the photos screen with request code
 * 1031, and carry function_for "device", function_type 4 and the same device id.
 */
package net.cylavo.app.ui.activity.dev;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;

import net.cylavo.app.ui.nas.files.photo.NasPhotosActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The owner of a device changes its cover from the brief screen: the cover option picks from the device's pictures. */
@RunWith(AppTestRunner.class)
public class DevBriefActivityTest {

    @Test
    public void theCoverOptionPicksFromTheDevicesPictures() {
        // setup() runs create, start and resume, so the screen's views exist and can be clicked
        // straight away.
        DevBriefActivity activity = Robolectric.buildActivity(DevBriefActivity.class, new Intent()
                .putExtra("deviceid", "nas-home").putExtra("name", "Home NAS").putExtra("editable", true)).setup().get();
        activity.findViewById(R.id.itb_tv_right).performClick();
        // The popup is not part of the activity's view tree, so it is read from the application
        // shadow, which keeps the most recently shown popup window.
        PopupWindow options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup rows = options.getContentView().findViewById(R.id.layout_content);
        assertEquals(3, rows.getChildCount());
        // Index 1 is the middle row only because the count check above holds it to three rows.
        rows.getChildAt(1).performClick();

        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(NasPhotosActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(1031, pick.requestCode);
        assertEquals("device", pick.intent.getStringExtra("function_for"));
        assertEquals(4, pick.intent.getIntExtra("function_type", 0));
        assertEquals("nas-home", pick.intent.getStringExtra("deviceid"));
    }
}
