package app.wallet

import app.time4.DateOnly
import com.pelnero.datacore.data.model.DriverWalletBalance

/** What the wallet screen shows while it is open: the balance and the day whose transactions are listed (today at first). */
class WalletViewState {
    var state: DateOnly = DateOnly()
    var balance: DriverWalletBalance? = null
}
