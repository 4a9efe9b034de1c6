package net.valnerel.nascommon.model.oneos;

import androidx.annotation.Keep;

/** The NAS system's version information kept on a session. */
@Keep
public class OneOSInfo {
}
