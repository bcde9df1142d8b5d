/*
 * Models a toggle's state as a closed set of five variants, each carrying the enabled flag held by
 * the base class.
 */
package app.consent2

sealed class ToggleState(val enabled: Boolean) {
    class Granted(enabled: Boolean) : ToggleState(enabled)
    class Denied(enabled: Boolean) : ToggleState(enabled)
    class Pending(enabled: Boolean) : ToggleState(enabled)
    class Unknown(enabled: Boolean) : ToggleState(enabled)
    class Default(enabled: Boolean) : ToggleState(enabled)
}
