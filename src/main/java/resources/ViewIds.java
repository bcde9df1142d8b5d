package resources;

import com.pelnero.operation.R;

// View ids of the operations home (bottom-navigation tabs, fragment container, search action).
public final class ViewIds {
    public static final int TAB_HOME = R.id.confirmed_view;
    public static final int TAB_ORDERS = R.id.under_process_view;
    public static final int TAB_SUMMARY = R.id.delivered_view;
    public static final int TAB_DELIVERIES = R.id.current_view;
    public static final int TAB_SUPPLIERS = R.id.past_view;
    public static final int TAB_CLOSED = R.id.new_requests_view;
    public static final int TAB_OPENED = R.id.settings_view;
    public static final int CONTAINER = R.id.container;
    public static final int ACTION_SEARCH = R.id.action_search;
}
