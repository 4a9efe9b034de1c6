// Stand-in for EasyPhotos 3.x (com.huantansheng.easyphotos), only the members this app calls.
package com.huantansheng.easyphotos.setting;

/** The picker's settings. The app sets none, so there is nothing to reset. */
public final class Setting {
    private Setting() {
    }

    public static void clear() {
    }
}
