/*
 * Time source that also exposes a time snapshot and pause and shutdown controls.
 */
package app.time;

public interface Scheduler extends TimeSource {
    TimeSnapshot getCounter();

    void pause();

    void shutdown();

    public static final class Helper {
        /**
         * Reads POSIX milliseconds from the scheduler's current snapshot, so both scheduler and
         * snapshot must be non-null.
         */
        public static long getCurrentValue(Scheduler scheduler) {
            return scheduler.getCounter().getPosixTimeMs();
        }
    }
}
