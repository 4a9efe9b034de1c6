/*
 * Covers two helpers. The first is the task scheduler keyed by an int id, whose timing is checked
 * by idling and advancing the main looper. The second is the spannable text builder, whose
 * ClickSpan is found on the built text and clicked by hand.
 */
package org.prirarel.libwidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import io.obnolia.mobile.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.prirarel.libwidget.schedule.DelayedTask;
import org.prirarel.libwidget.schedule.TaskScheduler;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
public class LibWidgetTest {

    /** The first run goes at once; a run asked for within the interval waits for the delay. */
    @Test
    public void schedulerThrottlesRepeatedTasks() {
        List<String> runs = new ArrayList<>();
        TaskScheduler.INSTANCE.schedule(7, new DelayedTask(() -> runs.add("first"), 0L, 500L, 60_000L));
        shadowOf(Looper.getMainLooper()).idle();
        // The same id 7 is scheduled again at once, inside the interval. idle() alone does not run
        // it. "second" appears only after 500 ms of looper time.
        TaskScheduler.INSTANCE.schedule(7, new DelayedTask(() -> runs.add("second"), 0L, 500L, 60_000L));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("first"), runs);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(List.of("first", "second"), runs);
    }

    @Test
    public void clickableTextReportsItsOwnText() {
        TextView textView = new TextView(ApplicationProvider.getApplicationContext());
        List<String> clicked = new ArrayList<>();
        SpannableTextBuilder.Companion.create(textView)
                .append("I agree to the ")
                .appendClickable("Privacy Policy", Color.BLUE, true, text -> {
                    clicked.add(text);
                    // The callback is a Kotlin function type, so the Java lambda must return
                    // Unit.INSTANCE.
                    return kotlin.Unit.INSTANCE;
                })
                .build();
        Spanned text = (Spanned) textView.getText();
        assertEquals("I agree to the Privacy Policy", text.toString());
        ClickSpan[] spans = text.getSpans(0, text.length(), ClickSpan.class);
        assertEquals(15, text.getSpanStart(spans[0]));
        // Calling onClick directly skips touch handling. The callback must receive the span's own
        // text.
        spans[0].onClick(textView);
        assertEquals(List.of("Privacy Policy"), clicked);
    }
}
