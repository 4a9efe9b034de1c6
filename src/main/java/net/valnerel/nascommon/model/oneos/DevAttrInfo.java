package net.valnerel.nascommon.model.oneos;

import androidx.annotation.Keep;

/** The device attributes ("devinfo") that a login session reply carries. */
@Keep
public class DevAttrInfo {
}
