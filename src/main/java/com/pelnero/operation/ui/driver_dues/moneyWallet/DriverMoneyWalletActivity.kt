/*
 * Hosts WalletFragment and hands it the DriverWalletBalance passed in the intent under
 * balance_model. createIntent is the intended way to start it, since the balance there is
 * non-null, but onCreate does not rely on that.
 */
package com.pelnero.operation.ui.driver_dues.moneyWallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.pelnero.operation.R
import com.pelnero.operation.data.model.DriverWalletBalance
import h9.WalletFragment

class DriverMoneyWalletActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_driver_money_wallet)

        showWalletFragment()
    }

    private fun showWalletFragment() {
        // If the extra is missing, the elvis return leaves showWalletFragment before commit, so
        // the container stays empty rather than failing.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.flContainer,
                WalletFragment.newInstance(
                    intent.getParcelableExtra<DriverWalletBalance>("balance_model")
                        ?: return
                )
            )
            .commit()
    }

    companion object IntentFactory {

        /**
         * The key must match the one showWalletFragment reads.
         */
        fun createIntent(context: Context, balanceModel: DriverWalletBalance): Intent {
            return Intent(context, DriverMoneyWalletActivity::class.java).apply {
                putExtra("balance_model", balanceModel)
            }
        }
    }
}
