/*
 * Defines a closed set of reservation view states, each carrying one kind of payload, such as a
 * date string, three ints, a flag, text or orders.
 */
package app.reservation

import app.driverorder.model.DriverOrderResponse
import app.shipment.model.LocalizedText
import app.time4.DateOnly

/**
 * Base ViewState (ReservationState)
 */
sealed class ReservationState {
	class DateState(val date: String) : ReservationState()
	class TripleState(val first: Int, val second: Int, val third: Int) : ReservationState()
	class FlagState(val flag: Boolean) : ReservationState()
	/**
	 * The text is null when the state is created without an argument.
	 */
	class ItemState(val item: LocalizedText? = null) : ReservationState()
	class OrdersState(val orders: ArrayList<DriverOrderResponse.DriverOrderData>) : ReservationState()
	class DateCountState(val count: Int, val date: DateOnly) : ReservationState()
}
