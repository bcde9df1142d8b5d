package pickup.resources;

/** Strings of the warehouse pickup screen. */
public final class AppStrings {
    public static final int noWarehousesFound = com.pelnero.pickupListV2.R.string.no_warehouses_found;
    public static final int emptyListMessage = com.pelnero.pickupListV2.R.string.empty;
}
