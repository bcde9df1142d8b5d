/*
 * Logging contract for errors with a cause, info messages, and progress as current of total.
 */
package app.time;

public interface Logger2 {
    void logError(String message, Throwable error);

    void logInfo(String message);

    void logProgress(long current, long total);
}
