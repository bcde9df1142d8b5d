/*
 * Answers app and device queries from the running application and the platform Build constants.
 * getAppInfo collects package name, version code, label and version name through the
 * PackageManager, and hands over to the next provider in the chain when the package name is null.
 * The OS, device, platform and locale methods answer here and never consult the chain.
 */
package deviceinfo;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;

import java.util.Locale;

import config.AppInfoBuilder;
import model.AppInfo;

class AppInfoProvider extends ChainedDeviceInfoProvider {

    @NonNull
    private final Application application;

    public AppInfoProvider(Application application) {
        this.application = application;
    }

    /**
     * Reads the label the package manager shows for this app; if the package lookup fails, the
     * name comes from the AppInfo of the next providers in the chain instead.
     */
    private String getAppName() {
        try {
            final PackageManager pm = application.getPackageManager();
            final ApplicationInfo ai = pm.getApplicationInfo(application.getPackageName(), 0);
            return pm.getApplicationLabel(ai).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return super.getAppInfo().getName();
        }
    }

    /**
     * On API 28 and later the full long version code is read; older releases only expose the int
     * field. A failed lookup yields null.
     */
    private String getAppVersionCode() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return String.valueOf(application.getPackageManager().getPackageInfo(application.getPackageName(), 0).getLongVersionCode());
            } else {
                return String.valueOf(application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private String getAppVersionName() {
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    @NonNull
    public AppInfo getAppInfo() {
        final AppInfoBuilder builder = new AppInfoBuilder();
        builder.setPackageName(getPackageName());
        builder.setVersionCode(getAppVersionCode());
        builder.setAppName(getAppName());
        builder.setVersionName(getAppVersionName());
        final AppInfo appInfo = builder.build();

        // A null package name discards the whole built record, version data included, in favour of
        // the next provider's answer.
        if (appInfo.getPackageName() == null) {
            return super.getAppInfo();
        }

        return appInfo;
    }

    @Override
    @NonNull
    public String getLocale() {
        final Locale locale;
        // From API 24 the configuration holds a locale list and its first entry is the primary
        // one; earlier releases keep a single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = application.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = application.getResources().getConfiguration().locale;
        }

        return locale.toLanguageTag();
    }

    private String getPackageName() {
        return application.getPackageName();
    }

    @Override
    @NonNull
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override
    @NonNull
    public String getOsName() {
        return "Android";
    }

    @Override
    @NonNull
    public String getDeviceModel() {
        return Build.MODEL;
    }

    @Override
    @NonNull
    public String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    @Override
    @NonNull
    public String getPlatformVersion() {
        // No separator is added, so SDK level 33 yields "Android33".
        return "Android" + Build.VERSION.SDK_INT;
    }

}
