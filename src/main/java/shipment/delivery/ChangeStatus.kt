/*
 * Holds a selectable status option: its id, its display name and its checked flag.
 */
package shipment.delivery

data class ChangeStatus(val id: Int, val name: String, var isSelected: Boolean)
