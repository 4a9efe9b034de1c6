/*
 * Per-key throttle that reports when more than a set interval of uptime has passed since the key
 * was last recorded. Timestamps are kept in a map guarded by the instance monitor.
 */
package net.valnerel.cmapi.util;

import android.os.SystemClock;

import androidx.collection.ArrayMap;

import java.util.concurrent.TimeUnit;

public class RateLimiter<KEY> {
    private final long intervalMillis;
    private final ArrayMap<KEY, Long> lastSeen;

    /**
     * The interval is converted to milliseconds once, here; for example, 2 SECONDS becomes 2000.
     */
    public RateLimiter(int interval, TimeUnit unit) {
        this.lastSeen = new ArrayMap();
        this.intervalMillis = unit.toMillis((long) interval);
    }

    /**
     * Uptime stops during deep sleep and is unaffected by wall-clock changes.
     */
    private long currentUptime() {
        return SystemClock.uptimeMillis();
    }

    /**
     * After reset, the next check treats the key as newly seen and returns false.
     */
    public synchronized void reset(KEY key) {
        this.lastSeen.remove(key);
    }

    public synchronized boolean isExpired(KEY key) {
        return this.checkExpired(key, intervalMillis);
    }

    /**
     * A first sighting records now and returns false. Later calls return true only when strictly
     * more than period has elapsed, and then restart the window. With a period of 1000 and a first
     * call at t=0, calls at t=500 and t=1000 return false, while t=1001 returns true and records
     * 1001.
     */
    public synchronized boolean checkExpired(KEY key, Long period) {
        Long previous = (Long) this.lastSeen.get(key);
        long mark = this.currentUptime();
        if (previous == null) {
            this.lastSeen.put(key, mark);
            return false;
        } else {
            if (mark - previous > period) {
                this.lastSeen.put(key, mark);
                return true;
            }
            return false;
        }
    }
}
