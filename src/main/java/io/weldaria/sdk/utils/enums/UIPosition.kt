/*
 * UI placements: the centre, top and bottom rows with start, end, left and right variants, plus
 * DEFAULT.
 */
package io.weldaria.sdk.utils.enums

enum class UIPosition {
    CENTER,
    CENTER_END,
    CENTER_START,
    CENTER_RIGHT,
    CENTER_LEFT,
    CENTER_TOP,
    CENTER_BOTTOM,
    TOP_END,
    TOP_START,
    TOP_RIGHT,
    TOP_LEFT,
    BOTTOM_END,
    BOTTOM_START,
    BOTTOM_RIGHT,
    BOTTOM_LEFT,
    DEFAULT;
}
