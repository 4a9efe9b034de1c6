package net.valnerel.nascommon.model.oneos;

import androidx.annotation.Keep;

/** The reply of GET /oneapi/stat, the device status. */
@Keep
public class OneStat {
}
