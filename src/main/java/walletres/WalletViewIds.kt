package walletres

import com.pelnero.fenviNia.R

/** View ids of the wallet screen. */
object WalletViewIds {
    val fragmentContainer = R.id.fragmentContainer
}
