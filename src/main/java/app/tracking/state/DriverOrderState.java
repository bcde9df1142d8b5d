/*
 * Declares the tracking state of a driver order, with status, flags, labels, tags, content and
 * order details, and extends DriverLocationSource for the driver's location reads.
 */
package app.tracking.state;

import android.location.Location;

import com.pelnero.datacore.data.model.OrderDetails;
import com.pelnero.datacore.data.model.User;
import com.pelnero.datacore.data.model.launchDarklyModels.ContentAndTitleModel;

import java.util.Set;

import app.time4.DateOnly;

/**
 * Read and update access to a driver order's tracking state; the driver's locations come from
 * DriverLocationSource.
 */
public interface DriverOrderState extends DriverLocationSource {
    boolean isClientTagCheckEnabled();
    boolean isExpired();
    boolean isOffline();
    boolean hasCode(int code);
    boolean isVisible();
    boolean isTracking();
    boolean isActive();
    boolean isReady();
    boolean isSynced();
    User getUser();
    /**
     * Uses a boxed Boolean, as getFlag does, so an implementation may hold null as well as true or
     * false.
     */
    void setFlag(Boolean flag);
    boolean isSelected();
    ContentAndTitleModel resolveContent(ContentAndTitleModel content);
    void updateStatus(int code, DateOnly status, boolean force);
    boolean isLoading();
    Set<String> getTags();
    boolean isEnabled();
    boolean isPaused();
    String getLabel(String key);
    DateOnly getStatus();
    /**
     * Boxed Integer, so callers must handle a null count before unboxing.
     */
    Integer getRetryCount();
    Boolean getFlag();
    Boolean getAutoAccept();
    double getDistance();
    OrderDetails getOrderDetails();
    void setOrderDetails(OrderDetails orderDetails);
}
