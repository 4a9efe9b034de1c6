/*
 * Drives the launcher's moments tab through Robolectric against the account and moments server
 * rules. openFeed builds ThemeActivity, switches the bottom navigation to the moments tab, finds
 * the DynamicFragment through the nav host and waits for a first page of 20 rows. Each test then
 * acts only through views: clicks, text input, the toolbar menu and recorded started activities.
 * Where an action reaches the server, MomentsRule.runService is called before the outcome is
 * awaited. Results are checked both in the laid-out rows, found by their tvContent text, and on
 * the server through MomentsRule.onServer or the local box store. The fields launcher, fragment
 * and list are set by openFeed, so every test calls it first.
 */
package net.cylavo.app.ui.simplestyle.dynamic;

import static net.valnerel.common.internet.AccountServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.device.DbHelper;
import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;
import net.cylavo.app.service.MomentsRule;
import net.cylavo.app.ui.activity.ThemeActivity;
import net.cylavo.app.ui.simplestyle.dynamic.publish.PublishDynamicActivity;
import net.cylavo.app.view.dynamicRefresh.DynamicSwipeRefreshLayout;
import net.cylavo.app.view.dynamicRefresh.PublishProgressPopup;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.common.vo.Dynamic;
import net.valnerel.common.vo.DynamicMedia;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.RuleChain;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import stubs.moments.MomentsServer;

/**
 * The launcher's moments tab, logged in as demo: the feed of the circle's main device from the moments stand-in
 * (its 2 moments and 22 more of guest's), and what the user does there, on the stand-in and in the feed.
 */
@RunWith(AppTestRunner.class)
public class DynamicFragmentTest {
    /**
     * Kept as a field and not only inside the chain, because the publish test takes its picture
     * files from this rule's folder. With demo's 2 moments, the 22 given here make the 24 rows the
     * paging test expects after the second page.
     */
    private final MomentsRule moments = new MomentsRule(22);
    /**
     * The account server rule is the outer link, so it is set up before the moments rule and torn
     * down after it.
     */
    @Rule
    public final RuleChain rules = RuleChain.outerRule(new AccountServerRule()).around(moments);
    /**
     * Set by openFeed. The publish test uses this controller to pause and stop the launcher under
     * the publish screen and to restart and resume it afterwards.
     */
    private ActivityController<ThemeActivity> launcher;
    private DynamicFragment fragment;
    private RecyclerView list;

    /** Opens the moments tab and waits for its first page. */
    private void openFeed() {
        launcher = Robolectric.buildActivity(ThemeActivity.class).setup();
        ((BottomNavigationView) launcher.get().findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.navigation_dynamic);
        // Selecting the tab posts the navigation to the main looper. Idling it runs the fragment
        // transaction, so the tab's fragment exists when it is looked up next.
        shadowOf(Looper.getMainLooper()).idle();
        // The tab's fragment lives in the nav host's child fragment manager as its primary
        // navigation fragment, not in the activity's own manager.
        fragment = (DynamicFragment) ((NavHostFragment) launcher.get().getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_container)).getChildFragmentManager().getPrimaryNavigationFragment();
        list = fragment.requireView().findViewById(R.id.recyclerView);
        // 20 rows is the first page of the 24 moments, so a further load is still possible after
        // this.
        await(() -> list.getAdapter().getItemCount() == 20);
    }

    /** The rows of the feed, all laid out. */
    private List<View> rows() {
        // Without a measure and layout pass the RecyclerView has no child views to read. The fixed
        // 40000 pixel height is tall enough for all 24 rows that the paging test reads.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 40000);
        List<View> rows = new ArrayList<>();
        // Children are collected in layout order, so index 0 is the top row of the feed.
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean shown(View view, int id) {
        return view.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Row texts in layout order. The tests compare prefixes, single indexes or membership of this
     * list.
     */
    private List<String> contents() {
        return rows().stream().map(row -> text(row, R.id.tvContent)).collect(Collectors.toList());
    }

    /**
     * Returns the first row with that exact content. get throws NoSuchElementException when no
     * laid-out row has it.
     */
    private View row(String content) {
        return rows().stream().filter(row -> text(row, R.id.tvContent).equals(content)).findFirst().get();
    }

    @Test
    public void feedShowsTheNewestPageAndLoadsTheNextOne() {
        openFeed();
        assertEquals(List.of("Photos of the weekend hike are on the NAS", "The home NAS is set up", "Walk log day 22"),
                contents().subList(0, 3));
        assertEquals("guest", text(row("Walk log day 22"), R.id.tvUserName));
        DynamicSwipeRefreshLayout swipe = fragment.requireView().findViewById(R.id.mSwipeRefreshLayout);
        assertTrue(swipe.getLoadEnable());

        // Calls the load listener directly, as a pull-up gesture would. The second page brings the
        // 4 remaining moments, making 24.
        swipe.getOnLoadListener().onLoad();

        await(() -> list.getAdapter().getItemCount() == 24);
        assertEquals("Walk log day 1", contents().get(23));
        // Once the last moments are in, loading is switched off, so no further page is asked for.
        assertFalse(swipe.getLoadEnable());
    }

    @Test
    public void aLikeReachesTheServerAndCountsInTheFeed() {
        openFeed();
        // The count starts at 1, so a successful like shows 2.
        assertEquals("1", text(row("The home NAS is set up"), R.id.tvLike));

        row("The home NAS is set up").findViewById(R.id.tvLike).performClick();
        MomentsRule.runService();

        await(() -> text(row("The home NAS is set up"), R.id.tvLike).equals("2"));
        // The server now holds two likes, in the order asserted here; the row's count of 2 matches
        // this list's size.
        assertEquals(List.of("10002", "10001"), MomentsRule.onServer(1000).getLikesPO().stream()
                .map(like -> like.getUid()).collect(Collectors.toList()));
    }

    @Test
    public void aCommentIsWrittenInItsInputAndShowsUnderTheMoment() {
        openFeed();
        String hike = "Photos of the weekend hike are on the NAS";
        // The comment input opens in the activity, not inside the row, so the EditText and the
        // send button are looked up on the launcher.
        row(hike).findViewById(R.id.tvComment).performClick();
        ((EditText) launcher.get().findViewById(R.id.etComment)).setText("Which trail was it?");
        launcher.get().findViewById(R.id.btnSend).performClick();
        MomentsRule.runService();

        // Two children mean the comment that was already under this moment plus the new one. That
        // is why the new comment is read at index 1, both here and in the server's list below.
        await(() -> ((LinearLayout) row(hike).findViewById(R.id.clCommentItem)).getChildCount() == 2);
        LinearLayout comments = row(hike).findViewById(R.id.clCommentItem);
        assertEquals("demo: Which trail was it?", ((TextView) comments.getChildAt(1)).getText().toString());
        assertEquals("Which trail was it?", MomentsRule.onServer(1001).getCommentsPO().get(1).getContent());
    }

    @Test
    public void aMomentWithTwoPicturesIsPublishedFromItsScreen() throws Exception {
        openFeed();
        ((Toolbar) fragment.requireView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.add, 0);
        Intent open = shadowOf(launcher.get()).getNextStartedActivity();
        launcher.pause().stop();
        PublishDynamicActivity publish = Robolectric.buildActivity(PublishDynamicActivity.class, open).setup().get();
        ClipData picked = null;
        // Both files are copies of the same hill.png under different names, so only their names
        // tell them apart on the server.
        for (String name : List.of("garden.png", "pond.png")) {
            File picture = moments.folder.newFile(name);
            Files.copy(MomentsServer.find("moments-media/hill.png").toPath(), picture.toPath(),
                    java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            ClipData.Item item = new ClipData.Item(Uri.fromFile(picture));
            // The first picture creates the ClipData with its label and MIME type, and the second
            // is added as another item. The result is one ClipData with two items, as a picker
            // that allows several choices returns.
            if (picked == null) picked = new ClipData("pictures", new String[]{"image/png"}, item);
            else picked.addItem(item);
        }

        publish.findViewById(R.id.btnPictureAdd).performClick();
        // Robolectric records the picker request instead of starting it; receiveResult hands the
        // two-item ClipData back as if both pictures had been chosen.
        ShadowActivity.IntentForResult picker = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(publish).receiveResult(picker.intent, Activity.RESULT_OK, result);
        RecyclerView pictures = publish.findViewById(R.id.pictureRecyclerView);
        await(() -> pictures.getAdapter().getItemCount() == 2);
        ((EditText) publish.findViewById(R.id.etContent)).setText("Garden party");
        publish.findViewById(R.id.tvPublish).performClick();
        MomentsRule.runService();

        // The launcher is only restarted and resumed once the publish screen is finishing.
        await(publish::isFinishing);
        launcher.restart().resume();
        await(() -> contents().get(0).equals("Garden party") && shown(row("Garden party"), R.id.tvLike));
        // The new moment's server id is only known locally, so it is looked up in the box store by
        // its content.
        Dynamic published = DbHelper.getBoxStore().boxFor(Dynamic.class).getAll().stream()
                .filter(moment -> "Garden party".equals(moment.getContent())).findFirst().get();
        List<String> media = MomentsRule.onServer(published.getID()).getMediasPO().stream()
                .map(DynamicMedia::getUrl).collect(Collectors.toList());
        assertEquals(2, media.size());
        // Each uploaded name ends in a hyphen and the picked file's name, in picking order.
        assertTrue(media.get(0).endsWith("-garden.png") && media.get(1).endsWith("-pond.png"));
    }

    @Test
    public void anEmptyMomentIsRefusedWithTheServersReasonAndOffersToPublishAgain() {
        openFeed();
        ((Toolbar) fragment.requireView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.add, 0);
        PublishDynamicActivity publish = Robolectric.buildActivity(PublishDynamicActivity.class,
                shadowOf(launcher.get()).getNextStartedActivity()).setup().get();

        // Nothing is typed and no picture is added, so the moment is empty.
        publish.findViewById(R.id.tvPublish).performClick();
        MomentsRule.runService();

        // The progress popup is added to the activity's content view, not shown as a dialog, so
        // the test reads the last child of android.R.id.content.
        ViewGroup content = publish.findViewById(android.R.id.content);
        await(() -> content.getChildAt(content.getChildCount() - 1) instanceof PublishProgressPopup
                && text(content.getChildAt(content.getChildCount() - 1), R.id.btnBack).equals("Publish again"));
        // The title carries the server's message followed by its code in parentheses.
        assertEquals("nothing to publish(1005)", text(content.getChildAt(content.getChildCount() - 1), R.id.tvTitle));
    }

    @Test
    public void theUsersOwnMomentIsDeleted() {
        openFeed();
        assertFalse(shown(row("Photos of the weekend hike are on the NAS"), R.id.tvDelete));

        row("The home NAS is set up").findViewById(R.id.tvDelete).performClick();
        // Delete asks for confirmation first; only the dialog's positive button goes on to the
        // server.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        MomentsRule.runService();

        // 19 rows: the first page of 20, less the deleted moment.
        await(() -> list.getAdapter().getItemCount() == 19);
        assertFalse(contents().contains("The home NAS is set up"));
        // onServer gives null once the server no longer holds the moment.
        assertNull(MomentsRule.onServer(1000));
    }

    @Test
    public void theUnreadNoticesAreCountedAndClearedOnATap() {
        openFeed();
        TextView notices = fragment.requireView().findViewById(R.id.btnNewMessage);
        // guest's like on demo's moment
        await(() -> shown(fragment.requireView(), R.id.btnNewMessage));
        assertEquals("New notices: 1", notices.getText().toString());

        notices.performClick();

        // The tap clears the notices, and the button then hides again.
        await(() -> !shown(fragment.requireView(), R.id.btnNewMessage));
    }
}
