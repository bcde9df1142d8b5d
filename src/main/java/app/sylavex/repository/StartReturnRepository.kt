/*
 * Starts the return task with the given id and reports the call's progress as a flow of request
 * states.
 */
package app.sylavex.repository

import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.flow.Flow

interface StartReturnRepository {
    suspend fun startReturn(taskId: Int): Flow<RequestState<BaseResponse<Unit>>>
}
