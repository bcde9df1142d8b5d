/*
 * Collects log entry fields through chained setters and passes them to the package-private
 * LogEntry constructor.
 */
package app.report;

import androidx.annotation.Nullable;

public class LogEntryBuilder {
    @Nullable
    private String tag;
    @Nullable
    private String message;
    private long timestamp;
    @Nullable
    private String level;

    public LogEntryBuilder setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public LogEntryBuilder setLevel(String level) {
        this.level = level;
        return this;
    }

    /**
     * Each call creates a new entry from the current values, so one builder can produce many
     * entries. Fields never set stay null, and the timestamp stays 0.
     */
    public LogEntry build() {
        return new LogEntry(tag, message, timestamp, level);
    }

    public LogEntryBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public LogEntryBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }
}
