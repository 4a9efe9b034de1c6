package net.valnerel.nascommon.helper;

import net.valnerel.nascommon.db.objecbox.TransferHistory;

/**
 * Maps the direction of a transfer to the type stored in TransferHistory.
 */
public class TransferTypeHelper {
    public static int getTransferType(boolean isDownload) {
        return isDownload ? TransferHistory.TYPE_DOWNLOAD : TransferHistory.TYPE_UPLOAD;
    }
}
