package app.returns2

import com.google.gson.annotations.SerializedName

/** Body of the call that starts a pickup task. */
data class StartPickupRequest(@SerializedName("task_id") val taskId: Int)
