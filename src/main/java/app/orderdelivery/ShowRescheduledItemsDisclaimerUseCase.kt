/*
 * Checks typed cash input against the order's remaining cash. Empty input and non-numeric text are
 * rejected first. Otherwise the parsed amount is compared with the remaining cash, and amounts
 * within one unit of each other count as a match.
 */
package app.orderdelivery

import app.orderdelivery.repository.DeliverOrderRepository
import app.pelnelin.model.CashValidationResult
import java.util.regex.Pattern

class ShowRescheduledItemsDisclaimerUseCase(private val repository: DeliverOrderRepository) {

    private fun isNumeric(text: String): Boolean {
        // Accepts digits with an optional dot and optional fraction digits, so "12", "12." and
        // "12.5" match but ".5" and "-3" do not.
        val regex = "[0-9]+\\.?[0-9]*"
        val isRegexMatch = Pattern.matches(regex, text)
        return isRegexMatch && text.toDoubleOrNull() != null
    }

    fun validateInput(input: String): CashValidationResult {
        if (input.isEmpty()) {
            return CashValidationResult.EMPTY
        }

        if (!isNumeric(input)) {
            return CashValidationResult.INVALID_NUMBER
        }

        // Remaining cash falls back to 0.0 when the order or its day payment is missing.
        val orderTotal: Double = repository.getOrderDetails()?.dayPayment?.remaining_cash ?: 0.0
        val userCash = input.toDouble()

        // The order total is passed first and the user's cash second; a total of 50.0 with input
        // "49.5" differs by 0.5 and yields VALID_CASH.
        return when (compareAmounts(orderTotal, userCash)) {
            -1 -> CashValidationResult.LESS_AMOUNT_THAN_REQUIRED
            1 -> CashValidationResult.MORE_AMOUNT_THAN_REQUIRED
            else -> CashValidationResult.VALID_CASH
        }
    }

    private fun compareAmounts(firstValue: Double, secondValue: Double): Int {
        val epsilon = 1.00 // amounts within one unit of each other count as equal
        return when {
            kotlin.math.abs(firstValue - secondValue) <= epsilon -> 0
            firstValue > secondValue -> 1
            else -> -1
        }
    }
}
