package net.cylavo.app.ui.nas.devhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;
import io.reactivex.schedulers.Schedulers;
import net.cylavo.app.ui.activity.ThemeActivity;
import net.cylavo.app.ui.nas.helper.SelectTypeFragmentArgs;
import net.cylavo.app.ui.nas.helper.SelectTypeFragmentTest;
import net.valnerel.cmapi.CMAPI;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.nascommon.NasDeviceRule;
import net.valnerel.nascommon.SessionManager;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The device picker offers this phone and the network's online NAS devices, and hands the chosen one back. */
@RunWith(AppTestRunner.class)
public class SelectDeviceFragmentTest {
    @Rule
    public final NasDeviceRule nas = new NasDeviceRule();
    private NavHostFragment host;
    private NavController controller;
    private final Bundle[] result = new Bundle[1];

    @Before
    public void showHome() {
        // A NAS row shows the name that its model looked up last (on RxJava's single thread): the mark name that its
        // user gives the device where a session there has told it, else the device's name. The model looks it up when
        // it is made (maybe before it has its device, which finds none) and whenever the name is asked for while none
        // is known. The host's Home tab logs in to the device for its brief: the model's lookups are done before.
        SessionManager.getInstance().getDeviceModel(NasDeviceRule.DEVICE).observeDevMarkName().subscribe();
        AtomicBoolean looked = new AtomicBoolean();
        Schedulers.single().scheduleDirect(() -> looked.set(true));
        AccountServerRule.await(looked::get);
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        host = new NavHostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        controller = host.getNavController();
        controller.setGraph(R.navigation.files_nav, new SelectTypeFragmentArgs(NasDeviceRule.DEVICE).toBundle());
        host.getChildFragmentManager().setFragmentResultListener("target", host, (key, bundle) -> result[0] = bundle);
    }

    /** The rows shown once the list, which is rebuilt at most every half second, has settled. */
    private List<String> rows() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        List<String> names = new ArrayList<>();
        RecyclerView list = SelectTypeFragmentTest.screen(host).findViewById(R.id.recycle_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_device_name);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    @Test
    public void theChosenDeviceIsHandedBackAndNoChoiceIsRefused() {
        controller.navigate(R.id.global_action_to_selectDeviceFragment,
                new SelectDeviceArgs("target", SelectDeviceArgs.FilterType.IS_ONLINE, null, true).toBundle());
        String phone = CMAPI.getInstance().getBaseInfo().getDeviceName();
        AccountServerRule.await(() -> rows().equals(List.of(phone, "Home NAS")));

        View screen = SelectTypeFragmentTest.screen(host);
        screen.findViewById(R.id.txt_title_right).performClick();
        assertEquals(screen.getContext().getString(R.string.tip_select_device), ShadowToast.getTextOfLatestToast());
        assertNull(result[0]);

        ((RecyclerView) screen.findViewById(R.id.recycle_view)).getChildAt(1).performClick();
        screen.findViewById(R.id.txt_title_right).performClick();
        assertEquals(NasDeviceRule.DEVICE, result[0].getString("deviceid"));
        assertEquals(R.id.selectTypeFragment, controller.getCurrentDestination().getId());
    }

    @Test
    public void excludedDevicesAreLeftOutAndAnEmptyListSaysSo() {
        ArrayList<String> excluded = new ArrayList<>(List.of(NasDeviceRule.DEVICE));
        controller.navigate(R.id.global_action_to_selectDeviceFragment,
                new SelectDeviceArgs("target", SelectDeviceArgs.FilterType.IS_ONLINE, excluded, false).toBundle());
        RecyclerView list = SelectTypeFragmentTest.screen(host).findViewById(R.id.recycle_view);
        String none = list.getContext().getString(R.string.tips_this_net_no_dev);
        AccountServerRule.await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 3000);
            TextView tips = list.getChildCount() == 1 ? list.getChildAt(0).findViewById(R.id.tv_tips) : null;
            return tips != null && none.contentEquals(tips.getText());
        });
    }
}
