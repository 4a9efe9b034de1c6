package net.valnerel.nascommon.model.oneos.transfer;

import android.net.Uri;

import java.io.File;

/**
 * A phone file going up to the NAS toDevId, into its folder toPath. thumbUri, when set, previews
 * it in the transfer list.
 */
public class UploadElement extends TransferElement {
    private String toDevId;
    private Uri thumbUri;

    public UploadElement(File file, String toPath) {
        this.srcPath = file.getAbsolutePath();
        this.srcName = file.getName();
        this.size = file.length();
        setToPath(toPath);
    }

    public String getToDevId() {
        return toDevId;
    }

    public void setToDevId(String toDevId) {
        this.toDevId = toDevId;
    }

    public Uri getThumbUri() {
        return thumbUri;
    }

    public void setThumbUri(Uri thumbUri) {
        this.thumbUri = thumbUri;
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    @Override
    public String getDevId() {
        return toDevId;
    }
}
