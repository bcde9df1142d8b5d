/*
 * Network choices keyed by numeric id: default 1, Wi-Fi only 2, mobile only 3.
 */
package io.weldaria.sdk.utils.enums

enum class NetworkConfiguration(val id: Int) {
    DEFAULT(1),
    ONLY_WIFI(2),
    ONLY_MOBILE(3);
}
