package util.ids;

import java.util.concurrent.atomic.AtomicInteger;

public class RequestIdGenerator {
    private static final AtomicInteger counter = new AtomicInteger(0);

    /* Returns a process-wide increasing id, starting at 1. */
    public static int nextId() {
        // The atomic increment keeps ids unique across threads. After Integer.MAX_VALUE
        // (2147483647), the next id wraps to Integer.MIN_VALUE.
        return counter.incrementAndGet();
    }
}
