package net.valnerel.nascommon.model.oneos;

import androidx.annotation.Keep;

/** The device attributes ("devinfo") that a login session reply carries; no caller reads them yet. */
@Keep
public class DevAttrInfo {
}
