/*
 * Base class of empty event hooks for stop, start, device change, realtime info and online-state
 * change; a subclass overrides only the ones it needs.
 */
package net.valnerel.cmapi.callback;

import net.valnerel.cmapi.Device;
import net.valnerel.cmapi.RealtimeInfo;

public abstract class EventAdapter {
    public void onStop() {
    }

    public void onStart() {
    }

    public void onDeviceChanged(Device device) {

    }

    public void onCallback(RealtimeInfo pckinfo) {

    }

    public void onStateChange(boolean online) {

    }
}
