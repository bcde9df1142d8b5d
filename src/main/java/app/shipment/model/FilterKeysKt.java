/*
 * Builds query text from a FiltersResult. Each id helper reads one applied-filter map and returns
 * "" when the FiltersResult or that map is null. Otherwise it passes the map's integer key set,
 * along with ",", to t_2.w0. Because the maps are LinkedHashMaps, the keys come in the order the
 * filters were added.
 */
package app.shipment.model;

import com.pelnero.datacore.data.model.ProductFilter;
import com.pelnero.datacore.data.model.RoleUser;
import com.pelnero.datacore.data.model.ShipmentDetails;

import java.util.LinkedHashMap;

import kotlin.collections.t_2;

/**
 * Turns the applied filters into comma separated id lists for query parameters.
 */
public final class FilterKeysKt {
    /**
     * A null receiver and a null map both end in "", so this helper's own branches never return
     * null.
     */
    public static final String branchIdsKey(FiltersResult $this$branchIdsKey) {
        LinkedHashMap<Integer, ShipmentDetails.Branch> branches =
                $this$branchIdsKey != null ? $this$branchIdsKey.getBranchesAppliedFilter() : null;
        return branches != null ? t_2.w0(branches.keySet(), ",", null, null, 0, null, null, 62, null) : "";
    }

    /**
     * Same pattern as branchIdsKey, using the keys of the applied city map.
     */
    public static final String cityIdsKey(FiltersResult $this$cityIdsKey) {
        LinkedHashMap<Integer, ShipmentDetails.City> cities =
                $this$cityIdsKey != null ? $this$cityIdsKey.getCitiesAppliedFilter() : null;
        return cities != null ? t_2.w0(cities.keySet(), ",", null, null, 0, null, null, 62, null) : "";
    }

    /**
     * Unlike the id helpers, this returns the driver-assign text itself, or "" when that text or
     * the receiver is null.
     */
    public static final String textOrEmpty(FiltersResult $this$textOrEmpty) {
        String driverAssign = $this$textOrEmpty != null ? $this$textOrEmpty.getDriverAssign() : null;
        return driverAssign != null ? driverAssign : "";
    }

    /**
     * The keys of the applied-driver map are the RoleUser ids.
     */
    public static final String roleUserIdsKey(FiltersResult $this$roleUserIdsKey) {
        LinkedHashMap<Integer, RoleUser> drivers =
                $this$roleUserIdsKey != null ? $this$roleUserIdsKey.getDriversAppliedFilter() : null;
        return drivers != null ? t_2.w0(drivers.keySet(), ",", null, null, 0, null, null, 62, null) : "";
    }

    /**
     * The keys of the applied-product map are the ProductFilter ids.
     */
    public static final String productFilterIdsKey(FiltersResult $this$productFilterIdsKey) {
        LinkedHashMap<Integer, ProductFilter> products =
                $this$productFilterIdsKey != null ? $this$productFilterIdsKey.getProductsAppliedFilter() : null;
        return products != null ? t_2.w0(products.keySet(), ",", null, null, 0, null, null, 62, null) : "";
    }
}
