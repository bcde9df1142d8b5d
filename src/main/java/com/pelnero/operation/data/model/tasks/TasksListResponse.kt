/*
 * Wraps the task list reply: Gson fills list from result and the current task id, and either may
 * be absent.
 */
package com.pelnero.operation.data.model.tasks

import com.google.gson.annotations.SerializedName
import com.pelnero.operation.data.remote.api.MessageResponse
import java.util.ArrayList

data class TasksListResponse(

        @SerializedName("result") val list: ArrayList<OrderItem>?,
        @SerializedName("current_task_id") val currentTaskID: Int? = null
) : MessageResponse()
