/*
 * Drives a NAS device's group space screens under Robolectric, opening group 1 the way the group
 * index does. The tests move files in from the personal or public space, copy a group file out,
 * upload a phone file and leave through the title bar. Each checks both the fragment shown and the
 * files on the device's disk. Static helpers find the screen two navigation hosts deep, force a
 * layout of its RecyclerView so rows exist, and read or tap rows by name. Waits for asynchronous
 * loading go through AccountServerRule.await.
 */
package net.cylavo.app.ui.nas.group.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;
import io.obnolia.repo.api.ErrorMessages;
import net.cylavo.app.choicefile.init.BaseFileFragment;
import net.cylavo.app.choicefile.init.NasFileSelectBaseFragment;
import net.cylavo.app.ui.activity.ThemeActivity;
import net.cylavo.app.ui.nas.group.GroupSpaceRecycleFragment;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.nascommon.NasDeviceRule;
import net.valnerel.nascommon.model.FileManageAction;
import net.valnerel.nascommon.model.FileTypeItem;
import net.valnerel.nascommon.model.oneos.OneOSFile;
import net.valnerel.nascommon.model.phone.LocalFileType;
import net.valnerel.nascommon.utils.SDCardUtils;
import net.valnerel.nascommon.widget.TitleBackLayout;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A group's space (group 1, "Family", of alice): its files, files moved in from alice's space, files copied out. */
@RunWith(AppTestRunner.class)
public class GroupSpaceScreensTest {
    @Rule
    public final NasDeviceRule nas = new NasDeviceRule();

    /** The group space screen as the group index starts it. */
    public static FragmentActivity open(Class<? extends FragmentActivity> type, Runnable start, ThemeActivity home) {
        // start must launch an activity from home. The intent recorded on home's shadow is taken,
        // and the target activity is built and set up with it, so the screen gets the same extras
        // as in the app.
        start.run();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static Fragment shown(FragmentActivity activity) {
        // Idling the main looper first lets pending fragment transactions settle. The activity's
        // primary navigation fragment is a host, and the host's own primary child is the screen in
        // view.
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The list rows of the screen shown now, laid out: each row's name. */
    public static List<View> rows(FragmentActivity activity) {
        List<View> rows = new ArrayList<>();
        View root = shown(activity).getView();
        // Returns an empty list while the screen has no view or no list, so an await keeps polling
        // instead of failing.
        RecyclerView list = root == null ? null : root.findViewById(R.id.recycle_view);
        if (list == null) return rows;
        // An exact 1000 by 3000 measure and layout makes the RecyclerView bind as many rows as
        // fit, so only rows within that height are seen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only children holding a file_name view count as file rows; other children are
            // skipped.
            if (list.getChildAt(i).findViewById(R.id.file_name) != null) rows.add(list.getChildAt(i));
        }
        return rows;
    }

    public static List<String> names(FragmentActivity activity) {
        List<String> names = new ArrayList<>();
        for (View row : rows(activity)) names.add(((TextView) row.findViewById(R.id.file_name)).getText().toString());
        return names;
    }

    public static View row(FragmentActivity activity, String name) {
        for (View row : rows(activity)) {
            if (name.contentEquals(((TextView) row.findViewById(R.id.file_name)).getText())) return row;
        }
        // The failure message lists the names present, to show what was on screen.
        throw new AssertionError(name + " not in " + names(activity));
    }

    /** Taps the list's upload button, then the choice titled so in the popup it opens. */
    public static void upload(FragmentActivity activity, int title) {
        View fab = shown(activity).requireView().findViewById(R.id.fab);
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        GridView choices = popup.getContentView().findViewById(R.id.gridview);
        for (int i = 0; i < choices.getCount(); i++) {
            // Titles are string resource ids, so == compares ids; only the choice with this id is
            // clicked.
            if (((FileTypeItem) choices.getItemAtPosition(i)).getTitle() == title) choices.performItemClick(null, i, i);
        }
        // Clicking a choice is expected to dismiss the popup.
        assertFalse(popup.isShowing());
    }

    private FragmentActivity openGroup(String... files) {
        nas.login();
        ThemeActivity home = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        FragmentActivity activity = open(GroupSpaceNasFileActivity.class,
                () -> GroupSpaceNasFileActivity.LAUNCHER.start(home, NasDeviceRule.DEVICE, 1), home);
        // Waits until the group lists exactly these names in this order, which also shows that its
        // content has loaded.
        AccountServerRule.await(() -> names(activity).equals(List.of(files)));
        return activity;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the upload popup blurs a snapshot of the screen
    public void theUploadButtonsMoveInMovesAFileOfMySpaceIntoTheGroupFolder() {
        FragmentActivity activity = openGroup("plan.txt");
        upload(activity, R.string.move_in_file);
        // The move-in chooser replaces the list at once and first offers the two spaces.
        assertTrue(shown(activity) instanceof BaseFileFragment);
        AccountServerRule.await(() -> names(activity).equals(List.of("My space", "Public space")));
        row(activity, "My space").performClick();
        AccountServerRule.await(() -> names(activity).contains("todo.txt"));
        // Confirming with nothing selected must be refused with the select-a-file tip, leaving the
        // chooser open for the selection that follows.
        shown(activity).requireView().findViewById(R.id.btn_confirm).performClick();
        assertEquals(activity.getString(R.string.tip_select_file), ShadowToast.getTextOfLatestToast());
        // Selection goes through the row's checkbox, not a tap on the row.
        row(activity, "todo.txt").findViewById(R.id.rv_list_cb_select).performClick();
        shown(activity).requireView().findViewById(R.id.btn_confirm).performClick();

        // The names are compared as a set because their order after the move is not asserted. The
        // screen must be back on the group list and show the moved file.
        AccountServerRule.await(() -> shown(activity) instanceof GroupSpaceRecycleFragment
                && new HashSet<>(names(activity)).equals(Set.of("plan.txt", "todo.txt")));
        assertEquals("Moved", ShadowToast.getTextOfLatestToast());
        // On disk the file must be present in group 1's folder and gone from the personal space,
        // so it was moved rather than copied.
        assertTrue(nas.file("group/1/todo.txt").isFile());
        assertFalse(nas.file("home/alice/todo.txt").exists());
    }

    @Test
    public void movedInFilesGoToTheGroupFolderChosenNext() {
        // A Trips folder is made in group 1 before opening, so it can be chosen as the destination
        // later.
        assertTrue(nas.file("group/1/Trips").mkdirs());
        // Here move-in is started by calling the fragment directly rather than through the upload
        // popup.
        FragmentActivity activity = openGroup("Trips", "plan.txt");
        ((GroupSpaceRecycleFragment) shown(activity)).navigateToMoveIn();
        AccountServerRule.await(() -> names(activity).equals(List.of("My space", "Public space")));
        row(activity, "Public space").performClick();
        AccountServerRule.await(() -> names(activity).contains("welcome.txt"));
        // After welcome.txt is ticked, the title bar's right action confirms the selection. This
        // leads to a group folder picker instead of moving into the current folder.
        row(activity, "welcome.txt").findViewById(R.id.rv_list_cb_select).performClick();
        ((TitleBackLayout) shown(activity).requireView().findViewById(R.id.layout_title))
                .findViewById(R.id.txt_title_right).performClick();

        assertTrue(shown(activity) instanceof GroupSpaceSetPathFragment);
        // The picker lists only folders: plan.txt is not among its rows.
        AccountServerRule.await(() -> names(activity).equals(List.of("Trips")));
        row(activity, "Trips").performClick();
        // Trips is empty, so an empty list shows that the picker entered it before confirming.
        AccountServerRule.await(() -> names(activity).isEmpty());
        shown(activity).requireView().findViewById(R.id.btn_confirm).performClick();

        // Folders are listed before files, hence Trips before plan.txt.
        AccountServerRule.await(() -> shown(activity) instanceof GroupSpaceRecycleFragment
                && names(activity).equals(List.of("Trips", "plan.txt")));
        assertTrue(nas.file("group/1/Trips/welcome.txt").isFile());
        // The source file in the public space is gone, so moving in works from there as well as
        // from the personal space.
        assertFalse(nas.file("public/welcome.txt").exists());
    }

    @Test
    public void aGroupFileIsCopiedToThePublicSpace() {
        FragmentActivity activity = openGroup("plan.txt");
        GroupSpaceRecycleFragment list = (GroupSpaceRecycleFragment) shown(activity);
        // A long click starts selection with the pressed row. The adapter's selection is copied,
        // so the list passed on does not follow later changes.
        row(activity, "plan.txt").performLongClick();
        List<OneOSFile> chosen = new ArrayList<>(list.getAdapter().getSelectedFiles());
        assertEquals(1, chosen.size());
        // COPY is started through the fragment's file-manage listener, which opens a destination
        // chooser.
        list.getFileManageListener().onOperate(list.requireView(), new ArrayList<>(chosen), FileManageAction.COPY);

        assertTrue(shown(activity) instanceof NasFileSelectBaseFragment);
        AccountServerRule.await(() -> names(activity).equals(List.of("My space", "Public space")));
        row(activity, "Public space").performClick();
        // Waiting for the public space's content makes confirm target that folder rather than a
        // list still loading.
        AccountServerRule.await(() -> names(activity).contains("Pictures"));
        shown(activity).requireView().findViewById(R.id.btn_confirm).performClick();

        AccountServerRule.await(() -> shown(activity) instanceof GroupSpaceRecycleFragment);
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
        // A copy adds the file to the public space and leaves the group's file in place.
        assertTrue(nas.file("public/plan.txt").isFile());
        assertTrue(nas.file("group/1/plan.txt").isFile());
    }

    @Test
    public void aCopyOntoAFileOfTheSameNameIsRefusedAndTheChooserStays() throws Exception {
        // A plan.txt with different content already in the public space makes the copy collide on
        // its name.
        Files.write(nas.file("public/plan.txt").toPath(), "other".getBytes());
        FragmentActivity activity = openGroup("plan.txt");
        GroupSpaceRecycleFragment list = (GroupSpaceRecycleFragment) shown(activity);
        row(activity, "plan.txt").performLongClick();
        list.getFileManageListener().onOperate(list.requireView(), new ArrayList<>(list.getAdapter().getSelectedFiles()), FileManageAction.COPY);
        AccountServerRule.await(() -> names(activity).equals(List.of("My space", "Public space")));
        row(activity, "Public space").performClick();
        AccountServerRule.await(() -> names(activity).contains("Pictures"));
        shown(activity).requireView().findViewById(R.id.btn_confirm).performClick();

        // The expected toast is the app's message for this device error code, not a fixed string.
        String refused = ErrorMessages.INSTANCE.getErrorMessage(-40009, false);
        AccountServerRule.await(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        // On refusal the chooser stays open so another folder can be picked, and the existing file
        // keeps its content.
        assertTrue(shown(activity) instanceof NasFileSelectBaseFragment);
        assertEquals("other", new String(Files.readAllBytes(nas.file("public/plan.txt").toPath())));
    }

    @Test
    public void aPhoneFileIsUploadedIntoTheGroupFolderChosen() throws Exception {
        // Read permission is granted and the app's first external files dir is marked mounted, so
        // SDCardUtils reports a storage root.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(RuntimeEnvironment.getApplication().getExternalFilesDirs(null)[0], Environment.MEDIA_MOUNTED);
        // photo.txt is written to the first storage root returned.
        File phone = SDCardUtils.getSDCardList().get(0);
        Files.write(new File(phone, "photo.txt").toPath(), "sunny".getBytes());
        assertTrue(nas.file("group/1/Trips").mkdirs());
        FragmentActivity activity = openGroup("Trips", "plan.txt");
        ((GroupSpaceRecycleFragment) shown(activity)).checkStoragePermissionAndUpload(LocalFileType.PRIVATE);

        assertTrue(shown(activity) instanceof GroupSpaceUploadNavFragment);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // the screen lists the phone's files 150 ms after it starts
        // The upload screen first lists storage roots; one row is expected, and tapping it opens
        // that root's files.
        AccountServerRule.await(() -> uploadRows(activity).size() == 1);
        uploadViews(activity).get(0).performClick();
        AccountServerRule.await(() -> uploadRows(activity).contains("photo.txt"));
        // Tapping the row picks photo.txt; tv_path then opens the picker for the group folder to
        // upload into.
        uploadRow(activity, "photo.txt").performClick();
        shown(activity).requireView().findViewById(R.id.tv_path).performClick();

        assertTrue(shown(activity) instanceof GroupUploadSetPathFragment);
        AccountServerRule.await(() -> names(activity).equals(List.of("Trips")));
        row(activity, "Trips").performClick();
        AccountServerRule.await(() -> names(activity).isEmpty());
        shown(activity).requireView().findViewById(R.id.btn_confirm).performClick();

        // The upload is waited for on disk and its bytes compared; after that the screen must
        // return to the group list.
        AccountServerRule.await(() -> nas.file("group/1/Trips/photo.txt").isFile());
        assertEquals("sunny", new String(Files.readAllBytes(nas.file("group/1/Trips/photo.txt").toPath())));
        AccountServerRule.await(() -> shown(activity) instanceof GroupSpaceRecycleFragment);
    }

    @Test
    public void theTitleBarsBackAtTheGroupRootClosesTheScreen() {
        // At the group root there is no parent folder, so the title bar's back finishes the
        // activity.
        FragmentActivity activity = openGroup("plan.txt");
        shown(activity).requireView().findViewById(R.id.title_bar).findViewById(R.id.layout_title_left).performClick();
        assertTrue(activity.isFinishing());
    }

    /** The phone files listed by the upload screen shown now. */
    public static List<String> uploadRows(FragmentActivity activity) {
        List<String> names = new ArrayList<>();
        for (View row : uploadViews(activity)) names.add(((TextView) row.findViewById(R.id.rv_list_txt_name)).getText().toString());
        return names;
    }

    public static List<View> uploadViews(FragmentActivity activity) {
        List<View> rows = new ArrayList<>();
        // Unlike rows, this uses requireView, which throws when the screen has no view. Rows are
        // recognised by rv_list_txt_name, the name view of the phone file list.
        RecyclerView list = shown(activity).requireView().findViewById(R.id.recycle_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.rv_list_txt_name) != null) rows.add(list.getChildAt(i));
        }
        return rows;
    }

    public static View uploadRow(FragmentActivity activity, String name) {
        for (View row : uploadViews(activity)) {
            if (name.contentEquals(((TextView) row.findViewById(R.id.rv_list_txt_name)).getText())) return row;
        }
        throw new AssertionError(name);
    }
}
