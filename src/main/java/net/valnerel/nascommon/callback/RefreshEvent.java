package net.valnerel.nascommon.callback;

/** Posted on the EventBus when device data changed elsewhere and shown lists should reload. */
public class RefreshEvent {
}
