/*
 * Keeps one upload queue for the whole process, created eagerly. It turns stored records back into
 * upload elements, so unfinished uploads can be rebuilt with their file, folder and device.
 */
package net.valnerel.nascommon.model.oneos.transfer;

import java.io.File;

import net.valnerel.nascommon.db.objecbox.TransferHistory;

/** The account's uploads of phone files to NAS folders. */
public final class UploadManager extends TransferManager<UploadElement> {
    private static final UploadManager INSTANCE = new UploadManager();

    private UploadManager() {
        super(false);
    }

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    @Override
    protected UploadElement fromHistory(TransferHistory history) {
        // The size comes from the file as it is now, so a phone file that has since been deleted
        // comes back with a length of 0.
        UploadElement element = new UploadElement(new File(history.getSrcPath()), history.getToPath());
        element.setToDevId(history.getSrcDevId());
        return element;
    }
}
