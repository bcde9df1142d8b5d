/*
 * Contract for the app and device facts a caller can query; every method is annotated to return a
 * non-null value.
 */
package deviceinfo;

import androidx.annotation.NonNull;

import model.AppInfo;

public interface DeviceInfoProvider {
    @NonNull
    AppInfo getAppInfo();

    @NonNull
    String getOsVersion();

    @NonNull
    String getOsName();

    @NonNull
    String getDeviceModel();

    @NonNull
    String getDeviceManufacturer();

    @NonNull
    String getPlatformVersion();

    @NonNull
    String getLocale();
}
