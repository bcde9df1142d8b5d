/*
 * Refreshes by passing the repository's current return list back into its own updateReturnList.
 */
package app.returnlist.usecase

import app.returnlist.repository.ReturnRepository

class RefreshReturnListUseCase(
    private val repository: ReturnRepository
) {
    fun refresh() {
        repository.updateReturnList(repository.returnList())
    }
}
