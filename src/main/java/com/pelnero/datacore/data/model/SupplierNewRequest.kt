/*
 * Describes one supplier request on a shipment. It can be passed between Android components as a
 * Parcelable and is parsed by Gson from snake_case JSON keys.
 */
package com.pelnero.datacore.data.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import app.time4.DateOnly

import kotlinx.parcelize.Parcelize

/**
 * Only remaining is mutable, and delivery_date is the one JSON key mapped to a renamed property.
 */
@Parcelize
data class SupplierNewRequest(
    val branch: ShipmentDetails.Branch?=null,
    @SerializedName("delivery_date")
    val deliveryDate: DateOnly?,
    val end_at: String="",
    val id: Int=0,
    val interval: String="",
    var remaining: Long = 0,
    val response_at: String="",
    val shipment: Int=0,
    val shipment_code: String="",
    val items: List<ShipmentDetails.Item>?=null,
    val start_at: String="",
    val status: String="",
    val supplier: Supplier?=null,
    val total_cost_from_supplier: Double=0.0): Parcelable
