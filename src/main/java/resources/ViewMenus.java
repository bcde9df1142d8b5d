package resources;

import com.pelnero.operation.R;

// Menu resources of the operations home: the bottom navigation of each role and the toolbar menu.
public final class ViewMenus {
    public static final int ADMIN = R.menu.admin_navigation_menu;
    public static final int SUPPLIER = R.menu.supplier_navigation_menu;
    public static final int STAFF = R.menu.others_navigation_menu;
    public static final int SEARCH = R.menu.main_menu;
}
