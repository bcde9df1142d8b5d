package app.theme

import com.pelnero.operation.R

/** Background and icon tint of the wallet's balance note, by the balance's sign. */
object ThemeResources {
    val positiveBackground = R.color.wallet_positive_background
    val negativeBackground = R.color.wallet_negative_background
    val positiveIcon = R.color.wallet_positive_amount
    val negativeIcon = R.color.wallet_negative_amount
}
