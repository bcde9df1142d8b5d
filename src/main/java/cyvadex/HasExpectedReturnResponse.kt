package cyvadex

import com.google.gson.annotations.SerializedName

/** Whether the driver still has returns expected back at the warehouse. */
class HasExpectedReturnResponse(
    @SerializedName("has_expected_return") private val hasExpectedReturn: Boolean? = null
) {
    fun hasExpectedReturn(): Boolean = hasExpectedReturn == true
}
