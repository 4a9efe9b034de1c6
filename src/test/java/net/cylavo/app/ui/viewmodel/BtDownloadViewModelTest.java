/*
 * Exercises BtDownloadViewModel against the BT service of the NAS device rule. A file under public
 * is shared to get a ticket, and tasks made from that ticket are listed, refreshed, paused,
 * resumed and deleted. Every task list the view model posts is collected in lists by a forever
 * observer set up in setUp; latest and waitFor read tasks back from that collection, so it is
 * cleared before a fresh answer is wanted. Outcomes are checked through toasts, dialogs and the
 * files the NAS rule keeps on disk. The last test restarts the NAS server and swaps the token to
 * see how a lost session and a refused token are reported.
 */
package net.cylavo.app.ui.viewmodel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.repo.torrent.BtRepository;
import io.obnolia.repo.torrent.BtSessionHandler;
import io.obnolia.repo.torrent.data.BTItem;
import io.obnolia.repo.torrent.data.BtSession;
import libs.source.common.network.Status;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.common.internet.utils.LoginTokenUtil;
import net.valnerel.nascommon.NasDeviceRule;
import net.valnerel.nascommon.callback.ApiResult;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** BT downloads of the NAS stand-in's BT service: shares, tasks and their sessions. */
@RunWith(AppTestRunner.class)
public class BtDownloadViewModelTest {
    private static final String DEVICE = NasDeviceRule.DEVICE;

    @Rule
    public final NasDeviceRule nas = new NasDeviceRule();

    private BtDownloadViewModel viewModel;
    private FragmentActivity activity;
    /**
     * Every task list posted to getTaskList, in arrival order. Clearing it before a request makes
     * the next entry belong to that request.
     */
    private final List<List<BTItem>> lists = new ArrayList<>();

    @Before
    public void setUp() {
        // A new view model for each test, on the Robolectric application.
        viewModel = new BtDownloadViewModel(RuntimeEnvironment.getApplication());
        // A real activity is needed to host the device and folder dialogs.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // observeForever needs no lifecycle owner, so lists fills for the whole test.
        viewModel.getTaskList().observeForever(lists::add);
    }

    /** Shares the public file welcome.txt: its ticket. */
    private String share() {
        // A one-element array carries the shared item out of the observer lambda.
        BTItem[] shared = new BTItem[1];
        viewModel.listServerFiles(DEVICE, "public/welcome.txt", 2).observeForever(r -> {
            // Only a SUCCESS answer is kept; answers of any other status are ignored.
            if (r.getStatus() == Status.SUCCESS) shared[0] = r.getData().getData();
        });
        AccountServerRule.await(() -> shared[0] != null);
        return shared[0].getBtTicket();
    }

    private BTItem latest(String name) {
        lists.clear();
        viewModel.loadTasks(DEVICE, true);
        AccountServerRule.await(() -> !lists.isEmpty());
        // Only the newest list is searched. The first item of that name that is not the main seed
        // is returned, and null when there is none, which the delete check relies on.
        for (BTItem item : lists.get(lists.size() - 1)) {
            if (name.equals(item.getName()) && !item.isMainSeed()) return item;
        }
        return null;
    }

    private void pick(ListView list, String entry) {
        // Retries until the entry is in the adapter, then clicks it. equals compares with the
        // adapter item itself, so items must be the entry strings.
        AccountServerRule.await(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (entry.equals(list.getAdapter().getItem(i))) {
                    shadowOf(list).performItemClick(i);
                    return true;
                }
            }
            return false;
        });
    }

    /** A ticket the remote server does not share (TorrentActivityTest scans one it does). */
    @Test
    public void anUnknownTicketIsToldCanceled() {
        List<ApiResult<Boolean>> answers = new ArrayList<>();
        // The callback only signals that an answer came; the message is read from the toast.
        viewModel.shareTaskByTicket(activity, "no-such-ticket", DEVICE, answers::add);
        AccountServerRule.await(() -> !answers.isEmpty());
        assertEquals("The share was canceled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTaskFromATicketDownloadsStepByStepIntoTheChosenFolder() throws Exception {
        String ticket = share();
        viewModel.showDeviceSelectDialog(activity, ticket, DEVICE, null, null);
        ListView devices = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        // Two devices are offered, and the one at index 1 is chosen.
        AccountServerRule.await(() -> devices.getAdapter().getCount() == 2);
        shadowOf(devices).performItemClick(1);
        AccountServerRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog folders = ShadowAlertDialog.getLatestAlertDialog();
        // Folders are chosen one level at a time, Public space first and then Pictures.
        pick(folders.findViewById(android.R.id.list), "Public space");
        ListView list = folders.findViewById(android.R.id.list);
        pick(list, "Pictures");
        AccountServerRule.await(() -> list.getAdapter().getCount() == 1);
        // The positive button is only pressed once it is enabled.
        AccountServerRule.await(() -> folders.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        folders.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AccountServerRule.await(() -> "Added to the download queue".equals(ShadowToast.getTextOfLatestToast()));

        BTItem task = latest("welcome.txt");
        assertNotNull(task);
        assertEquals(0, task.getStatus());
        List<Long> progress = new ArrayList<>();
        // Bounded at ten refreshes, so a task that never leaves status 0 ends the loop and fails
        // the assertion below instead of hanging.
        while (task.getStatus() == 0 && progress.size() < 10) {
            lists.clear();
            viewModel.refreshTasks(DEVICE, List.of(task.getDlTicket()));
            AccountServerRule.await(() -> !lists.isEmpty());
            task = latest("welcome.txt");
            progress.add(task.getDownloadLen());
        }
        assertEquals(2, task.getStatus());
        // More than one sample, with the first below the total length, shows the length grew over
        // several refreshes rather than all at once.
        assertTrue("progress came in steps: " + progress, progress.size() > 1 && progress.get(0) < task.getTotalLen());
        // The copy under Pictures must be byte for byte the shared file.
        assertArrayEquals(Files.readAllBytes(nas.file("public/welcome.txt").toPath()),
                Files.readAllBytes(nas.file("public/Pictures/welcome.txt").toPath()));
    }

    private BTItem waitFor(String dlTicket, int status) {
        // Scans every list collected so far, not just the newest, so a state that was posted and
        // then replaced still counts. The last match wins.
        BTItem[] found = new BTItem[1];
        AccountServerRule.await(() -> {
            for (List<BTItem> list : lists) {
                for (BTItem item : list) {
                    if (item.getDlTicket().equals(dlTicket) && item.getStatus() == status) found[0] = item;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void aTaskPausesGoesOnAgainAndIsDeleted() {
        String ticket = share();
        List<String> created = new ArrayList<>();
        // The task is made with a session from the view model through a BtRepository that runs its
        // work on the calling thread, so no folder dialog is involved.
        viewModel.withSession(DEVICE, new BtSessionHandler() {
            @Override
            public void onSuccess(BtSession session) {
                new BtRepository(Runnable::run).download(DEVICE, session.getSession(), ticket, DEVICE, "/Pictures", 2)
                        .observeForever(r -> created.add(r.getData().getData().getDlTicket()));
            }
        });
        AccountServerRule.await(() -> !created.isEmpty());
        String dl = created.get(0);
        assertEquals(0, latest("welcome.txt").getStatus());

        viewModel.pauseTask(DEVICE, dl);
        waitFor(dl, 1);
        // Cleared so the second waitFor can only match lists that came in after this refresh.
        lists.clear();
        viewModel.refreshTasks(DEVICE, List.of(dl));
        // The download length is still 0 after the refresh.
        assertEquals("a paused task stays where it is", 0, waitFor(dl, 1).getDownloadLen());

        viewModel.retryTask(DEVICE, latest("welcome.txt"));
        AccountServerRule.await(() -> latest("welcome.txt").getStatus() == 0);
        int toasts = ShadowToast.shownToastCount();
        // A second retry on a task that is back at status 0 shows no toast.
        viewModel.retryTask(DEVICE, latest("welcome.txt"));
        assertEquals("a task that already runs is not told about", toasts, ShadowToast.shownToastCount());

        viewModel.deleteTask(DEVICE, latest("welcome.txt"));
        AccountServerRule.await(() -> "Done".equals(ShadowToast.getTextOfLatestToast()));
        // a listing asked for before the delete may still come in first
        AccountServerRule.await(() -> latest("welcome.txt") == null);
    }

    @Test
    public void aSessionTheDeviceForgotIsDroppedAndARefusedTokenToldOnce() throws Exception {
        share();
        share();
        // The port is kept so the restarted server answers at the same address as before.
        int port = nas.server.getPort();
        nas.server.stop();
        nas.start(port);
        List<Integer> codes = new ArrayList<>();
        viewModel.listServerFiles(DEVICE, "public/welcome.txt", 2).observeForever(r -> codes.add(r.getCode()));
        AccountServerRule.await(() -> !codes.isEmpty());
        assertEquals("the cached session is gone with the restart", Integer.valueOf(5), codes.get(0));
        assertTrue("so a new one is asked for", share().length() > 0);

        LoginTokenUtil.setToken("token-nobody");
        // A fresh view model is built for the swapped token.
        BtDownloadViewModel other = new BtDownloadViewModel(RuntimeEnvironment.getApplication());
        int toasts = ShadowToast.shownToastCount();
        codes.clear();
        other.listServerFiles(DEVICE, "public/welcome.txt", 2).observeForever(r -> codes.add(r.getCode()));
        AccountServerRule.await(() -> !codes.isEmpty());
        assertEquals(Integer.valueOf(6), codes.get(0));
        // Exactly one toast for the refused token.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Invalid token(6)", ShadowToast.getTextOfLatestToast());
    }
}
