/*
 * Gson model of one order: its id, the branch and customer objects nested under "branch" and
 * "customer", and a list of shipment ids.
 */
package com.pelnero.datacore.data.model

import com.google.gson.annotations.SerializedName

data class MQTTOrderLog(
    @SerializedName("orderId")
    private val orderId: Int?,
    @SerializedName("branch")
    private val MQTTBranchLog: MQTTBranchLog,
    @SerializedName("customer")
    private val MQTTCustomerLog: MQTTCustomerLog,
    @SerializedName("shipments")
    private val shipments: ArrayList<Int>?

)
