/*
 * Lists the states a driver wallet view can be in. Objects mark states without data, and classes
 * carry a payload such as the raw balance model, preformatted text or a toggle flag.
 */
package app.ui.state

import android.text.Spanned
import com.pelnero.datacore.data.model.DriverWalletBalance

// ── Sealed UI state ───────────────────────────────────────────────────────────

sealed class WalletState {
    object Refreshing : WalletState()
    object Dismissed : WalletState()
    object Unavailable : WalletState()

    class Balance(val walletBalance: DriverWalletBalance) : WalletState()
    /**
     * message is nullable, so a Notice can change visibility without supplying any text.
     */
    class Notice(val visible: Boolean, val message: String?) : WalletState()
    /**
     * Unlike Balance, which holds the raw model, this holds an already styled Spanned ready to
     * display.
     */
    class BalanceText(val balance: Spanned) : WalletState()

    class Title(val text: String) : WalletState()
    class Message2(val text: String) : WalletState()
    class Subtitle(val text: String) : WalletState()
    class Toggle(val enabled: Boolean) : WalletState()
}
