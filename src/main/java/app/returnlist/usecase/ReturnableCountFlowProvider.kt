package app.returnlist.usecase

import app.flow.D
import returndata.ReturnRepository

class ReturnableCountFlowProvider(private val repository: ReturnRepository) {
    /**
     * Exposes the returnable count, kept apart from the total return count.
     */
    fun getReturnableCount() = D(repository.returnableCountFlow)

}
