/*
 * Exposes the repository's return count channel as a flow. Concurrent collectors each receive
 * different values.
 */
package app.returnlist.usecase

import kotlinx.coroutines.flow.receiveAsFlow
import app.returnlist.repository.ReturnRepository

class ReturnCountFlowProvider(private val repository: ReturnRepository) {
    fun getReturnCount() = repository.returnCountFlow.receiveAsFlow()
    }
