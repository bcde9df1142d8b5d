/*
 * Holds process-wide settings as plain fields on one lazily created instance, read and written
 * through getters and setters. Values start from the field initializers and change only through
 * setters, or through direct writes to the package-private versionCode. Several getters return a
 * fixed value instead of a field. Besides getInstance, only two methods contain logic.
 * resolveLocale falls back from an app locale override to the context's locale, then to the JVM
 * default. addPreview keeps a bounded, insertion-ordered map of image and video previews.
 */
package app.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.instabug.library.Platform;
import com.instabug.library.h_2;
import com.instabug.library.m_2;
import com.instabug.library.n_2;

import app.environment.Environment;
import app.image.ImageUtils;
import app.report.Onboarding;
import app.telemetry.TelemetryData;
import app.ui.ReplayRecorder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.WeakHashMap;

/**
 * In-memory settings kept for the lifetime of the process.
 */
public class SettingsState {

    /**
     * Created on the first getInstance call and then kept; nothing in this class clears it.
     */
    @Nullable
    private static SettingsState instance;
    private long timestamp;
    private boolean ready;
    @Nullable
    private Locale appLocale;
    @Nullable
    private Locale userLocale;
    @Nullable
    private h_2 callbackHandler;
    @Nullable
    private Bitmap screenshot;
    @Nullable
    private Bitmap logo;
    private int primaryColor = -15893761;
    private int secondaryColor = -3815737;
    private com.instabug.library.g colorTheme = com.instabug.library.g.InstabugColorThemeLight;
    private Environment environment = Environment.LIVE;
    private boolean enabled = true;
    private int maxRetries = -2;
    private boolean debugMode = false;
    private boolean notificationsEnabled = false;
    private boolean active = false;
    private boolean settingsLoaded = false;
    private boolean persistEnabled = true;
    private boolean localized = false;
    private boolean videoEnabled = false;
    private boolean surveyShown = false;
    private com.instabug.library.a_2 trackingState = com.instabug.library.a_2.DISABLED;
    // Weakly held so registered views can still be garbage collected
    private final Collection subscribers = Collections.newSetFromMap(new WeakHashMap<>());
    private boolean globalEnabled = true;
    @Nullable
    private String userToken = null;
    @Platform
    private int platform = 2;
    private boolean inAppEnabled = false;
    /**
     * Package-private and without a setter, so after the default of 1 only code in this package
     * can change it.
     */
    int versionCode = 1;
    private boolean onboardingShown = false;
    private boolean skipUnauthenticated = false;
    /**
     * Starts empty; getTags returns this list itself, so every caller shares it and can modify it.
     */
    @Nullable
    private ArrayList tags = new ArrayList<>();
    /**
     * Insertion order makes the first key the oldest entry, which addPreview evicts once three
     * previews are held. The constructor argument is only an initial capacity.
     */
    @Nullable
    private final LinkedHashMap previewMap = new LinkedHashMap<>(3);

    /**
     * Private, so instances come only from getInstance.
     */
    private SettingsState() {}

    /**
     * Synchronized so concurrent first calls create a single instance; the field is read into a
     * local and assigned once.
     */
    public static synchronized SettingsState getInstance() {
        SettingsState state = instance;
        if (state == null) {
            state = new SettingsState();
            instance = state;
        }
        return state;
    }

    /**
     * Returns the first available locale: the one set by setAppLocale, then the context's
     * configuration, then Locale.getDefault(). For example, with no app locale and a null context,
     * the JVM default is returned.
     */
    @NonNull
    public Locale resolveLocale(@Nullable Context context) {
        Locale locale = this.appLocale;
        if (locale != null) {
            return locale;
        }
        // From API 24 the configuration holds a LocaleList, whose first entry is the primary
        // locale; older levels expose a single locale field instead.
        if (Build.VERSION.SDK_INT >= 24) {
            if (context != null) {
                return context.getResources().getConfiguration().getLocales().get(0);
            }
        } else if (context != null) {
            return context.getResources().getConfiguration().locale;
        }
        return Locale.getDefault();
    }

    /**
     * Ignores the call unless the image passes ImageUtils.isWithinSizeLimit with a limit of 5.0.
     * For example, if the map holds A, B and C, adding D evicts A and leaves B, C, D. Re-adding B
     * only replaces its video URI and keeps its position.
     */
    public void addPreview(Uri imageUri, String videoUri) {
        if (previewMap != null && ImageUtils.isWithinSizeLimit(imageUri, 5.0)) {
            // Drop the oldest entry if at capacity and the key is new
            if (previewMap.size() == 3 && !previewMap.containsKey(imageUri)) {
                Uri oldestKey = (Uri) previewMap.keySet().iterator().next();
                previewMap.remove(oldestKey);
            }
            previewMap.put(imageUri, videoUri);
        }
    }

    @Nullable
    public Locale getUserLocale() {
        return userLocale;
    }

    public com.instabug.library.a_2 getTrackingState() {
        return trackingState;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Nullable
    public h_2 getCallbackHandler() {
        return callbackHandler;
    }

    @Nullable
    public Bitmap getLogo() {
        return logo;
    }

    public void setSkipUnauthenticated(boolean skipUnauthenticated) {
        this.skipUnauthenticated = skipUnauthenticated;
    }

    @Nullable
    public LinkedHashMap getPreviewMap() {
        return previewMap;
    }

    public void setVideoEnabled(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    @Nullable
    public String getUserToken() {
        return userToken;
    }

    public void setSurveyShown(boolean surveyShown) {
        this.surveyShown = surveyShown;
    }

    /**
     * Package-private, like setPersistEnabled and setActive, so these flags can be changed only
     * from inside this package, for example through SettingsFacade.
     */
    void setReady(boolean ready) {
        this.ready = ready;
    }

    @Nullable
    public Bitmap getScreenshot() {
        return screenshot;
    }

    void setPersistEnabled(boolean persistEnabled) {
        this.persistEnabled = persistEnabled;
    }

    public int getVersionCode() {
        return versionCode;
    }

    void setActive(boolean active) {
        this.active = active;
    }

    @Nullable
    public ReplayRecorder getReplayRecorder() {
        return null;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    @Nullable
    Onboarding.OnboardingState getOnboardingState() {
        return null;
    }

    @Nullable
    public m_2 getAnalyticsSink() {
        return null;
    }

    @Nullable
    public n_2 getSessionRecorder() {
        return null;
    }

    @Platform
    public int getPlatform() {
        return platform;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    @NonNull
    public Collection getSubscribers() {
        return subscribers;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isNotificationsEnabled() {
        return notificationsEnabled;
    }

    public int getSecondaryColor() {
        return secondaryColor;
    }

    public boolean isInAppEnabled() {
        return inAppEnabled;
    }

    @Nullable
    public ArrayList getTags() {
        return tags;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public com.instabug.library.g getColorTheme() {
        return colorTheme;
    }

    public boolean isGloballyEnabled() {
        return globalEnabled;
    }

    @Nullable
    public TelemetryData getTelemetry() {
        return null;
    }

    public boolean isSkipUnauthenticated() {
        return skipUnauthenticated;
    }

    public Environment getEnvironment() {
        return environment;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public boolean isSurveyShown() {
        return surveyShown;
    }

    boolean isReady() {
        return ready;
    }

    boolean isPersistEnabled() {
        return persistEnabled;
    }

    boolean isActive() {
        return active;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isLocalized() {
        return localized;
    }

    public boolean isOnboardingShown() {
        return onboardingShown;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setCallbackHandler(h_2 callbackHandler) {
        this.callbackHandler = callbackHandler;
    }

    public void setUserToken(@Nullable String userToken) {
        this.userToken = userToken;
    }

    public void setUserLocale(@Nullable Locale locale) {
        this.userLocale = locale;
    }

    public void setNotificationsEnabled(boolean notificationsEnabled) {
        this.notificationsEnabled = notificationsEnabled;
    }

    public boolean isSettingsLoaded() {
        return settingsLoaded;
    }

    /**
     * Returns a fixed 30000 rather than a stored field, so no setter can change it.
     */
    public int getRequestTimeout() {
        return 30000;
    }

    public void setAppLocale(@Nullable Locale locale) {
        this.appLocale = locale;
    }

    public void setSettingsLoaded(boolean settingsLoaded) {
        this.settingsLoaded = settingsLoaded;
    }

    /**
     * Called by SettingsFacade.setPrimaryColor, which refreshes GestureSettings right after this
     * assignment.
     */
    public void setPrimaryColor(@ColorInt int primaryColor) {
        this.primaryColor = primaryColor;
    }

    public void setInAppEnabled(boolean inAppEnabled) {
        this.inAppEnabled = inAppEnabled;
    }
}
