package net.valnerel.nascommon.model.oneos;

import androidx.annotation.Keep;

/** The reply of GET /oneapi/stat, the device status; no caller reads its fields yet. */
@Keep
public class OneStat {
}
