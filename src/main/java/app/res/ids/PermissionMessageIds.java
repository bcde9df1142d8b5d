/*
 * String resource ids of the permission granted and denied messages.
 */
package app.res.ids;

import com.pelnero.operation.R;

public final class PermissionMessageIds {
    public static final int permissionGranted = R.string.permission_granted;
    public static final int permissionDenied = R.string.permission_denied;
}
