package app.returnlist.usecase

import app.flow.D
import returndata.ReturnRepository

class ReturnCountFlowProvider(private val repository: ReturnRepository) {
    /**
     * Wraps the channel that receives each successfully loaded page's total count.
     */
    fun getReturnCount() = D(repository.returnCountFlow)
    }
