package app.returns2

import com.google.gson.annotations.SerializedName

/** Body of the call that starts a return task. */
data class StartReturnRequest(@SerializedName("task_id") val taskId: Int)
