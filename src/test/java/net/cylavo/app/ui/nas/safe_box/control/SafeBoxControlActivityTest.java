/*
 * Drives the control activity in two modes, chosen by the type extra. It reads the lock value
 * through the view model after each step to follow the server's state. A reset gives a known
 * start, and the setup form rejects mismatched passwords before it sends anything. After a wrong
 * password the screen stays open; the right one closes it. Removing the device session makes the
 * next status call report the box locked again.
 */
package net.cylavo.app.ui.nas.safe_box.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;
import io.obnolia.repo.data.model.SafeBoxStatus;
import libs.source.common.network.Status;
import net.cylavo.app.ui.nas.group.GroupViewModelTest;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.nascommon.NasDeviceRule;
import net.valnerel.nascommon.SessionManager;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The safe box is set up, found locked, refused a wrong password and opened with the right one. */
@RunWith(AppTestRunner.class)
public class SafeBoxControlActivityTest {
    @Rule
    public final NasDeviceRule nas = new NasDeviceRule();

    /**
     * The type extra picks the form: 1 gives the setup form with question, answer and two password
     * fields; 0 gives password entry alone.
     */
    private static SafeBoxControlActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SafeBoxControlActivity.class)
                .putExtra("deviceid", NasDeviceRule.DEVICE).putExtra("safe_box_type_key", type);
        return Robolectric.buildActivity(SafeBoxControlActivity.class, intent).setup().get();
    }

    /**
     * Each input row is a ViewGroup whose first child is the EditText that receives the text.
     */
    private static void type(SafeBoxControlActivity activity, int row, String text) {
        ((EditText) ((ViewGroup) activity.findViewById(row)).getChildAt(0)).setText(text);
    }

    private static int lock() {
        // GroupViewModelTest.result waits for the view model's result, so the returned status is
        // current.
        SafeBoxStatus status = GroupViewModelTest.result(new SafeBoxControlViewModel().getStatus(NasDeviceRule.DEVICE)).getData();
        return status.getLock();
    }

    @Test
    public void setPasswordLockAndVerify() {
        // The reset makes every run start from lock value -1, whatever earlier tests left behind.
        assertEquals(Status.SUCCESS, GroupViewModelTest.result(new SafeBoxControlViewModel().resetAll(NasDeviceRule.DEVICE)).getStatus());
        assertEquals(-1, lock());

        SafeBoxControlActivity init = open(1);
        type(init, R.id.question_it, "First car?");
        type(init, R.id.answer_it, "beetle");
        type(init, R.id.pwd_it, "s3cret");
        type(init, R.id.re_pwd_it, "s3cre7");
        init.findViewById(R.id.determine_btn).performClick();
        // The mismatch is caught on the screen with a toast, and the lock value is not checked
        // because nothing was sent.
        assertEquals("The two passwords differ", ShadowToast.getTextOfLatestToast());
        type(init, R.id.re_pwd_it, "s3cret");
        init.findViewById(R.id.determine_btn).performClick();
        // The activity finishes only once the server accepts the setup, so waiting on isFinishing
        // orders the next lock check.
        AccountServerRule.await(init::isFinishing);
        assertEquals(1, lock());

        SafeBoxControlActivity verify = open(0);
        type(verify, R.id.pwd_it, "1234");
        verify.findViewById(R.id.determine_btn).performClick();
        // String.valueOf turns the toast's CharSequence, or null before any toast, into a string
        // that String.equals can match.
        AccountServerRule.await(() -> "Wrong password".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(verify.isFinishing());
        assertEquals(1, lock());
        type(verify, R.id.pwd_it, "s3cret");
        verify.findViewById(R.id.determine_btn).performClick();
        AccountServerRule.await(verify::isFinishing);
        assertEquals(0, lock());

        // a new session finds the safe box locked again
        SessionManager.getInstance().removeDeviceSession(NasDeviceRule.DEVICE);
        // The status call after the session is dropped logs in afresh, and the lock value goes
        // back to 1.
        assertEquals(1, lock());
    }

    @Test
    public void backOnThePasswordScreenClosesIt() {
        SafeBoxControlActivity verify = open(0);
        // Back goes through the dispatcher, so any OnBackPressedCallback of the activity handles
        // it.
        verify.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(verify.isFinishing());
    }
}
