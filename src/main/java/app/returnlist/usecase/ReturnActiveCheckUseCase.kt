/*
 * Reports whether the repository currently marks the return as active.
 */
package app.returnlist.usecase

import app.returnlist.repository.ReturnRepository

class ReturnActiveCheckUseCase(
    private val repository: ReturnRepository,
) {
    fun isReturnActive(): Boolean {
        return repository.isReturnActive()
    }
}
