/*
 * Opens the points screen, waits until the score text is non-empty, and checks that it reads
 * 120.5, the balance the account server rule keeps.
 */
package net.cylavo.app.ui.activity.mine.score;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import io.obnolia.mobile.AppTestRunner;
import io.obnolia.mobile.R;

import net.valnerel.common.internet.AccountServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The points screen shows the balance the account server keeps for the logged-in account. */
@RunWith(AppTestRunner.class)
public class ScoreActivityTest {
    @Rule
    public final AccountServerRule account = new AccountServerRule();

    @Test
    public void showsTheAccountsBalance() {
        ScoreActivity activity = Robolectric.buildActivity(ScoreActivity.class).setup().get();
        TextView score = activity.findViewById(R.id.score_tv_score);
        // Any non-empty text ends the wait, so a wrong value is caught by the equality below.
        AccountServerRule.await(() -> score.getText().length() > 0);
        assertEquals("120.5", score.getText().toString());
    }
}
