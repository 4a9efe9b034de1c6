/*
 * Uploads one existing and one missing file to the device, then builds the safe box transfer
 * records from them. The view model reports changes as events, and reload clears the event list,
 * runs a change and waits for a type 1 event before reading the rows. The rows are checked through
 * refresh, the switch to downloads and back, clearing the failed records and the footer click,
 * which empties the upload manager.
 */
package net.cylavo.app.ui.nas.safe_box.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import io.obnolia.mobile.AppTestRunner;
import net.cylavo.app.ui.nas.transfer_r.TransferEntry;
import net.cylavo.app.ui.nas.transfer_r.TransferRecordItem;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.nascommon.NasDeviceRule;
import net.valnerel.nascommon.model.oneos.transfer.DownloadManager;
import net.valnerel.nascommon.model.oneos.transfer.TransferElement;
import net.valnerel.nascommon.model.oneos.transfer.TransferEvent;
import net.valnerel.nascommon.model.oneos.transfer.TransferState;
import net.valnerel.nascommon.model.oneos.transfer.UploadElement;
import net.valnerel.nascommon.model.oneos.transfer.UploadManager;
import net.valnerel.nascommon.objectbox.TransferHistoryKeeper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;

/** The transfer records of the safe box transfer screen, from uploads to the NAS stand-in. */
@RunWith(AppTestRunner.class)
public class UploadViewModelTest {
    @Rule
    public final NasDeviceRule nas = new NasDeviceRule();
    @Rule
    public final TemporaryFolder phone = new TemporaryFolder();

    /**
     * The upload targets "/" on the test device; done.txt then lands in the user's home folder.
     */
    private static void upload(File file) {
        UploadElement element = new UploadElement(file, "/");
        element.setToDevId(NasDeviceRule.DEVICE);
        UploadManager.getInstance().addTask(element);
    }

    /**
     * Returns null when no upload task has that source name.
     */
    private static TransferState stateOf(String name) {
        for (TransferElement e : UploadManager.getInstance().getTransferList()) {
            if (e.getSrcName().equals(name)) return e.getState();
        }
        return null;
    }

    /** The rows as the screen shows them: headers as "type:count", records by name and state. */
    private static List<String> rows(UploadViewModel records) {
        List<String> rows = new ArrayList<>();
        for (MultiItemEntity item : records.getItems()) {
            if (item instanceof TransferRecordItem) {
                // The header's count comes from getProgress of the record item.
                rows.add(item.getItemType() + ":" + ((TransferRecordItem) item).getProgress());
            } else {
                TransferEntry entry = (TransferEntry) item;
                rows.add(entry.getSrcName() + " " + entry.getState());
            }
        }
        return rows;
    }

    /**
     * Clearing the list first keeps a type 1 event from an earlier change from ending the wait.
     */
    private static List<String> reload(UploadViewModel records, List<TransferEvent> events, Runnable change) {
        events.clear();
        change.run();
        AccountServerRule.await(() -> events.stream().anyMatch(e -> e.getType() == 1));
        return rows(records);
    }

    @Test
    public void unfinishedAndFinishedUploadsAreListedUnderTheirHeadersAndCleared() throws Exception {
        nas.login();
        // transfers of earlier tests are no part of this one
        for (TransferElement e : UploadManager.getInstance().getTransferList()) UploadManager.getInstance().remove(e.getTag());
        for (TransferElement e : DownloadManager.getInstance().getTransferList()) DownloadManager.getInstance().remove(e.getTag());
        File done = phone.newFile("done.txt");
        Files.write(done.toPath(), "kept".getBytes());
        upload(done);
        // gone.txt is never created, so its upload fails.
        upload(new File(phone.getRoot(), "gone.txt"));
        // Also waits until the history keeper reports one record for these arguments, so loading
        // does not race the history write.
        AccountServerRule.await(() -> stateOf("done.txt") == TransferState.COMPLETE && stateOf("gone.txt") == TransferState.FAILED
                && TransferHistoryKeeper.allCount(NasDeviceRule.DEVICE, false, true) == 1);
        assertTrue(nas.file("home/alice/done.txt").isFile());

        UploadViewModel records = new UploadViewModel();
        List<TransferEvent> events = new ArrayList<>();
        records.observeEvents(events::add);
        records.setFilter(NasDeviceRule.DEVICE, true);
        records.loadRecords();
        // Header type 1 with count 1 comes before the failed upload, and header type 3 with count
        // 1 before the completed one.
        assertEquals(List.of("1:1", "gone.txt FAILED", "3:1", "done.txt COMPLETE"), reload(records, events, records::refresh));

        // the downloads tab has none of them
        records.setFilter(NasDeviceRule.DEVICE, false);
        // With the download filter the same device shows no rows, because only uploads were made.
        assertEquals(List.of(), reload(records, events, records::refresh));

        records.setFilter(NasDeviceRule.DEVICE, true);
        // Back on uploads the four rows return, so the next steps start from them.
        assertEquals(4, reload(records, events, records::refresh).size());
        // clearFailed drops the failed header and its record and keeps the completed group.
        assertEquals(List.of("3:1", "done.txt COMPLETE"), reload(records, events, records::clearFailed));
        // The footer click clears the rest; the upload manager's own task list is then empty too.
        assertEquals(List.of(), reload(records, events, records::onFooterClick));
        assertTrue(UploadManager.getInstance().getTransferList().isEmpty());
    }
}
