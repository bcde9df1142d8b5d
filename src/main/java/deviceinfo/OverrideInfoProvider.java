/*
 * Supplies caller-provided AppInfo at the head of the chain; a record whose package name is null
 * is ignored and the query passes down. Only getAppInfo is overridden.
 */
package deviceinfo;

import androidx.annotation.NonNull;

import model.AppInfo;

class OverrideInfoProvider extends ChainedDeviceInfoProvider {

    private AppInfo overrideInfo;

    public OverrideInfoProvider(AppInfo overrideInfo) {
        this.overrideInfo = overrideInfo;
    }

    @Override
    @NonNull
    public AppInfo getAppInfo() {
        if (overrideInfo.getPackageName() == null) {
            return super.getAppInfo();
        }

        return overrideInfo;
    }

}
