/*
 * Hosts the driver inventory screen in a single fragment. createIntent stores an optional
 * InventoryPreviewResponse under the INVENTORY_OBJECT key. onCreate then sets the inventory layout
 * and swaps in a DriverInventoryFragment built from that extra. The Koin modules dataModule and
 * InventoryModule are loaded in initBeforeLayout and unloaded in onCleanup, so those two hooks
 * must stay paired.
 */
package com.pelnero.belvaRen.presentation.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import app.base.mvvm.BaseViewModelActivity
import com.pelnero.datacore.data.model.inventory.InventoryPreviewResponse
import com.pelnero.belvaRen.databinding.ActivityBelvaRenBinding
import di.dataModule
import inventory.InventoryModule
import inventoryres.ContainerIds
import inventoryres.LayoutIds
import app.inventory.ui.DriverInventoryFragment
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import order.tracking.BaseViewModel

class DriverInventoryActivity : BaseViewModelActivity<BaseViewModel, ActivityBelvaRenBinding>() {
    override fun getBindingInflater(): (LayoutInflater) -> ActivityBelvaRenBinding = ActivityBelvaRenBinding::inflate

    /**
     * trackingViewModel is inherited, and the activity declares no view model of its own.
     */
    override fun createViewModel(): BaseViewModel = trackingViewModel

    /**
     * The companion is named Navigator, so Java code calls createIntent through
     * DriverInventoryActivity.Navigator.
     */
    companion object Navigator {
        fun createIntent(
            context: Context,
            inventoryPreviewResponse: InventoryPreviewResponse?
        ): Intent {
            return Intent(context, DriverInventoryActivity::class.java).apply {
                // The key must match the one read in launchInventoryFragment. A null response is
                // stored as is.
                putExtra("INVENTORY_OBJECT", inventoryPreviewResponse)
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The current content view must contain ContainerIds.inventoryContainer for the fragment
        // transaction to find its target.
        setContentView(LayoutIds.inventoryLayout)
        launchInventoryFragment()
    }

    override fun initBeforeLayout() {
        super.initBeforeLayout()
        registerModules()
    }

    override fun onCleanup() {
        super.onCleanup()
        unregisterModules()
    }

    private fun registerModules() {
        // Loaded here and unloaded with the same module in onCleanup.
        loadKoinModules(mutableListOf(dataModule, InventoryModule))
    }

    /**
     * Must list the same modules as registerModules, or any module left out stays loaded after
     * cleanup.
     */
    private fun unregisterModules() {
        unloadKoinModules(mutableListOf(dataModule, InventoryModule))
    }

    private fun launchInventoryFragment() {
        // Runs on every onCreate, whatever savedInstanceState holds, so a recreated activity gets
        // a new fragment built again from the intent extra. That extra is null when it is absent.
        supportFragmentManager.beginTransaction()
            .replace(
                ContainerIds.inventoryContainer,
                DriverInventoryFragment.factory.newInstance(
                    intent.getParcelableExtra<InventoryPreviewResponse>(
                        "INVENTORY_OBJECT"
                    )
                )
            )
            .commit()
    }
}
