package app.theme

import com.pelnero.operation.R

/** Text colours of the wallet's amounts and transaction rows. */
object ThemeColors {
    val positiveAmount = R.color.wallet_positive_amount
    val negativeAmount = R.color.wallet_negative_amount
    val primaryText = R.color.text_primary
    val secondaryText = R.color.greyish_brown_two
    val disabledText = R.color.text_inactive
}
