/*
 * Last provider in every chain the factory builds: its AppInfo is fixed name and version strings,
 * and every other query returns the inherited "unknown".
 */
package deviceinfo;

import androidx.annotation.NonNull;

import model.AppInfo;

class DefaultDeviceInfoProvider extends ChainedDeviceInfoProvider {

    @Override
    @NonNull
    public AppInfo getAppInfo() {
        return new AppInfo(
                "android-client-sdk",
                "5.0.2",
                "android-client-sdk",
                "5.0.2"
        );
    }

}
