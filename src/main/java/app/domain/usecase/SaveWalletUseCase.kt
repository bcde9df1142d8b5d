/*
 * Stores the given wallet balance through the repository's cacheBalance and returns nothing.
 */
package app.domain.usecase

import com.pelnero.datacore.data.model.DriverWalletBalance
import ru.ApiRepository

class SaveWalletUseCase(private val repository: ApiRepository
) {
    fun execute(wallet : DriverWalletBalance) {
         repository.cacheBalance(wallet)
    }
}
