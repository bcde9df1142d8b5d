/*
 * Drawable resource ids of the location and notification icons.
 */
package app.resources;

import com.pelnero.operation.R;

public final class IconIds {
    public static final int locationIcon = R.drawable.ic_location;
    public static final int notificationIcon = R.drawable.ic_notification;
}
