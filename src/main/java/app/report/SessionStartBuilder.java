/*
 * Collects session start values through chained setters and turns them into a SessionStartInfo.
 */
package app.report;

import androidx.annotation.Nullable;

public class SessionStartBuilder {
    private long freeMemory;
    @Nullable
    private String appToken;
    @Nullable
    private String osVersion;
    @Nullable
    private String sdkVersion;

    public SessionStartBuilder setFreeMemory(long freeMemory) {
        this.freeMemory = freeMemory;
        return this;
    }

    public SessionStartBuilder setAppToken(String appToken) {
        this.appToken = appToken;
        return this;
    }

    /**
     * Any string field that was never set is passed as null, and free memory as 0. The arguments
     * follow the constructor's order: token, OS version, SDK version, memory.
     */
    public SessionStartInfo build() {
        return new SessionStartInfo(appToken, osVersion, sdkVersion, freeMemory);
    }

    public SessionStartBuilder setOsVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

    public SessionStartBuilder setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
        return this;
    }
}
