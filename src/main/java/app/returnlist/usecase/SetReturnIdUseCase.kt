/*
 * Forwards the given return id to the repository unchanged.
 */
package app.returnlist.usecase

import app.returnlist.repository.ReturnRepository

class SetReturnIdUseCase(
    private val repository: ReturnRepository
) {
    fun setReturnId(id: Int) {
        repository.setReturnId(id)
    }
}
