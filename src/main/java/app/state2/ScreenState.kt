/*
 * Sealed set of screen states. Idle and Empty carry no data, and each of the other cases carries
 * one or two values.
 */
package app.state2

import app.pickup.state.ProductListState

sealed class ScreenState {
    object Idle : ScreenState()
    object Empty : ScreenState()
    class Grouped(
        val groups: ArrayList<ProductListState>,
        val expanded: Boolean
    ) : ScreenState()

    class Toggle(val enabled: Boolean) : ScreenState()

    class Position(val count: Int) : ScreenState()
    class Index(val index: Int) : ScreenState()

    class Message2(val message: String?) : ScreenState()
}
