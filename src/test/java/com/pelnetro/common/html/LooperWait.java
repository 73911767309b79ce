package com.pelnetro.common.html;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the main looper until a condition holds (answers from the stand-in arrive on other threads).
 */
public final class LooperWait {

    private LooperWait() {
    }

    /** Up to about 10 s of real time; the clock of the looper moves 100 ms per round. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        boolean done = condition.getAsBoolean();
        for (int round = 0; round < 400 && !done; round++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            done = condition.getAsBoolean();
        }
        assertTrue(done);
    }
}
