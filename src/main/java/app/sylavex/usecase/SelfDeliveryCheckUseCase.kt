/*
 * True only when the user has isSelfDelivery set and isCustomerInfoForSdEnabled is also true; the
 * second check runs only if the first passes.
 */
package app.sylavex.usecase

import app.sylavex.repository.TasksListRepository

class SelfDeliveryCheckUseCase(
    private val repository: TasksListRepository
) {
    operator fun invoke(): Boolean {
        return repository.getUser().isSelfDelivery &&
                repository.isCustomerInfoForSdEnabled()
    }
}
