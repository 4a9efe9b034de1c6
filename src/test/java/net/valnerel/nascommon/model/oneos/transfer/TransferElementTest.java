/*
 * Checks that the tag computed by a DownloadElement or an UploadElement equals the tag of a
 * TransferHistory row built from the same name, source path, device and target folder, for both
 * download and upload.
 */
package net.valnerel.nascommon.model.oneos.transfer;

import static org.junit.Assert.assertEquals;

import java.io.File;

import net.valnerel.nascommon.db.objecbox.TransferHistory;
import net.valnerel.nascommon.model.oneos.OneOSFile;

import org.junit.Test;

public class TransferElementTest {

    @Test
    public void tagsMatchTheStoredHistoryRows() throws Exception {
        OneOSFile remote = new OneOSFile();
        remote.setPath("/docs/a.pdf");
        remote.setName("a.pdf");
        DownloadElement download = new DownloadElement(remote, "/sdcard/Download", 0, null);
        download.setSrcDevId("dev1");
        TransferHistory downloaded = new TransferHistory(null, null, TransferHistory.TYPE_DOWNLOAD, "a.pdf",
                "/docs/a.pdf", "dev1", "/sdcard/Download", 0L, 0L, 0L, 0L, false, null);
        assertEquals(downloaded.getTag(), download.getTag());

        // The upload element is built from a real temporary file, and that file's name and
        // absolute path go into the expected history row.
        File local = File.createTempFile("upload", ".jpg");
        local.deleteOnExit();
        UploadElement upload = new UploadElement(local, "/photos");
        upload.setToDevId("dev2");
        TransferHistory uploaded = new TransferHistory(null, null, TransferHistory.TYPE_UPLOAD, local.getName(),
                local.getAbsolutePath(), "dev2", "/photos", 0L, 0L, 0L, 0L, false, null);
        assertEquals(uploaded.getTag(), upload.getTag());
    }
}
