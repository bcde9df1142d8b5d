package app.preferences2;

import app.time4.DateOnly;

import com.pelnero.datacore.data.model.UserRole;

import java.util.Set;

/**
 * The stored half of DordeRoClient: session, profile, settings and filters kept in PreferencesStore.
 * Several callers reach one stored value under different names; those names are the default
 * methods below.
 */
public interface DataSource {

    /** Access token sent with every request once logged in. */
    void saveToken(String token);

    String getAuthToken();

    default String getToken() {
        return getAuthToken();
    }

    /** A token and a profile are both stored. */
    boolean isLoggedIn();

    default boolean getLoggedIn() {
        return isLoggedIn();
    }

    void saveRememberMe(boolean rememberMe);

    /** The logged-in user's profile as JSON (KEY_USER_PROFILE); null when none is stored. */
    void saveProfileJson(String json);

    String getProfileJson();

    default String getUserJson() {
        return getProfileJson();
    }

    default String getCachedProfile() {
        return getProfileJson();
    }

    /** The role that SetUserRoleUseCase stored for the user; NoneRole before log-in. */
    UserRole getUserRole();

    default UserRole getUser() {
        return getUserRole();
    }

    /** The user may edit basket items. */
    boolean hasAccess();

    /** Forgets the session and the user's data; the device id and the server choice stay. */
    void clearUserData();

    /** The device id saved at start; the logout request and the push token carry it. */
    String getDriverId();

    default String getLogoutRequest() {
        return getDriverId();
    }

    /** The profile has been fetched from the server since the last log-in. */
    void notifyProfileSynced();

    boolean isSyncRequired();

    /** Whether the device supports NFC, null until first checked. */
    Boolean getDriverFlag();

    void saveDriverFlag(boolean flag);

    /** Links from the profile's config; the log-in screen opens them. */
    void savePrivacyPolicyUrl(String url);

    void saveTermsAndConditionsUrl(String url);

    default void saveTermsUrl(String url) {
        saveTermsAndConditionsUrl(url);
    }

    /** The privacy policy link saved by savePrivacyPolicyUrl. */
    String getSessionToken();

    /** The terms and conditions link saved by saveTermsAndConditionsUrl. */
    String getRefreshToken();

    /** The working date the lists are filtered by; today when none is chosen. */
    DateOnly getFilterDate();

    /** Chooses the working date that getFilterDate reads. */
    void setSelectedDate(DateOnly date);

    default DateOnly selectedDate() {
        return getFilterDate();
    }

    /** The applied list filters (FiltersResult) as JSON; null when none are saved. */
    String getShipmentFilters();

    void saveShipmentFilters(String json);

    default void saveFilters(String json) {
        saveShipmentFilters(json);
    }

    default void setFilters(String json) {
        saveShipmentFilters(json);
    }

    void clearShipmentFilters();

    /** The push token has been posted to the server. */
    boolean isTokenSent();

    void setTokenSent(boolean sent);

    boolean isSendingEnabled();

    void setSendingEnabled(boolean enabled);

    /** Days the driver has already rated. */
    Set<String> getSentFeedbackDates();

    void saveFeedbackDate(String date);

    void removeSavedDate(String date);

    /** Time of the daily availability reminder (HH:mm). */
    String getNotificationTime();

    void saveNotificationTime(String time);

    void clearNotificationTime();

    /** A delivery code the server accepted for the order. */
    void saveOtp(int orderId, String otp);
}
