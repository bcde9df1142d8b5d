/*
 * Turns the cached wallet balance into a TransactionFilter. Both labels are read from the
 * repository, with the caller's fallbacks, before the balance is checked, so they are read even
 * when the result is All.
 */
package app.domain.usecase

import wallet.transaction.TransactionFilter
import ru.ApiRepository

class GetBalanceStatusUseCase(
    private val repository: ApiRepository
) {
    fun execute(positiveMessageFallback: String, negativeMessageFallback: String): TransactionFilter {
        val positiveMessage = repository.getSettledBalanceLabel(positiveMessageFallback)
        val negativeMessage = repository.getWarningLabel(negativeMessageFallback)
        val walletCredit = repository.getCachedBalance()?.currentBalance

        // A balance such as 12.5 gives Keyword with the settled label, and -3.0 gives Tag with the
        // warning label. A null balance or exactly 0.0 gives All.
        return when {
            walletCredit == null -> TransactionFilter.All
            walletCredit > 0.0 -> TransactionFilter.Keyword(positiveMessage)
            walletCredit < 0.0 -> TransactionFilter.Tag(negativeMessage)
            else -> TransactionFilter.All
        }
    }
}
