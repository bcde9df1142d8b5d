/*
 * Contract for a source reporting start and end times in nanoseconds.
 */
package app.time;

public interface TimeSource {
    long getEndNanos();

    long getStartNanos();
}
