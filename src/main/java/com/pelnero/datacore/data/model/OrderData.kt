/*
 * Order summary with the client, the status, a time window and the shipment and cash totals.
 * Parcelize generates the parcel code, and the defaults let callers build it from partial data.
 */
package com.pelnero.datacore.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OrderData(
    val client_name: String="",
    val client_user_phone: String="",
    val current_status: String="",
    val interval_start_time: String="",
    val interval_end_time: String="",
    val sequence: Int?=null,
    val id: Int=0,
    val total_cancelled_shipments: Int=0,
    val total_delivered_shipments: Int=0 ,
    val total_grand_total: Double=0.0,
    val total_remaining: Double=0.0,
    val total_shipments: Int=0 ,
    val total_collected_cash: Double = 0.0
) : Parcelable {
    // Orders are identified by id only
    override fun equals(other: Any?): Boolean {
        // Two copies with the same id but different totals count as equal.
        return  other is OrderData && other.id==this.id
    }

    /**
     * The hash is the id, which keeps it consistent with equals; id 42 hashes to 42.
     */
    override fun hashCode(): Int = id
}
