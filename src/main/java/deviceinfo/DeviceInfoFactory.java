/*
 * Builds a provider chain from the values set before build: override info first, then the
 * application, then the default provider, which is always last.
 */
package deviceinfo;

import android.app.Application;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import model.AppInfo;

public class DeviceInfoFactory {

    @Nullable
    private Application application;

    @Nullable
    private AppInfo overrideInfo;

    /**
     * Example: with both values set the chain is override, application, default; with neither set
     * the default provider alone is returned. Each call makes new providers, so later setter calls
     * leave a returned chain unchanged.
     */
    public DeviceInfoProvider build() {
        List<ChainedDeviceInfoProvider> deviceInfoProviders = new ArrayList<>();

        if (overrideInfo != null) {
            deviceInfoProviders.add(new OverrideInfoProvider(overrideInfo));
        }

        if (application != null) {
            deviceInfoProviders.add(new AppInfoProvider(application));
        }

        deviceInfoProviders.add(new DefaultDeviceInfoProvider());

        // Link each provider to the next one so unanswered queries fall through the chain
        for (int providerIndex = 0; providerIndex < deviceInfoProviders.size() - 1; providerIndex++) {
            deviceInfoProviders.get(providerIndex)
                    .setNext(deviceInfoProviders.get(providerIndex + 1));
        }

        // The list always holds the default provider, so index 0 exists.
        return deviceInfoProviders.get(0);
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public void setOverrideInfo(AppInfo overrideInfo) {
        this.overrideInfo = overrideInfo;
    }
}
