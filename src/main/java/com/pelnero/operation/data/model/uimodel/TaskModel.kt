/*
 * Row types for a task list: a date header, a pickup entry and an order entry, sealed so a when
 * over TaskModel can cover every case.
 */
package com.pelnero.operation.data.model.uimodel

import date.DeliveryDate

import com.pelnero.operation.data.model.tasks.OrderItem

sealed class TaskModel {
    data class Header(
        val date: DeliveryDate,
        val count: Int,
        var showTripRoute: Boolean = false,
        val dateComparedToToday: Int,
    ) : TaskModel()

    data class PickupTask(
        val status: PickupStatusEnum,
        val pickupETA: String?,
        val isHighlighted: Boolean
    ) : TaskModel()

    data class OrderTask(
        var order: OrderItem,
        val itemIsActive: Boolean,
        val itemIsHighlighted: Boolean
    ) : TaskModel() {
        // Order tasks are considered equal when they refer to the same order id
        override fun equals(other: Any?): Boolean {
            // Active and highlight flags are ignored, so rows differing only in them compare
            // equal.
            return other is OrderTask && other.order.id == this.order.id
        }

        /**
         * Uses only the id, keeping hashing consistent with equals.
         */
        override fun hashCode(): Int {
            return order.id.hashCode()
        }
    }
}
