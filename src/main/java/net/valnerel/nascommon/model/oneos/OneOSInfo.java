package net.valnerel.nascommon.model.oneos;

import androidx.annotation.Keep;

/** The NAS system's version information kept on a session; no caller reads its fields yet. */
@Keep
public class OneOSInfo {
}
