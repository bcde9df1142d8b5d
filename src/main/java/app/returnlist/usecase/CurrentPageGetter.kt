package app.returnlist.usecase

import app.returnlist.repository.ReturnRepository

class CurrentPageGetter(private val repository: ReturnRepository) {
    /**
     * This is the page value GetNotReturnedProductsUseCase passes to fetchPage.
     */
    fun getCurrentPage(): Int {
        return repository.currentPage
    }
}
