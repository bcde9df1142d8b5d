/*
 * Hands out the shared manual session control setting as the config section instance.
 */
package app.session;

public final class ConfigProvider {
    static {
        new ConfigProvider();
    }

    public static final ConfigSection getInstance() {
        return ManualSessionControlSetting.INSTANCE;
    }

    private ConfigProvider() {}
}
