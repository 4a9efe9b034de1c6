package io.obnolia.devhelper;

/**
 * Build switches of the device helper. isTestOnly marks a test build, which admits one more
 * device type; this build is not one.
 */
public final class BuildConfig {

    public static final boolean isTestOnly = false;

    private BuildConfig() {
    }
}
