/*
 * Shows the list of completed orders in a DoneOrdersListFragment placed in the activity's content
 * frame. Its two data Koin modules are loaded in the initBeforeLayout hook of the base activity
 * and unloaded in its onCleanup hook. The intent from createIntent carries no extras.
 */
package com.pelnero.melviNorList.presentation.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import app.base.mvvm.BaseViewModelActivity
import com.pelnero.melviNorList.databinding.ActivityMelviNorListBinding
import di.DataModule
import app.di4.ModuleHolder
import listres.DoneOrdersListIds
import melvinor.ui.DoneOrdersListFragment
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import order.tracking.BaseViewModel

class MelviNorListActivity : BaseViewModelActivity<BaseViewModel, ActivityMelviNorListBinding>() {

    override fun getBindingInflater(): (LayoutInflater) -> ActivityMelviNorListBinding = ActivityMelviNorListBinding::inflate

    override fun createViewModel(): BaseViewModel = trackingViewModel

    companion object Navigator {
        fun createIntent(context: Context): Intent {
            return Intent(context, MelviNorListActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showOrdersList()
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
        // Both modules go in one call, and unregisterModules passes the same pair so that no
        // module stays registered after cleanup.
        loadKoinModules(mutableListOf(DataModule.getModule(), ModuleHolder.getModule()))
    }

    private fun unregisterModules() {
        unloadKoinModules(mutableListOf(DataModule.getModule(), ModuleHolder.getModule()))
    }

    private fun showOrdersList() {
        // savedInstanceState is not checked, so on recreation the restored fragment is replaced by
        // a new instance.
        supportFragmentManager.beginTransaction()
            .replace(DoneOrdersListIds.contentFrame, DoneOrdersListFragment()).commit()
    }
}
