package com.pelnetro.common.utils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out int ids from one shared counter, so callers get distinct values within the running
 * process until the counter wraps.
 */
public class IdiUtils {
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     *
     * 注：
     *     This value should be used with caution. It is not guaranteed to
     *     be unique across process restarts. View must not depend on
     *     this value to stay the same between application restarts.
     *     保证id在app的生命周期内唯一
     *
     * @return a generated ID value
     */
    public static int generateViewId() {
        for (;;) {
            final int result = sNextGeneratedId.get();
            // Clamp to the range up to 0x00FFFFFF.
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            // Retry loop: if another thread moved the counter between get and compareAndSet,
            // re-read and try again instead of returning a duplicate.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }
}
