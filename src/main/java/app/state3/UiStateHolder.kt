/*
 * Holds one mutable date value, starting from a default DateOnly.
 */
package app.state3

import app.time4.DateOnly

class UiStateHolder {
    var state: DateOnly = DateOnly()
}
