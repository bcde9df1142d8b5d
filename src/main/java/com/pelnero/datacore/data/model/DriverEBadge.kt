/*
 * Driver e-badge data; e-ID activation defaults to true with no end date, and other strings
 * default to empty.
 */
package com.pelnero.datacore.data.model

data class DriverEBadge(
    val country:Country?=null,
    val id:Int=0,
    val identity_end_date:String="",
    val identity_number:String="",
    val identity_type:IdentityType?=null,
    val profile_image:String?=null,
    val user_phone:String="",
    val e_id_activated_end_date:String?=null,
    val e_id_activated:Boolean=true,
    val username:String="",

)
