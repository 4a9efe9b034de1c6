package io.obnolia.repo.data.model;

import androidx.annotation.Keep;

/**
 * Short introduction of a device, kept on DeviceInfo as JSON by IntroductionContentConverter. No
 * code reads its members yet, so it has none.
 */
@Keep
public class DataDevIntroduction {
}
