package net.valnerel.nascommon.widget;

/**
 * The interface Marker.
 */
public interface Marker {
}
