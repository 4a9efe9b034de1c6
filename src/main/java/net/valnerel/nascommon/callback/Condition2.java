/*
 * Single-method check that reports whether something is enabled.
 */
package net.valnerel.nascommon.callback;

public interface Condition2 {
    boolean isEnabled();
}
