/*
 * Saves a device summary through EditDevBriefActivity against the NAS device rule, then overwrites
 * the local brief store with another value. CycleManager.startCycle is then expected to put the
 * device's summary back. brief reads the store entry for the device with type device and gives
 * null while there is none.
 */
package net.cylavo.app.user;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import app.device.db.BriefApi;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;

import net.cylavo.app.ui.activity.dev.EditDevBriefActivity;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.common.vo.BriefModel;
import net.valnerel.nascommon.NasDeviceRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A device's summary edited on the brief screen is kept by the device; CycleManager reads it back
 * into the local brief store over an older copy.
 */
@RunWith(AppTestRunner.class)
public class CycleManagerTest {
    @Rule
    public final NasDeviceRule nas = new NasDeviceRule();

    @Test
    public void anEditedSummaryComesBackFromTheDevice() {
        EditDevBriefActivity activity = Robolectric.buildActivity(EditDevBriefActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditDevBriefActivity.class)
                        .putExtra("deviceid", NasDeviceRule.DEVICE)).setup().get();
        ((EditText) activity.findViewById(R.id.etContent)).setText("Photos of the family");
        // onClick is called directly with the publish view, and finishing marks the save as done.
        activity.onClick(activity.findViewById(R.id.tvPublish));
        AccountServerRule.await(activity::isFinishing);

        // Writing stale locally first lets the check below tell a copy read back from the device
        // apart from whatever the activity may have stored.
        BriefApi.INSTANCE.saveBrief(NasDeviceRule.DEVICE, "device", 1, "stale", 0L, null);
        AccountServerRule.await(() -> "stale".equals(brief()));
        CycleManager.INSTANCE.startCycle(NasDeviceRule.DEVICE, "device", 7, false, null);
        // The device's summary is read back over the stale local copy.
        AccountServerRule.await(() -> "Photos of the family".equals(brief()));
        assertEquals("Photos of the family", brief());
    }

    private static String brief() {
        BriefModel brief = BriefApi.INSTANCE.queryBrief(NasDeviceRule.DEVICE, "device");
        return brief == null ? null : brief.getBrief();
    }
}
