/*
 * Builds a TimeInstant for millis by shifting a reference instant's nanos by the gap converted to
 * nanoseconds; a 2 ms gap adds 2,000,000.
 */
package app.time3;

import java.util.concurrent.TimeUnit;

public final class TimeConversions {
    public static final TimeInstant fromMillis(long millis) {
        TimeInstant reference = new TimeInstant(0, 0, 3, null);
        long deltaNanos = TimeUnit.MILLISECONDS.toNanos(millis - reference.getMillis());
        return new TimeInstant(millis, reference.getNanos() + deltaNanos);
    }
}
