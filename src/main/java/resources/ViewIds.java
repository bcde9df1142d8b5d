/*
 * Each field copies one R.id value. The upper-case tab constants point at resource ids with
 * unrelated names, and the lower-case fields below keep the resource names as they stand. Only the
 * resource id on the right matters at run time.
 */
package resources;

import com.pelnero.operation.R;

// View ids of the operations home (bottom-navigation tabs, fragment container, search action).
public final class ViewIds {
    /**
     * The tab names do not follow the ids: TAB_HOME holds confirmed_view, TAB_CLOSED holds
     * new_requests_view and TAB_OPENED holds settings_view, so match a tab by the R name, not by
     * the constant's name.
     */
    public static final int TAB_HOME = R.id.confirmed_view;
    public static final int TAB_ORDERS = R.id.under_process_view;
    public static final int TAB_SUMMARY = R.id.delivered_view;
    public static final int TAB_DELIVERIES = R.id.current_view;
    public static final int TAB_SUPPLIERS = R.id.past_view;
    public static final int TAB_CLOSED = R.id.new_requests_view;
    public static final int TAB_OPENED = R.id.settings_view;
    public static final int CONTAINER = R.id.container;
    public static final int ACTION_SEARCH = R.id.action_search;
    /**
     * From here each constant's name is the resource name, unchanged.
     */
    public static final int app_bar = R.id.app_bar;
    public static final int backButton = R.id.backButton;
    public static final int bottom_nav = R.id.bottom_nav;
    public static final int logo = R.id.logo;
    public static final int main_action_btn = R.id.main_action_btn;
    public static final int main_title_text = R.id.main_title_text;
    public static final int nav_host_fragment = R.id.nav_host_fragment;
    public static final int relativeLayout = R.id.relativeLayout;
    public static final int rootConstraint = R.id.rootConstraint;
    public static final int support_fallback_image = R.id.support_fallback_image;
    public static final int fab = R.id.fab;
    public static final int menuButton = R.id.menuButton;
    public static final int toolbar = R.id.toolbar;
    public static final int support_first_text = R.id.support_first_text;
    public static final int support_second_text = R.id.support_second_text;
    public static final int support_fallback_constraint = R.id.support_fallback_constraint;
}
