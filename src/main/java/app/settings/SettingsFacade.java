/*
 * Reaches SDK settings through one object that forwards each call to one of two process-wide
 * singletons, SdkCore or SettingsState. Most SdkCore-backed methods check SdkCore.getInstance()
 * for null. When it is null, getters return a fixed fallback and setters do nothing, so callers
 * can use the facade before the core exists. SettingsState-backed methods call it directly,
 * because SettingsState.getInstance() creates the state on first use. A few static helpers bypass
 * the facade instance. getFeaturesConfig and getStoredFeaturesConfig both turn a JSON string into
 * a FeaturesConfig through FeaturesConfigParser.
 */
package app.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.instabug.library.Platform;
import com.instabug.library.h_2;
import com.instabug.library.m_2;
import com.instabug.library.n_2;
import com.instabug.library.y0_2;

import app.attributes.CustomAttributes;
import app.config.FeaturesConfig;
import app.config.FeaturesConfigParser;
import app.environment.Environment;
import app.logging.DebugLog;
import app.report.ConfigCacheEntry;
import app.report.Onboarding;
import app.telemetry.TelemetryData;
import app.ui.GestureSettings;
import app.ui.ReplayRecorder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.json.JSONException;

/**
 * Entry point for reading and writing SDK settings, backed by the persisted
 * {@link SdkCore} values and the in-memory {@link SettingsState}.
 */
public class SettingsFacade {

    /**
     * Created lazily by getInstance. The facade holds no settings of its own, so one instance is
     * enough to reach both backing singletons.
     */
    private static SettingsFacade instance;

    /**
     * Static, so it can be called without the facade instance; it reports privacy mode off
     * whenever no SdkCore instance exists.
     */
    public static boolean isPrivacyMode() {
        if (SdkCore.getInstance() != null) {
            return SdkCore.getInstance().isPrivacyMode();
        }
        return false;
    }

    /**
     * Returns an empty string rather than null when no core exists, so callers can compare or
     * concatenate the salt without a null check.
     */
    public static String getSessionSalt() {
        if (SdkCore.getInstance() != null) {
            return SdkCore.getInstance().getSessionSalt();
        }
        return "";
    }

    /**
     * Unlike getFeaturesConfig, this reads the features JSON through the static
     * SdkCore.readFeaturesJson with the caller's context, and it does not first check
     * SdkCore.getInstance() for null.
     */
    public static FeaturesConfig getStoredFeaturesConfig(@NonNull Context context) {
        return FeaturesConfigParser.parse(SdkCore.readFeaturesJson(context));
    }

    /**
     * Static like isPrivacyMode; without a core the fallback is 2000.
     */
    public static long getSessionTimeout() {
        if (SdkCore.getInstance() != null) {
            return SdkCore.getInstance().getSessionTimeout();
        }
        return 2000L;
    }

    /**
     * Without a core the value is dropped, not queued, so a call made before SdkCore exists has no
     * lasting effect.
     */
    public static void setTrackingEnabled(boolean trackingEnabled) {
        if (SdkCore.getInstance() != null) {
            SdkCore.getInstance().setTrackingEnabled(trackingEnabled);
        }
    }

    /**
     * Synchronized so that two threads racing on the first call cannot each create and publish a
     * separate facade.
     */
    public static synchronized SettingsFacade getInstance() {
        if (instance == null) {
            instance = new SettingsFacade();
        }
        return instance;
    }

    /**
     * Null here can mean that no core exists yet or that the core itself returned null; callers
     * cannot tell the two apart.
     */
    @Nullable
    public String getAppToken() {
        if (SdkCore.getInstance() == null) {
            return null;
        }
        return SdkCore.getInstance().getAppToken();
    }

    @Deprecated
    public long getSessionStartTime() {
        if (SdkCore.getInstance() != null) {
            return SdkCore.getInstance().getSessionStartTime();
        }
        return 0L;
    }

    public void setSurveyId(String id) {
        if (SdkCore.getInstance() == null) {
            return;
        }
        SdkCore.getInstance().setSurveyId(id);
    }

    /**
     * Without a core this yields -1 instead of 0, which callers can compare against to see that no
     * retry count was read.
     */
    public int getRetryCount() {
        if (SdkCore.getInstance() != null) {
            return SdkCore.getInstance().getRetryCount();
        }
        return -1;
    }

    public int getSessionCount() {
        if (SdkCore.getInstance() != null) {
            return SdkCore.getInstance().getSessionCount();
        }
        return 0;
    }

    public boolean isPushEnabled() {
        if (SdkCore.getInstance() != null) {
            return SdkCore.getInstance().isPushEnabled();
        }
        return false;
    }

    /**
     * Falls back to a version string fixed in this class, so a version is reported even before the
     * core exists.
     */
    public String getSdkVersion() {
        if (SdkCore.getInstance() != null) {
            return SdkCore.getInstance().getSdkVersion();
        }
        return "11.12.0";
    }

    public void setErrorCount(int errorCount) {
        if (SdkCore.getInstance() != null) {
            SdkCore.getInstance().setErrorCount(errorCount);
        }
    }

    /**
     * Without a core this returns the current time rather than 0, so an elapsed time computed as
     * now minus this value comes out near zero instead of huge.
     */
    public long getLastLaunchTime() {
        if (SdkCore.getInstance() != null) {
            return SdkCore.getInstance().getLastLaunchTime();
        }
        return System.currentTimeMillis();
    }

    public void setAppVersion(String appVersion) {
        if (SdkCore.getInstance() != null) {
            SdkCore.getInstance().setAppVersion(appVersion);
        }
    }

    /**
     * The fallback without a core differs per flag. Bug reporting, rating, cache, auto recording,
     * intro, welcome, user events and network logging default to true. Push, custom tags,
     * attachments and auto screen recording default to false.
     */
    public boolean isBugReportingEnabled() {
        if (SdkCore.getInstance() != null) {
            return SdkCore.getInstance().isBugReportingEnabled();
        }
        return true;
    }

    public void setRecordingEnabled(boolean isRecordingEnabled) {
        if (SdkCore.getInstance() != null) {
            SdkCore.getInstance().setRecordingEnabled(isRecordingEnabled);
        }
    }

    public boolean isRatingEnabled() {
        if (SdkCore.getInstance() != null) {
            return SdkCore.getInstance().isRatingEnabled();
        }
        return true;
    }

    public void setAudioEnabled(boolean isAudioEnabled) {
        if (SdkCore.getInstance() != null) {
            SdkCore.getInstance().setAudioEnabled(isAudioEnabled);
        }
    }

    @Nullable
    public String getUserData() {
        if (SdkCore.getInstance() != null) {
            return SdkCore.getInstance().getUserData();
        }
        return null;
    }

    public boolean isCustomTagsEnabled() {
        if (SdkCore.getInstance() != null) {
            return SdkCore.getInstance().isCustomTagsEnabled();
        }
        return false;
    }

    public void setUserId(String userId) {
        if (SdkCore.getInstance() != null) {
            SdkCore.getInstance().setUserId(userId);
        }
    }

    @Nullable
    public String getCustomTags() {
        if (SdkCore.getInstance() != null) {
            return SdkCore.getInstance().getCustomTags();
        }
        return null;
    }

    public void resetSession() {
        if (SdkCore.getInstance() != null) {
            SdkCore.getInstance().resetSession();
        }
    }

    public void setEncryptionEnabled(boolean isEnabled) {
        if (SdkCore.getInstance() != null) {
            SdkCore.getInstance().setEncryptionEnabled(isEnabled);
        }
    }

    @Nullable
    public String getAppId() {
        if (SdkCore.getInstance() != null) {
            return SdkCore.getInstance().getAppId();
        }
        return null;
    }

    public void setSessionCountInternal(int sessionCountInternal) {
        if (SdkCore.getInstance() != null) {
            SdkCore.getInstance().setSessionCountInternal(sessionCountInternal);
        }
    }

    public void setPrivacyMode(boolean isEnabled) {
        if (SdkCore.getInstance() != null) {
            SdkCore.getInstance().setPrivacyMode(isEnabled);
        }
    }

    /**
     * Returns -1 without a core; hasThemeSet treats -1 as no theme, so before the core exists no
     * theme counts as set.
     */
    public int getThemeColorIndex() {
        if (SdkCore.getInstance() == null) {
            return -1;
        }
        return SdkCore.getInstance().getThemeColorIndex();
    }

    /**
     * Both key and value may be null and are handed to the core as given; this method adds no
     * validation of its own.
     */
    public void putCustomAttribute(@Nullable String key, @Nullable CustomAttributes value) {
        if (SdkCore.getInstance() != null) {
            SdkCore.getInstance().putCustomAttribute(key, value);
        }
    }

    public void setCustomTag(@Nullable String customTag) {
        if (SdkCore.getInstance() != null) {
            SdkCore.getInstance().setCustomTag(customTag);
        }
    }

    public void setMaxRecordingMinutes(int minutes) {
        if (SdkCore.getInstance() != null) {
            SdkCore.getInstance().setMaxRecordingMinutes(minutes);
        }
    }

    public boolean isCacheEnabled() {
        if (SdkCore.getInstance() != null) {
            return SdkCore.getInstance().isCacheEnabled();
        }
        return true;
    }

    /**
     * Creates an empty CustomAttributes first and returns it when there is no core or the key is
     * null, so a null key is never forwarded. Otherwise the core's result is returned as is.
     */
    public CustomAttributes getUserAttribute(String key) {
        CustomAttributes result = new CustomAttributes();
        return SdkCore.getInstance() != null && key != null ? SdkCore.getInstance().getUserAttribute(key) : result;
    }

    /**
     * Writes the flag into SettingsState rather than SdkCore, so isInAppEnabled reads it back from
     * the same object.
     */
    public void setInAppEnabled(boolean inAppEnabled) {
        if (SettingsState.getInstance() != null) {
            SettingsState.getInstance().setInAppEnabled(inAppEnabled);
        }
    }

    public boolean isAttachmentsEnabled() {
        if (SdkCore.getInstance() != null) {
            return SdkCore.getInstance().isAttachmentsEnabled();
        }
        return false;
    }

    public void setUserEmail(String email) {
        if (SdkCore.getInstance() != null) {
            SdkCore.getInstance().setUserEmail(email);
        }
    }

    public void setTokenLength(int length) {
        if (SdkCore.getInstance() != null) {
            SdkCore.getInstance().setTokenLength(length);
        }
    }

    public void setSessionDuration(long sessionDuration) {
        if (SdkCore.getInstance() != null) {
            SdkCore.getInstance().setSessionDuration(sessionDuration);
        }
    }

    public void setVideoErrorCount(int errorCount) {
        if (SdkCore.getInstance() != null) {
            SdkCore.getInstance().setVideoErrorCount(errorCount);
        }
    }

    @Nullable
    public String getUserIdentifier() {
        if (SdkCore.getInstance() == null) {
            return null;
        }
        return SdkCore.getInstance().getUserIdentifier();
    }

    public void setFeatureKey(String featureKey) {
        if (SdkCore.getInstance() != null) {
            SdkCore.getInstance().setFeatureKey(featureKey);
        }
    }

    public void setLogSuffix(String suffix) {
        if (SdkCore.getInstance() != null) {
            SdkCore.getInstance().setLogSuffix(suffix);
        }
    }

    /**
     * Without a core the argument is returned unchanged; for example, resolveLimit(50) yields 50,
     * while with a core the result comes from SdkCore.resolveLimit.
     */
    public int resolveLimit(int key) {
        if (SdkCore.getInstance() == null) {
            return key;
        }
        return SdkCore.getInstance().resolveLimit(key);
    }

    /**
     * Reads the core once into a local, so the null check and the call are made on the same
     * instance.
     */
    public void setMaxAttachments(int maxAttachments) {
        SdkCore core = SdkCore.getInstance();
        if (core != null) {
            core.setMaxAttachments(maxAttachments);
        }
    }

    public int getScreenCount() {
        if (SdkCore.getInstance() != null) {
            return SdkCore.getInstance().getScreenCount();
        }
        return 0;
    }

    /**
     * The debug line is written only when a core exists, that is, only when the value is actually
     * handed on to be saved.
     */
    public void setFeatureEnabled(String featureKey, boolean featureState) {
        if (SdkCore.getInstance() != null) {
            DebugLog.log("IBG-Core", "Saving feature: " + featureKey + " enabled state to " + featureState);
            SdkCore.getInstance().setFeatureEnabled(featureKey, featureState);
        }
    }

    /**
     * Without a core, parses the literal empty JSON object, so the parser receives a well-formed
     * string instead of a missing one.
     */
    public FeaturesConfig getFeaturesConfig() {
        if (SdkCore.getInstance() != null) {
            return FeaturesConfigParser.parse(SdkCore.getInstance().getFeaturesJson());
        }
        return FeaturesConfigParser.parse("{}");
    }

    /**
     * Declares JSONException because the core's exception propagates to the caller. Without a core
     * nothing is written and nothing is thrown.
     */
    public void setAdditionalData(ConfigCacheEntry propertiesPair) throws JSONException {
        if (SdkCore.getInstance() != null) {
            SdkCore.getInstance().setAdditionalData(propertiesPair);
        }
    }

    public void setPushEnabled(boolean isEnabled) {
        if (SdkCore.getInstance() != null) {
            SdkCore.getInstance().setPushEnabled(isEnabled);
        }
    }

    public void setMaxCacheSize(long maxCacheSize) {
        if (SdkCore.getInstance() != null) {
            SdkCore.getInstance().setMaxCacheSize(maxCacheSize);
        }
    }

    public void setGracePeriod(long gracePeriod) {
        if (SdkCore.getInstance() == null) {
            return;
        }
        SdkCore.getInstance().setGracePeriod(gracePeriod);
    }

    /**
     * Returns -1 as the fallback when no core exists.
     */
    public long getLastSessionId() {
        if (SdkCore.getInstance() != null) {
            return SdkCore.getInstance().getLastSessionId();
        }
        return -1L;
    }

    /**
     * Joins the SettingsState tags with a comma and a space and leaves no trailing separator. For
     * example, tags a, b, c give "a, b, c", a single tag gives just that tag, and a null or empty
     * list gives an empty string.
     */
    public String joinTags() {
        final StringBuilder tagsValue = new StringBuilder();
        ArrayList<String> tags = SettingsState.getInstance().getTags();
        if (tags != null && tags.size() > 0) {
            // The size is read once before the loop, and that same count decides where the last
            // separator goes.
            int tagsCount = tags.size();
            for (int i = 0; i < tagsCount; i++) {
                tagsValue.append(tags.get(i));
                // No separator follows the last index; with three tags, only indexes 0 and 1 are
                // followed by ", ".
                if (i != tagsCount - 1) {
                    tagsValue.append(", ");
                }
            }
        }
        return tagsValue.toString();
    }

    public void setSegmentId(String segmentId) {
        if (SdkCore.getInstance() != null) {
            SdkCore.getInstance().setSegmentId(segmentId);
        }
    }

    public void setStorageKey(@Nullable String storageKey) {
        if (SdkCore.getInstance() != null) {
            SdkCore.getInstance().setStorageKey(storageKey);
        }
    }

    /**
     * Requires both that the USER_DATA state equals ENABLED and that a core exists. The USER_DATA
     * check runs first, and if either condition fails the result is an empty string.
     */
    public String getUserDataString() {
        if (y0_2.r().m("USER_DATA") == com.instabug.library.a_2.ENABLED && SdkCore.getInstance() != null) {
            return SdkCore.getInstance().getUserDataString();
        }
        return "";
    }

    @Nullable
    public String getSegmentId() {
        if (SdkCore.getInstance() != null) {
            return SdkCore.getInstance().getSegmentId();
        }
        return null;
    }

    public void setLogsEnabled(boolean isLogsEnabled) {
        if (SdkCore.getInstance() != null) {
            SdkCore.getInstance().setLogsEnabled(isLogsEnabled);
        }
    }

    public void setReproStepsEnabled(boolean isReproStepsEnabled) {
        if (SdkCore.getInstance() != null) {
            SdkCore.getInstance().setReproStepsEnabled(isReproStepsEnabled);
        }
    }

    public int getSyncBatchSize() {
        if (SdkCore.getInstance() != null) {
            return SdkCore.getInstance().getSyncBatchSize();
        }
        return 15;
    }

    public void flushLogs() {
        if (SdkCore.getInstance() != null) {
            SdkCore.getInstance().flushLogs();
        }
    }

    public void setMetadataEnabled(boolean metadataEnabled) {
        if (SdkCore.getInstance() != null) {
            SdkCore.getInstance().setMetadataEnabled(metadataEnabled);
        }
    }

    public boolean isAutoRecordingEnabled() {
        if (SdkCore.getInstance() != null) {
            return SdkCore.getInstance().isAutoRecordingEnabled();
        }
        return true;
    }

    public void setUserStepsEnabled(boolean isEnabled) {
        if (SdkCore.getInstance() != null) {
            SdkCore.getInstance().setUserStepsEnabled(isEnabled);
        }
    }

    public long getLastSyncTime() {
        if (SdkCore.getInstance() != null) {
            return SdkCore.getInstance().getLastSyncTime();
        }
        return System.currentTimeMillis();
    }

    public void setCustomData(@Nullable String customData) {
        if (SdkCore.getInstance() == null) {
            return;
        }
        SdkCore.getInstance().setCustomData(customData);
    }

    public int getSessionsPerDay() {
        if (SdkCore.getInstance() != null) {
            return SdkCore.getInstance().getSessionsPerDay();
        }
        return 1440;
    }

    /**
     * Reads the SettingsState flag that setInAppEnabled writes; the false fallback matches that
     * field's initial value.
     */
    public boolean isInAppEnabled() {
        if (SettingsState.getInstance() != null) {
            return SettingsState.getInstance().isInAppEnabled();
        }
        return false;
    }

    @Deprecated
    public void setBootTime(long bootTime) {
        if (SdkCore.getInstance() != null) {
            SdkCore.getInstance().setBootTime(bootTime);
        }
    }

    @NonNull
    public String getSdkBuildNumber() {
        if (SdkCore.getInstance() != null) {
            return SdkCore.getInstance().getSdkBuildNumber();
        }
        return "";
    }

    public void setSessionStarted(long sessionStarted) {
        if (SdkCore.getInstance() != null) {
            SdkCore.getInstance().setSessionStarted(sessionStarted);
        }
    }

    public String getDeviceName() {
        if (SdkCore.getInstance() != null) {
            return SdkCore.getInstance().getDeviceName();
        }
        return "";
    }

    public boolean isAutoScreenRecordingEnabled() {
        if (SdkCore.getInstance() != null) {
            return SdkCore.getInstance().isAutoScreenRecordingEnabled();
        }
        return false;
    }

    public void setTimeoutMs(int timeoutMs) {
        if (SdkCore.getInstance() != null) {
            SdkCore.getInstance().setTimeoutMs(timeoutMs);
        }
    }

    /**
     * Reads the core once into a local, like setMaxAttachments, and falls back to 200 without a
     * core.
     */
    public int getImageQuality() {
        SdkCore core = SdkCore.getInstance();
        if (core != null) {
            return core.getImageQuality();
        }
        return 200;
    }

    /**
     * defaultState is used twice: it is passed to the core as that method's own fallback, and it
     * is returned directly when no core exists.
     */
    public boolean isFeatureEnabled(String featureKey, boolean defaultState) {
        if (SdkCore.getInstance() != null) {
            return SdkCore.getInstance().isFeatureEnabled(featureKey, defaultState);
        }
        return defaultState;
    }

    public void setTrueNowPeriod(long trueNowPeriod) {
        if (SdkCore.getInstance() != null) {
            SdkCore.getInstance().setTrueNowPeriod(trueNowPeriod);
        }
    }

    public boolean isIntroMessageEnabled() {
        if (SdkCore.getInstance() != null) {
            return SdkCore.getInstance().isIntroMessageEnabled();
        }
        return true;
    }

    public void setPushToken(@Nullable String pushToken) {
        if (SdkCore.getInstance() != null) {
            SdkCore.getInstance().setPushToken(pushToken);
        }
    }

    public boolean isWelcomeMessageEnabled() {
        if (SdkCore.getInstance() != null) {
            return SdkCore.getInstance().isWelcomeMessageEnabled();
        }
        return true;
    }

    public void setSessionToken(@Nullable String sessionToken) {
        if (SdkCore.getInstance() != null) {
            SdkCore.getInstance().setSessionToken(sessionToken);
        }
    }

    /**
     * Performs the same lookup as isFeatureEnabled, then maps the boolean to ENABLED or DISABLED.
     * For example, with no core, getFeatureState(key, true) gives ENABLED and getFeatureState(key,
     * false) gives DISABLED.
     */
    public com.instabug.library.a_2 getFeatureState(String featureKey, boolean defaultState) {
        if (SdkCore.getInstance() != null) {
            return SdkCore.getInstance().isFeatureEnabled(featureKey, defaultState) ? com.instabug.library.a_2.ENABLED : com.instabug.library.a_2.DISABLED;
        }
        return defaultState ? com.instabug.library.a_2.ENABLED : com.instabug.library.a_2.DISABLED;
    }

    public boolean isUserEventsEnabled() {
        if (SdkCore.getInstance() != null) {
            return SdkCore.getInstance().isUserEventsEnabled();
        }
        return true;
    }

    public void setPluginId(String pluginId) {
        if (SdkCore.getInstance() != null) {
            SdkCore.getInstance().setPluginId(pluginId);
        }
    }

    /**
     * Null means no core exists; when a core does exist, its JSONException propagates to the
     * caller.
     */
    @Nullable
    public ConfigCacheEntry getCustomProperties() throws JSONException {
        if (SdkCore.getInstance() != null) {
            return SdkCore.getInstance().getCustomProperties();
        }
        return null;
    }

    public boolean isNetworkLoggingEnabled() {
        if (SdkCore.getInstance() != null) {
            return SdkCore.getInstance().isNetworkLoggingEnabled();
        }
        return true;
    }

    public void setOverAllErrorCount(int overAllErrorCount) {
        if (SdkCore.getInstance() == null) {
            return;
        }
        SdkCore.getInstance().setOverAllErrorCount(overAllErrorCount);
    }

    /**
     * Wraps the core's value as milliseconds in a new Date on each call; without a core the result
     * is the epoch, Date(0).
     */
    public Date getLastActivityTime() {
        if (SdkCore.getInstance() != null) {
            return new Date(SdkCore.getInstance().getLastActivityTime());
        }
        return new Date(0L);
    }

    /**
     * Returns -1 without a core, the same fallback that getLastSessionId uses.
     */
    public long getLastSentTime() {
        if (SdkCore.getInstance() == null) {
            return -1L;
        }
        return SdkCore.getInstance().getLastSentTime();
    }

    /**
     * Stores the color in SettingsState first and only then refreshes GestureSettings, so the
     * refresh runs after the new color is in place.
     */
    @SuppressLint("NULL_DEREFERENCE")
    public void setPrimaryColor(@ColorInt int primaryColor) {
        SettingsState.getInstance().setPrimaryColor(primaryColor);
        GestureSettings.getInstance().refresh();
    }

    @NonNull
    public String getUserEmail() {
        if (SdkCore.getInstance() != null) {
            return SdkCore.getInstance().getUserEmail();
        }
        return "";
    }

    public String getAppVersion() {
        if (SdkCore.getInstance() != null) {
            return SdkCore.getInstance().getAppVersion();
        }
        return "";
    }

    /**
     * Returns false unconditionally and consults neither SdkCore nor SettingsState.
     */
    public static boolean isPreviewMode() {
        return false;
    }

    @Nullable
    public static TelemetryData getTelemetry() {
        SettingsState.getInstance().getTelemetry();
        return null;
    }

    /**
     * Static, and goes straight to SettingsState without a facade instance.
     */
    public static boolean isGloballyEnabled() {
        return SettingsState.getInstance().isGloballyEnabled();
    }

    /**
     * From here on, methods delegate to SettingsState without a null check, because
     * SettingsState.getInstance() creates the instance on first use.
     */
    public void setActive(boolean active) {
        SettingsState.getInstance().setActive(active);
    }

    public boolean isPersistEnabled() {
        return SettingsState.getInstance().isPersistEnabled();
    }

    public boolean isActive() {
        return SettingsState.getInstance().isActive();
    }

    public void setDebugMode(boolean debugMode) {
        SettingsState.getInstance().setDebugMode(debugMode);
    }

    public void setTimestamp(long timestamp) {
        SettingsState.getInstance().setTimestamp(timestamp);
    }

    public boolean isDebugMode() {
        return SettingsState.getInstance().isDebugMode();
    }

    public boolean isLocalized() {
        return SettingsState.getInstance().isLocalized();
    }

    @Nullable
    public Bitmap getScreenshot() {
        return SettingsState.getInstance().getScreenshot();
    }

    public int getVersionCode() {
        return SettingsState.getInstance().getVersionCode();
    }

    @Nullable
    public ReplayRecorder getReplayRecorder() {
        SettingsState.getInstance().getReplayRecorder();
        return null;
    }

    public void setUserLocale(Locale locale) {
        SettingsState.getInstance().setUserLocale(locale);
    }

    @Nullable
    public Onboarding.OnboardingState getOnboardingState() {
        SettingsState.getInstance().getOnboardingState();
        return null;
    }

    public void setUserToken(String userToken) {
        SettingsState.getInstance().setUserToken(userToken);
    }

    @Nullable
    public m_2 getAnalyticsSink() {
        SettingsState.getInstance().getAnalyticsSink();
        return null;
    }

    public void setNotificationsEnabled(boolean enabled) {
        SettingsState.getInstance().setNotificationsEnabled(enabled);
    }

    public boolean isOnboardingShown() {
        return SettingsState.getInstance().isOnboardingShown();
    }

    @Nullable
    public n_2 getSessionRecorder() {
        SettingsState.getInstance().getSessionRecorder();
        return null;
    }

    public void setSettingsLoaded(boolean settingsLoaded) {
        SettingsState.getInstance().setSettingsLoaded(settingsLoaded);
    }

    public int getPrimaryColor() {
        return SettingsState.getInstance().getPrimaryColor();
    }

    /**
     * Returns SettingsState's own weakly keyed set rather than a copy, so entries can disappear
     * once their views are garbage collected.
     */
    @NonNull
    public Collection<View> getSubscribers() {
        return SettingsState.getInstance().getSubscribers();
    }

    public void setCallbackHandler(h_2 callbackHandler) {
        SettingsState.getInstance().setCallbackHandler(callbackHandler);
    }

    public int getMaxRetries() {
        return SettingsState.getInstance().getMaxRetries();
    }

    public long getTimestamp() {
        return SettingsState.getInstance().getTimestamp();
    }

    /**
     * Delegates to SettingsState.addPreview, which may reject the image on size or evict the
     * oldest of three stored previews.
     */
    public void addPreview(Uri imageUri, String videoUri) {
        SettingsState.getInstance().addPreview(imageUri, videoUri);
    }

    public boolean isSettingsLoaded() {
        return SettingsState.getInstance().isSettingsLoaded();
    }

    public int getSecondaryColor() {
        return SettingsState.getInstance().getSecondaryColor();
    }

    public int getRequestTimeout() {
        return SettingsState.getInstance().getRequestTimeout();
    }

    /**
     * Hands out SettingsState's own list, so changes the caller makes also show up in joinTags.
     */
    @Nullable
    public ArrayList<String> getTags() {
        return SettingsState.getInstance().getTags();
    }

    @Nullable
    public Locale getUserLocale() {
        return SettingsState.getInstance().getUserLocale();
    }

    public com.instabug.library.g getColorTheme() {
        return SettingsState.getInstance().getColorTheme();
    }

    @Nullable
    public String getUserToken() {
        return SettingsState.getInstance().getUserToken();
    }

    public void setEnabled(boolean isEnabled) {
        SettingsState.getInstance().setEnabled(isEnabled);
    }

    public com.instabug.library.a_2 getTrackingState() {
        return SettingsState.getInstance().getTrackingState();
    }

    public void setAppLocale(Locale locale) {
        SettingsState.getInstance().setAppLocale(locale);
    }

    @Platform
    public int getPlatform() {
        return SettingsState.getInstance().getPlatform();
    }

    @Nullable
    public h_2 getCallbackHandler() {
        return SettingsState.getInstance().getCallbackHandler();
    }

    /**
     * Converts through the string form of the stored value and Environment.valueOf, which throws
     * IllegalArgumentException if that string names no Environment constant.
     */
    public Environment getEnvironment() {
        return Environment.valueOf(SettingsState.getInstance().getEnvironment().toString());
    }

    @Nullable
    public Bitmap getLogo() {
        return SettingsState.getInstance().getLogo();
    }

    public boolean isNotificationsEnabled() {
        return SettingsState.getInstance().isNotificationsEnabled();
    }

    /**
     * True only when both the screenshot bitmap and the logo bitmap are non-null.
     */
    public boolean hasScreenshotAndLogo() {
        return getScreenshot() != null && getLogo() != null;
    }

    /**
     * Returns the live insertion-ordered map, with the oldest preview first.
     */
    @Nullable
    public LinkedHashMap<Uri, String> getPreviewMap() {
        return SettingsState.getInstance().getPreviewMap();
    }

    public boolean isEnabled() {
        return SettingsState.getInstance().isEnabled();
    }

    public void setVideoEnabled(boolean videoEnabled) {
        SettingsState.getInstance().setVideoEnabled(videoEnabled);
    }

    /**
     * A theme counts as set when the index differs from -1, which is also what getThemeColorIndex
     * returns when there is no core.
     */
    public boolean hasThemeSet() {
        return getThemeColorIndex() != -1;
    }

    public void setSurveyShown(boolean isShown) {
        SettingsState.getInstance().setSurveyShown(isShown);
    }

    public boolean isVideoEnabled() {
        return SettingsState.getInstance().isVideoEnabled();
    }

    public void setReady(boolean isReady) {
        SettingsState.getInstance().setReady(isReady);
    }

    /**
     * Delegates to SettingsState.resolveLocale, which prefers an explicitly set app locale, then
     * the context's locale, then the JVM default locale.
     */
    @NonNull
    public Locale getLocaleFor(@Nullable Context context) {
        return SettingsState.getInstance().resolveLocale(context);
    }

    public boolean isSurveyShown() {
        return SettingsState.getInstance().isSurveyShown();
    }

    public boolean isReady() {
        return SettingsState.getInstance().isReady();
    }

    public void setPersistEnabled(boolean enabled) {
        SettingsState.getInstance().setPersistEnabled(enabled);
    }
}
