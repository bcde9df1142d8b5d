package app.pelnelin.model

/** The check of the cash amount the driver typed against what the order has left to pay. */
enum class CashValidationResult { EMPTY, INVALID_NUMBER, LESS_AMOUNT_THAN_REQUIRED, MORE_AMOUNT_THAN_REQUIRED, VALID_CASH }
