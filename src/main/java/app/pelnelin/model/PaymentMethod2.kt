package app.pelnelin.model

/** How the driver collects an order's due amount on delivery: in cash, through the order's payment link or by card on the phone. */
enum class PaymentMethod2 { CASH, PAYMENT_LINK, SOFT_POS }
