/*
 * A single eager instance registers as the download kind through super(true). fromHistory rebuilds
 * a DownloadElement from a stored row, and TransferManager.load then sets its id, length, group
 * and state.
 */
package net.valnerel.nascommon.model.oneos.transfer;

import net.valnerel.nascommon.db.objecbox.TransferHistory;
import net.valnerel.nascommon.model.FileSpaceHelper;
import net.valnerel.nascommon.model.oneos.OneOSFile;

/** The account's downloads of NAS files to the phone. */
public final class DownloadManager extends TransferManager<DownloadElement> {
    private static final DownloadManager INSTANCE = new DownloadManager();

    private DownloadManager() {
        super(true);
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    @Override
    protected DownloadElement fromHistory(TransferHistory history) {
        OneOSFile file = new OneOSFile();
        file.setPath(history.getSrcPath());
        file.setName(history.getName());
        // A row with no stored size gives 0.
        file.setSize(history.getSize() == null ? 0 : history.getSize());
        // The space id is derived from the stored source path's prefix, since the row keeps only
        // the path.
        file.setShare_path_type(FileSpaceHelper.spaceIdOfPath(history.getSrcPath()));
        // Length starts at 0 here; load then applies the row's stored length.
        DownloadElement element = new DownloadElement(file, history.getToPath(), 0, history.getTmpName());
        element.setSrcDevId(history.getSrcDevId());
        return element;
    }
}
