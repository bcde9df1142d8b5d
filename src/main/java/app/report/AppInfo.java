/*
 * Holds one report's user, screen, duration, message, device and category values, which callers
 * fill through setters and read back through getters. Only the setters for duration, user and
 * screen return this, so only those three calls can be chained.
 */
package app.report;

import androidx.annotation.Nullable;

public class AppInfo {

    @Nullable
    private String user;

    @Nullable
    private String screen;

    /**
     * Stays 0 until setDuration is called, so a zero value cannot be told apart from a duration
     * that was never set.
     */
    private long duration = 0;

    @Nullable
    private String message;

    @Nullable
    private String device;

    @Nullable
    private String category;

    /**
     * Stores the value with no range check and returns this, so calls can be chained, as in
     * setUser(u).setScreen(s).setDuration(120).
     */
    public AppInfo setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    @Nullable
    public String getMessage() {
        return message;
    }

    /**
     * Returns void, unlike setDuration, setUser and setScreen, so it has to be a separate
     * statement rather than part of a chain.
     */
    public void setMessage(@Nullable String message) {
        this.message = message;
    }

    public AppInfo setUser(@Nullable String user) {
        this.user = user;
        return this;
    }

    @Nullable
    public String getUser() {
        return user;
    }

    public AppInfo setScreen(@Nullable String screen) {
        this.screen = screen;
        return this;
    }

    @Nullable
    public String getScreen() {
        return screen;
    }

    public long getDuration() {
        return duration;
    }

    public void setDevice(@Nullable String device) {
        this.device = device;
    }

    @Nullable
    public String getDevice() {
        return device;
    }

    public void setCategory(@Nullable String category) {
        this.category = category;
    }

    @Nullable
    public String getCategory() {
        return category;
    }
}
