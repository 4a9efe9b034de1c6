package libs.source.common.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.obnolia.mobile.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

@RunWith(AppTestRunner.class)
public class ClickThrottleTest {

    @Test
    public void eachKeyPassesOncePerWindow() {
        ClickThrottle<String> throttle = new ClickThrottle<>(1500, TimeUnit.MILLISECONDS);
        assertTrue(throttle.isAllowed("a.jpg"));
        assertFalse(throttle.isAllowed("a.jpg"));
        assertTrue(throttle.isThrottled("a.jpg"));
        assertTrue(throttle.isAllowed("b.jpg"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(throttle.isAllowed("a.jpg"));
    }
}
