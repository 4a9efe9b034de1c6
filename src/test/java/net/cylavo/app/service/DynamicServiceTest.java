/*
 * Tests how the moments service sends pending work. Each test puts a like, a comment or a draft
 * moment into the ObjectBox cache and registers it as a pending action on AppConfig. It then runs
 * the service once through MomentsRule.runService and checks the pending actions, the cached rows,
 * the toast shown and what the server holds. cachedMoment1002 adds a moment the server does not
 * have, which drives the deleted-moment paths. The last test points the main device at an unknown
 * id with an empty vip, so sending cannot succeed.
 */
package net.cylavo.app.service;

import static net.valnerel.common.internet.AccountServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.device.DbHelper;
import io.objectbox.Box;
import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;
import net.cylavo.app.repository.DynamicRepository;
import net.cylavo.app.ui.simplestyle.dynamic.BaseViewModel;
import net.cylavo.app.ui.simplestyle.dynamic.cache.DynamicStore;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.common.vo.Dynamic;
import net.valnerel.common.vo.DynamicComment;
import net.valnerel.common.vo.DynamicLike;
import net.valnerel.common.vo.DynamicMedia;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import stubs.moments.MomentsServer;

@RunWith(AppTestRunner.class)
public class DynamicServiceTest {
    @Rule
    public MomentsRule moments = new MomentsRule();
    /**
     * Used to resolve the string resources that are compared with toast texts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * get() throws NoSuchElementException when no moment has that id, which fails the test.
     */
    private static Dynamic find(List<Dynamic> feed, long id) {
        return feed.stream().filter(d -> d.getID() == id).findFirst().get();
    }

    /** The like that the user gave and the service has not yet sent. */
    private static DynamicLike unsentLike() {
        // A like the service has not yet sent has a server id of -1. Only the first such row is
        // returned, or null when there is none.
        return DbHelper.getBoxStore().boxFor(DynamicLike.class).getAll().stream()
                .filter(l -> Long.valueOf(-1).equals(l.getId())).findFirst().orElse(null);
    }

    /** A like and a comment are cached at once, sent by the service, acknowledged, and then on the server. */
    @Test
    public void likeAndCommentAreSentAndAcknowledged() {
        Dynamic nas = find(moments.loadFeed(), 1000);
        // like() saves the like in the background, so the test polls for the row below instead of
        // reading it at once.
        new BaseViewModel().like(nas.getAutoIncreaseId(), 1000);
        DynamicComment comment = new DynamicComment();
        comment.setMomentID(1000L);
        comment.setUid("10001");
        comment.setContent("Great work");
        long[] commentId = {0};
        // The callback gets the cached comment's id and queues it as a "comment" action. The id is
        // also kept so the test can later check that this action was acknowledged.
        DynamicStore.CacheTypes.getCommentStore().insertComment(comment, nas.getAutoIncreaseId(), id -> {
            commentId[0] = id;
            AppConfig.INSTANCE.sendAction("comment", id);
            return null;
        });
        // Waits until the comment is cached and the like is both cached and queued. Only then does
        // runService have both actions to send.
        await(() -> commentId[0] != 0 && unsentLike() != null
                && AppConfig.INSTANCE.hasPendingAction("like", unsentLike().getAutoIncreaseId()));
        long likeId = unsentLike().getAutoIncreaseId();

        MomentsRule.runService();

        assertFalse(AppConfig.INSTANCE.hasPendingAction("like", likeId));
        assertFalse(AppConfig.INSTANCE.hasPendingAction("comment", commentId[0]));
        // Reloading the feed from the server replaces the cached moment with the server's copy.
        // The assertions below therefore read what the server holds.
        MomentsRule.result(new DynamicRepository().fetchDynamicList(MomentsRule.CIRCLE, MomentsRule.DEVICE,
                AppConfig.INSTANCE.getVip(), 1000));
        Dynamic onServer = find(AccountServerRule.valueOf(DynamicStore.CacheTypes.getDefaultStore()
                .observeRecentDynamics(MomentsRule.CIRCLE, MomentsRule.DEVICE, 20)), 1000);
        assertEquals(2, onServer.getLikesPO().size());
        // The user's like must come back from the server with a positive id, not the -1 of an
        // unsent like.
        assertTrue(onServer.getLikesPO().stream().anyMatch(l -> "10001".equals(l.getUid()) && l.getId() > 0));
        assertEquals("Great work", onServer.getCommentsPO().get(0).getContent());
    }

    /** A moment written here is uploaded with its picture; the cached row becomes the server's, local file kept. */
    @Test
    public void publishedMomentReachesTheServerWithItsMedia() throws Exception {
        moments.loadFeed();
        File photo = moments.folder.newFile("sunset.png");
        // A real picture is copied to a temporary file so that the upload carries an image file
        // from disk.
        Files.copy(MomentsServer.find("moments-media/hill.png").toPath(), photo.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        Dynamic draft = new Dynamic();
        draft.setNetworkId(MomentsRule.CIRCLE);
        draft.setDeviceId(MomentsRule.DEVICE);
        draft.setContent("Sunset");
        DynamicMedia media = new DynamicMedia();
        media.setLocalPath(photo.getPath());
        media.setIndex(0);
        draft.getMediasPO().add(media);
        long[] draftId = {0};
        DynamicStore.CacheTypes.getDefaultStore().insertComment(draft, -1, id -> {
            draftId[0] = id;
            // The publish is queued under the cached draft's id as a string; the same id is later
            // checked as a "publishDynamic" action.
            AppConfig.INSTANCE.restartPublish(String.valueOf(id));
            return null;
        });

        MomentsRule.runService();

        Box<Dynamic> box = DbHelper.getBoxStore().boxFor(Dynamic.class);
        // The cached row keeps its local id while its server id changes from -1 once the moment is
        // published.
        await(() -> box.get(draftId[0]) != null && box.get(draftId[0]).getID() != -1);
        // The connect state must reach SUCCESS before the pending action and media fields are
        // checked.
        await(() -> AppConfig.INSTANCE.connectState().getValue() == ConnectState.SUCCESS);
        assertFalse(AppConfig.INSTANCE.hasPendingAction("publishDynamic", draftId[0]));
        DynamicMedia sent = box.get(draftId[0]).getMediasPO().get(0);
        assertTrue(sent.getUrl().endsWith("sunset.png"));
        assertEquals(Integer.valueOf(64), sent.getWidth());
        // After the upload, the media row holds the server URL and still keeps the local file
        // path.
        assertEquals(photo.getPath(), sent.getLocalPath());
        assertEquals("Sunset", moments.loadFeed().get(0).getContent());
    }

    /** Loads the feed, then caches moment 1002, which the server does not hold, as if an earlier feed had listed it. */
    private Dynamic cachedMoment1002() {
        // The feed is loaded first so the cache holds the server's moments, and 1002 is added
        // alongside them.
        moments.loadFeed();
        Dynamic gone = new Dynamic();
        gone.setID(1002L);
        gone.setCreateAt(1759980000L);
        DynamicStore.CacheTypes.getDefaultStore().saveDynamic(MomentsRule.CIRCLE, MomentsRule.DEVICE, gone);
        return gone;
    }

    /** A like on a moment that its author has deleted (1002) is undone: the tip shows and the moment leaves the cache. */
    @Test
    public void likeOnADeletedMomentIsUndone() {
        Dynamic gone = cachedMoment1002();
        // The service's attempt to send this like gets the deleted-moment answer, which leads to
        // the tip and the removal checked below.
        new BaseViewModel().like(gone.getAutoIncreaseId(), 1002);

        MomentsRule.runService();

        assertEquals(app.getString(R.string.the_dynamic_is_deleted), ShadowToast.getTextOfLatestToast());
        assertNull(DbHelper.getBoxStore().boxFor(Dynamic.class).get(gone.getAutoIncreaseId()));
    }

    /** A like on a moment that a refresh has since found deleted is not sent; it leaves the cache. */
    @Test
    public void likeOnAMomentFoundDeletedIsDropped() {
        Dynamic gone = cachedMoment1002();
        new BaseViewModel().like(gone.getAutoIncreaseId(), 1002);
        // The like must be cached before runService, or there would be nothing for the service to
        // drop.
        await(() -> unsentLike() != null);
        long likeId = unsentLike().getAutoIncreaseId();
        // Confirms that the server does not hold 1002 before the service runs.
        assertNull(MomentsRule.onServer(1002));

        MomentsRule.runService();

        await(() -> DbHelper.getBoxStore().boxFor(DynamicLike.class).get(likeId) == null);
    }

    /** A comment on a moment that a refresh has since found deleted is not sent; it leaves the cache. */
    @Test
    public void commentOnAMomentFoundDeletedIsDropped() {
        Dynamic gone = cachedMoment1002();
        DynamicComment comment = new DynamicComment();
        comment.setMomentID(1002L);
        comment.setContent("Great work");
        DynamicStore.CacheTypes.getCommentStore().insertComment(comment, gone.getAutoIncreaseId(), id -> {
            AppConfig.INSTANCE.sendAction("comment", id);
            return null;
        });
        // The test waits until the comment is queued; otherwise runService could run before there
        // is anything to drop.
        await(() -> AppConfig.INSTANCE.hasPendingAction("comment", comment.getAutoIncreaseId()));
        assertNull(MomentsRule.onServer(1002));

        MomentsRule.runService();

        await(() -> DbHelper.getBoxStore().boxFor(DynamicComment.class).get(comment.getAutoIncreaseId()) == null);
    }

    /** With the circle's main device out of reach a like cannot go out: it is undone with a tip and stays unacknowledged. */
    @Test
    public void likeWhileTheMainDeviceIsUnreachableIsUndone() {
        // An unknown device id together with an empty vip leaves the service no address to reach.
        AppConfig.INSTANCE.setMainDeviceId("nas-unplugged");
        AppConfig.INSTANCE.setVip("");
        Dynamic moment = new Dynamic();
        moment.setID(7L);
        moment.setCreateAt(1L);
        DynamicStore.CacheTypes.getDefaultStore().saveDynamic(MomentsRule.CIRCLE, "nas-unplugged", moment);
        new BaseViewModel().like(moment.getAutoIncreaseId(), 7);
        await(() -> unsentLike() != null);
        long likeId = unsentLike().getAutoIncreaseId();

        MomentsRule.runService();

        assertEquals(app.getString(R.string.en_server_cant_connected), ShadowToast.getTextOfLatestToast());
        await(() -> DbHelper.getBoxStore().boxFor(DynamicLike.class).get(likeId) == null);
        // The cached like is removed, but its "like" action stays pending.
        assertTrue(AppConfig.INSTANCE.hasPendingAction("like", likeId));
    }
}
