/*
 * Exposes the repository's returnable count channel as a flow. Each sent value reaches only one
 * collector.
 */
package app.returnlist.usecase

import kotlinx.coroutines.flow.receiveAsFlow
import app.returnlist.repository.ReturnRepository

class ReturnableCountFlowProvider(private val repository: ReturnRepository) {
    fun getReturnableCount() = repository.returnableCountFlow.receiveAsFlow()

}
