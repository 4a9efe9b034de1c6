package net.valnerel.nascommon.model.oneos.transfer;

import net.valnerel.nascommon.model.oneos.OneOSFile;

/**
 * A NAS file moving into or out of the safe box on the same device (the safe box's transfer
 * list): file is the source, toPath the destination folder.
 */
public class TransferElement2 extends DownloadElement {
    public TransferElement2(OneOSFile file, String toPath, long length, String tmpName) {
        super(file, toPath, length, tmpName);
    }
}
