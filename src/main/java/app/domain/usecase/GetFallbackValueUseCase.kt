/*
 * Returns the repository's balance label, passing the caller's fallback string through unchanged.
 */
package app.domain.usecase

import ru.ApiRepository

class GetFallbackValueUseCase(
    private val repository: ApiRepository
) {

    fun execute(fallback: String): String {
        return repository.getBalanceLabel(fallback)
    }
}
