/*
 * Tags an item with one of five states, each carrying a checked flag, so that a when expression
 * over them can be exhaustive.
 */
package app.returns.model

sealed class SelectionState(val checked: Boolean) {
    class Unselected(checked: Boolean) : SelectionState(checked)
    class Selected(checked: Boolean) : SelectionState(checked)
    class Enabled(checked: Boolean) : SelectionState(checked)
    class Disabled(checked: Boolean) : SelectionState(checked)
    class Hidden(checked: Boolean) : SelectionState(checked)
}
