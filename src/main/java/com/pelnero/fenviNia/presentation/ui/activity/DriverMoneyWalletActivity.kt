/*
 * An activity that shows a driver's wallet balance in a WalletFragment. It loads its Koin module
 * before the layout and unloads it during cleanup. createIntent puts the balance under the
 * "balance_model" extra, and onCreate reads that extra back to build the fragment.
 */
package com.pelnero.fenviNia.presentation.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.pelnero.datacore.data.model.DriverWalletBalance
import com.pelnero.fenviNia.databinding.ActivityFenviNiaBinding
import fenvinia.ui.WalletFragment
import app.base.mvvm.BaseViewModelActivity
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import order.tracking.BaseViewModel
import app.di5.KoinModules
import walletres.WalletViewIds

class DriverMoneyWalletActivity : BaseViewModelActivity<BaseViewModel, ActivityFenviNiaBinding>() {

    companion object {
        /**
         * The extra key here must match the one read in showBalanceFragment.
         */
        fun createIntent(context: Context, balanceModel: DriverWalletBalance): Intent {
            return Intent(context, DriverMoneyWalletActivity::class.java).apply {
                putExtra("balance_model", balanceModel)
            }
        }
    }

    /**
     * The base activity inflates the view binding through this function object.
     */
    override fun getBindingInflater(): (LayoutInflater) -> ActivityFenviNiaBinding = WalletBindingInflater

    override fun createViewModel(): BaseViewModel = trackingViewModel

    private fun showBalanceFragment() {
        supportFragmentManager.beginTransaction()
            .replace(
                WalletViewIds.fragmentContainer,
               intent.getParcelableExtra<DriverWalletBalance>("balance_model")?.let {
                   WalletFragment.newInstance(it)
               } ?: return
            )
            .commit()
    }

    override fun onCleanup() {
        super.onCleanup()
        // Pairs with the load in initBeforeLayout so the module does not outlive the activity.
        unloadKoinModules(listOf(KoinModules.module))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBalanceFragment()
    }

    override fun initBeforeLayout() {
        super.initBeforeLayout()
        // The module is loaded before the layout so that anything it provides is ready when views
        // and the view model are created.
        loadKoinModules(listOf(KoinModules.module))
    }

}
