/*
 * Hosts the driver's order history: the base activity inflates the layout and gets the view model
 * from Koin, then onCreate puts a new history fragment into the orders container.
 */
package com.pelnero.operation.ui.home.ordersHistory

import android.os.Bundle
import android.view.LayoutInflater
import com.pelnero.operation.databinding.ActivityWelvoNixHistoryBinding
import com.pelnero.operation.R
import historyfragment.OrdersHistoryFragment
import base.BaseActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ordershistory.DriverOrdersHistoryViewModel

class DriverOrdersHistoryActivity : BaseActivity<DriverOrdersHistoryViewModel, ActivityWelvoNixHistoryBinding>(){
    override val createViewModel: DriverOrdersHistoryViewModel
        get() = getViewModel()

    override fun getInflater(): (LayoutInflater) -> ActivityWelvoNixHistoryBinding {
        return ActivityWelvoNixHistoryBinding::inflate
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs on every creation, including recreation. Because replace is used, any fragment
        // already in the container is swapped out rather than a second one being stacked on top.
        showOrdersFragment()
    }

    private fun showOrdersFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.ordersContainer, OrdersHistoryFragment.newInstance())
            .commit()
    }

}
