/*
 * Holds the values recorded when a session starts and formats them as a multi-line block of text.
 */
package app.report;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SessionStartInfo {

    @Nullable
    private String appToken;
    @Nullable
    private String osVersion;
    @Nullable
    private String sdkVersion;
    private long freeMemory;

    /**
     * Accepts nulls for all three strings. The builder passes null for any field that was never
     * set.
     */
    public SessionStartInfo(@Nullable String appToken, @Nullable String osVersion, @Nullable String sdkVersion, long freeMemory) {
        this.appToken = appToken;
        this.osVersion = osVersion;
        this.sdkVersion = sdkVersion;
        this.freeMemory = freeMemory;
    }

    @Nullable
    public String getAppToken() {
        return appToken;
    }

    public long getFreeMemory() {
        return freeMemory;
    }

    @NonNull
    @Override
    public String toString() {
        // Starts with a newline and ends with a blank line, so consecutive blocks stay apart, for
        // example "\nsession started\nAppToken: abc\nOS Version: 14\nsdk version: 2\nfree memory:
        // 1024\n\n". Null strings are printed as "null".
        return new StringBuilder()
                .append("\nsession started")
                .append("\nAppToken: ")
                .append(getAppToken())
                .append("\nOS Version: ")
                .append(getOsVersion())
                .append("\nsdk version: ")
                .append(getSdkVersion())
                .append("\nfree memory: ")
                .append(getFreeMemory())
                .append("\n\n")
                .toString();
    }

    @Nullable
    public String getOsVersion() {
        return osVersion;
    }

    @Nullable
    public String getSdkVersion() {
        return sdkVersion;
    }
}
