package app.shipment.model

/**
 * The applied filters as the list endpoints take them: the chosen ids joined by commas (null when
 * nothing of that kind was chosen), and the driver-assignment choice as text.
 */
fun FiltersResult.branchIdsKey(): String? = branchesAppliedFilter?.keys?.takeIf { it.isNotEmpty() }?.joinToString(",")

fun FiltersResult.cityIdsKey(): String? = citiesAppliedFilter?.keys?.takeIf { it.isNotEmpty() }?.joinToString(",")

fun FiltersResult.roleUserIdsKey(): String? = driversAppliedFilter?.keys?.takeIf { it.isNotEmpty() }?.joinToString(",")

fun FiltersResult.productFilterIdsKey(): String? = productsAppliedFilter?.keys?.takeIf { it.isNotEmpty() }?.joinToString(",")

fun FiltersResult.textOrEmpty(): String = driverAssign.orEmpty()
