/*
 * Allows submitting a return only while the repository reports it active and not yet submitted.
 */
package app.returnlist.usecase

import app.returnlist.repository.ReturnRepository

class CanSubmitReturnUseCase(
    private val repository: ReturnRepository
) {
    fun canSubmitReturn(): Boolean {
        return repository.isReturnActive() && !repository.isReturnSubmitted()
    }
}
