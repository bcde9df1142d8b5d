/*
 * Shows the Compose returns screen backed by ReturnsViewModel and turns its events into
 * navigation. The show-returns action opens DriverReturnTasksActivity as a separate screen. Each
 * emission of returnsEvent makes the injected AppNavigator open a skip-prompt dialog.
 * inventoryFreezeModule is loaded in onPreCreate so that Koin can supply the lazily resolved view
 * model and navigator once renderContent or observeUiState first touch them.
 */
package com.pelnero.inventory_freeze.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.Observer
import app.compose.BaseComposeActivity
import modules.inventoryFreezeModule
import app.orders4.AppNavigator
import app.orders4.DeliveryAction
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.loadKoinModules
import returns.ui.returnsScreen
import viewmodel.ReturnsViewModel

class InventoryFreezeActivity : BaseComposeActivity() {
        private val viewModel: ReturnsViewModel by viewModel <ReturnsViewModel>()
        private val navigator: AppNavigator by inject()

        @Composable
        override fun renderContent() {
                returnsScreen(viewModel = viewModel, onShowReturnsClicked = :: onShowReturnsClicked)
        }



        override fun onPreCreate() {
                super.onPreCreate()
                loadKoinModules(listOf(inventoryFreezeModule))
        }

        override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                observeUiState()

        }

        private fun onShowReturnsClicked() {
                // mContext is inherited from BaseComposeActivity; the returns list opens as a new
                // activity above this one.
                DriverReturnTasksActivity.start(context = mContext)

        }


        private fun observeUiState(){
                // The observer is tied to this activity's lifecycle, so events arrive only while
                // it is started. The event value is ignored: any emission opens the same
                // SkipPrompt(false, null) dialog.
                viewModel.returnsEvent().observe(this, Observer {
                        navigator.openDialog(
                                this,
                                DeliveryAction.SkipPrompt(false, null)
                        )
                })

        }



        companion object {
                fun openInventoryFreezeActivity(context: Context) {
                        val intent = Intent(context, InventoryFreezeActivity::class.java)
                        context.startActivity(intent)
                }
        }

}
