/*
 * Declares one call that fills icon, name and status views from a device brief, plus a helper that
 * makes that call with default arguments.
 */
package net.valnerel.nascommon;

import android.widget.ImageView;
import android.widget.TextView;

import net.valnerel.common.vo.BriefModel;

public interface DeviceBriefLoader {

    /**
     * The views and resource ids may arrive as null or 0 when the call comes through the helper
     * below.
     */
    void loadDeviceBrief(String userId,
                         BriefModel briefModel,
                         ImageView imageViewIcon,
                         TextView textViewName,
                         int defaultIconRes,
                         ImageView imageViewStatus,
                         int onlineIconRes);

    final class DefaultImpls {
        // Replaces the arguments flagged in the mask with their default values
        public static void loadDeviceBrief$default(DeviceBriefLoader loader,
                                                   String userId,
                                                   BriefModel briefModel,
                                                   ImageView imageViewIcon,
                                                   TextView textViewName,
                                                   int defaultIconRes,
                                                   ImageView imageViewStatus,
                                                   int onlineIconRes,
                                                   int mask,
                                                   Object handler) {
            // A non-null handler asks for a super call with defaults, which this helper refuses.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loadDeviceBrief");
            }
            // Bit values follow argument position, starting from 1 for userId, so bits 1 and 2 are
            // never tested. Example: mask 0x30 sends defaultIconRes as 0 and imageViewStatus as
            // null and passes the rest through unchanged.
            loader.loadDeviceBrief(userId, briefModel,
                    (mask & 4) != 0 ? null : imageViewIcon,
                    (mask & 8) != 0 ? null : textViewName,
                    (mask & 0x10) != 0 ? 0 : defaultIconRes,
                    (mask & 0x20) != 0 ? null : imageViewStatus,
                    (mask & 0x40) != 0 ? 0 : onlineIconRes);
        }
    }
}
