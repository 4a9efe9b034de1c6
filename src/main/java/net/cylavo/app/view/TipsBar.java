package net.cylavo.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import io.obnolia.mobile.R;

/**
 * A bar at the top of a screen that tells the virtual network's state: hidden while it is up, a
 * warning while the service is down or the phone has no network.
 */
public class TipsBar extends AppCompatTextView {
    public TipsBar(Context context) {
        this(context, null);
    }

    public TipsBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    /** Shows the state of the phone's network and of the virtual network's connection. */
    public void showStatus(boolean networkAvailable, boolean connected) {
        if (!networkAvailable) {
            showNoNetwork();
        } else if (connected) {
            showStatusOk();
        } else {
            showStatusError();
        }
    }

    public void showStatusOk() {
        setVisibility(View.GONE);
    }

    public void showStatusError() {
        show(R.string.tip_wait_for_service_connect);
    }

    public void showNoNetwork() {
        show(R.string.network_not_available);
    }

    private void show(int textRes) {
        setText(textRes);
        setVisibility(View.VISIBLE);
    }
}
