/*
 * Each test builds a BoxStore from one of the two generated model builders in a new temporary
 * folder. It writes one entity, reads it back by the id that put returned, and compares fields.
 * The store is closed in a finally block, so a failing assert still closes it.
 */
package net.valnerel.nascommon.objectbox;

import static org.junit.Assert.assertEquals;

import io.objectbox.BoxStore;
import io.obnolia.mobile.AppTestRunner;

import net.valnerel.common.vo.Dynamic;
import net.valnerel.common.vo.DynamicMedia;
import net.valnerel.common.vo.ModelDefinitions;
import net.valnerel.nascommon.db.objecbox.TransferHistory;
import net.valnerel.nascommon.model.oneos.transfer.TransferState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;

/**
 * Puts entities through both stores' models, infos and cursors and reads them back.
 */
@RunWith(AppTestRunner.class)
public class ObjectBoxModelTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void nasStoreKeepsTransferHistory() throws Exception {
        // A new folder per test keeps the stores of different tests apart.
        BoxStore store = ObjectBoxModel.createBoxStoreBuilder().directory(tmp.newFolder()).build();
        try {
            TransferHistory history = new TransferHistory(null, "u1", TransferHistory.TYPE_DOWNLOAD, "a.txt",
                    "/src/a.txt", "dev1", "/to", 10L, 4L, 1L, 99L, false, "a.tmp");
            // The state and user id set here must survive the round trip, as the asserts below
            // check.
            history.setState(TransferState.PAUSE);
            history.setUserId("owner");
            long id = store.boxFor(TransferHistory.class).put(history);

            TransferHistory read = store.boxFor(TransferHistory.class).get(id);
            assertEquals(history, read);
            assertEquals(TransferState.PAUSE, read.getState());
            assertEquals("owner", read.getUserId());
            // The tag is not stored as given. It reads back as "dev1" + "/src/a.txt" + "/to",
            // which are three of the constructor's strings joined in that order.
            assertEquals("dev1/src/a.txt/to", read.getTag());
        } finally {
            store.close();
        }
    }

    @Test
    public void commonStoreKeepsDynamicWithMedia() throws Exception {
        BoxStore store = ModelDefinitions.createBoxStoreBuilder().directory(tmp.newFolder()).build();
        try {
            Dynamic dynamic = new Dynamic();
            // The assert below expects the id of 7 set here to read back unchanged. The id
            // returned by put is the one used to fetch the entity.
            dynamic.setID(7L);
            dynamic.setContent("hello");
            DynamicMedia media = new DynamicMedia();
            media.setUrl("/m/1.jpg");
            // The media is added through the Dynamic's to-many list, so putting the Dynamic must
            // store it too.
            dynamic.getMediasPO().add(media);
            long id = store.boxFor(Dynamic.class).put(dynamic);

            Dynamic read = store.boxFor(Dynamic.class).get(id);
            assertEquals(Long.valueOf(7L), read.getID());
            assertEquals("hello", read.getContent());
            assertEquals("/m/1.jpg", read.getMediasPO().get(0).getUrl());
            // The media's to-one link back must hold the stored Dynamic's id, so the relation is
            // kept from both sides.
            assertEquals(id, read.getMediasPO().get(0).getDynamic().getTargetId());
        } finally {
            store.close();
        }
    }
}
