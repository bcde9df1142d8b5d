/*
 * Base link of a chain of providers: each query is forwarded to the next provider when one is set,
 * and the last link answers "unknown". Subclasses override only the queries they can answer and
 * inherit this forwarding for the rest.
 */
package deviceinfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import model.AppInfo;

class ChainedDeviceInfoProvider implements DeviceInfoProvider {

    /**
     * Null marks the end of the chain; the factory leaves it null on the last provider.
     */
    @Nullable
    protected ChainedDeviceInfoProvider next;

    @Override
    @NonNull
    public AppInfo getAppInfo() {
        if (next != null) {
            return next.getAppInfo();
        }

        // End of chain: all four AppInfo fields become "unknown".
        return new AppInfo("unknown", "unknown", "unknown", "unknown");
    }

    @Override
    @NonNull
    public String getOsVersion() {
        if (next != null) {
            return next.getOsVersion();
        }

        return "unknown";
    }

    @Override
    @NonNull
    public String getOsName() {
        if (next != null) {
            return next.getOsName();
        }

        return "unknown";
    }

    @Override
    @NonNull
    public String getDeviceModel() {
        if (next != null) {
            return next.getDeviceModel();
        }

        return "unknown";
    }

    @Override
    @NonNull
    public String getDeviceManufacturer() {
        if (next != null) {
            return next.getDeviceManufacturer();
        }

        return "unknown";
    }

    @Override
    @NonNull
    public String getPlatformVersion() {
        if (next != null) {
            return next.getPlatformVersion();
        }

        return "unknown";
    }

    /**
     * Replaces any earlier link; the chain must end, since a provider linked back to an earlier
     * one would forward queries forever.
     */
    public void setNext(ChainedDeviceInfoProvider next) {
        this.next = next;
    }

    @Override
    @NonNull
    public String getLocale() {
        if (next != null) {
            return next.getLocale();
        }

        return "unknown";
    }
}
