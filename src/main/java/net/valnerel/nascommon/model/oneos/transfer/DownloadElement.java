package net.valnerel.nascommon.model.oneos.transfer;

import net.valnerel.nascommon.model.oneos.OneOSFile;

/**
 * A NAS file coming down to the phone folder toPath, under tmpName until it is complete. Its
 * source path carries the file's space prefix ("public/docs/a.pdf"), as its stored row keeps it.
 */
public class DownloadElement extends TransferElement {
    private String srcDevId;

    public DownloadElement(OneOSFile file, String toPath, long length, String tmpName) {
        this.file = file;
        this.srcPath = file.getAllPath();
        this.srcName = file.getName();
        this.size = file.getSize();
        setToPath(toPath);
        setLength(length);
        setTmpName(tmpName);
    }

    public String getSrcDevId() {
        return srcDevId;
    }

    public void setSrcDevId(String srcDevId) {
        this.srcDevId = srcDevId;
    }

    @Override
    public boolean isDownload() {
        return true;
    }

    @Override
    public String getDevId() {
        return srcDevId;
    }
}
