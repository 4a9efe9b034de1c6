/*
 * Checks that the tips bar of an activity screen and the tips bar of the tab host both switch to
 * the network-lost text when every network callback hears that the active network is lost. The
 * host's bar first shows the wait-for-service text, which fixes the starting state.
 */
package net.cylavo.app.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;

import net.cylavo.app.ui.activity.ThemeActivity;
import net.cylavo.app.ui.activity.mine.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowConnectivityManager;

@RunWith(AppTestRunner.class)
public class TipsBarTest {
    /** The phone losing its network is told at once, on a screen's bar and on a tab's (Home, logged out). */
    @Test
    public void phoneLosingItsNetworkIsTold() {
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ThemeActivity host = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        TextView screenBar = screen.findViewById(R.id.tipsBar);
        TextView tabBar = host.findViewById(R.id.tipsBar);
        assertEquals(screen.getString(R.string.tip_wait_for_service_connect), tabBar.getText().toString());

        ConnectivityManager manager = (ConnectivityManager) ApplicationProvider.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager shadow = shadowOf(manager);
        // The network is read before the active info is cleared, so the same object can be handed
        // to onLost.
        Network lost = manager.getActiveNetwork();
        // Clearing the active info means later connectivity queries find no network, which agrees
        // with what the callbacks are told.
        shadow.setActiveNetworkInfo(null);
        // Each callback registered with the connectivity manager hears onLost directly, as the
        // system would deliver it.
        shadow.getNetworkCallbacks().forEach(callback -> callback.onLost(lost));
        // Runs what the callbacks posted to the main looper before the bars' text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.network_not_available), screenBar.getText().toString());
        assertEquals(screen.getString(R.string.network_not_available), tabBar.getText().toString());
    }
}
