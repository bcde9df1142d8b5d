/*
 * Parsed SoftPos session reply. Every field has a default, so a missing key reads as null or
 * false.
 */
package app.pelnelin.model

import com.google.gson.annotations.SerializedName

data class CreateSoftPosSessionResponse(
    @SerializedName("session_id") val sessionId: String? = null,
    @SerializedName("is_old_session") val isOldSession: Boolean = false,
    @SerializedName("token") val token: String? = null,
)
