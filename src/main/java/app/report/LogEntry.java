/*
 * Stores one log line's tag, message, timestamp and level, and renders them as a single text row
 * ending in a newline.
 */
package app.report;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.TimeFormatter;

public class LogEntry {
    @Nullable
    private String tag;

    @Nullable
    private String message;

    private long timestamp;

    @Nullable
    private String level;

    @Override
    @NonNull
    public String toString() {
        // Gives rows such as "12:04:05.123 D  Net  sent\n": the time formatted as HH:mm:ss.SSS,
        // one space, the level, two spaces, the tag, two spaces, the message. Null fields appear
        // as the text "null".
        StringBuilder logRow = new StringBuilder()
                .append(TimeFormatter.format(timestamp, "HH:mm:ss.SSS"))
                .append(" ")
                .append(level)
                .append("  ")
                .append(tag)
                .append("  ")
                .append(message)
                .append("\n");
        return logRow.toString();
    }

    /**
     * Package-private, so code outside app.report has to go through LogEntryBuilder.
     */
    LogEntry(@Nullable String tag, @Nullable String message, long timestamp, @Nullable String level) {
        this.tag = tag;
        this.message = message;
        this.timestamp = timestamp;
        this.level = level;
    }
}
