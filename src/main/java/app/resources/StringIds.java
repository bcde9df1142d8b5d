/*
 * Collects string resource ids for dialogs and errors. Two fixed numeric ids cover a title and a
 * message. The rest come from another module's R.string and cover generic, network, server,
 * timeout and authorization errors plus location, app and notification permission prompts.
 */
package app.resources;

public final class StringIds {


    public static final int titleRes = 2131296264;

    public static final int messageRes = 2131296270;

    /**
     * Each of these takes its value from the matching R.string entry, so renaming or removing that
     * resource breaks compilation here.
     */
    public static final int defaultMessage = com.pelnero.operation.R.string.something_went_wrong;
    public static final int networkError = com.pelnero.operation.R.string.label_no_connection;
    public static final int unknownError = com.pelnero.operation.R.string.unknown_error;
    public static final int serverDownError = com.pelnero.operation.R.string.server_down_error;
    public static final int timeoutError = com.pelnero.operation.R.string.timeout_error;
    public static final int unauthorizedError = com.pelnero.operation.R.string.unauthorized_error;
    public static final int backgroundLocationMessage = com.pelnero.operation.R.string.background_location_message;
    public static final int allowAppTitle = com.pelnero.operation.R.string.allow_app_title;
    public static final int permissionRequiredBody = com.pelnero.operation.R.string.permission_required_body;
    public static final int permissionRequiredTitle = com.pelnero.operation.R.string.permission_required_title;
    public static final int notificationPermissionBody = com.pelnero.operation.R.string.notification_permission_body;
    public static final int notificationPermissionTitle = com.pelnero.operation.R.string.notification_permission_title;
}
