/*
 * Hosts the sort-driver-car screen as one fragment inside a bound layout, opened without intent
 * extras. On creation a new fragment fills the layout's container, and leaving with back plays a
 * custom transition. The same two trackers are removed from TrackingManager in initBeforeLayout
 * and added back in onCleanup; the base class decides when those two hooks run.
 */
package com.pelnero.dralaNix.presentation.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.pelnero.dralaNix.databinding.ActivityDralaNixBinding
import di.DataModule
import app.base.mvvm.BaseViewModelActivity
import app.dralanix.ui.SortDriverCarFragment
import sortdrivercarres.AnimRes
import sortdrivercarres.SortDriverCarIds
import sortdrivercartracking.SortDriverCarTracker
import tracking.TrackingManager
import order.tracking.BaseViewModel

class SortDriverCarActivity : BaseViewModelActivity<BaseViewModel, ActivityDralaNixBinding>() {

    companion object {
        fun createIntent(
            context: Context,
        ): Intent {
            // The intent carries no extras, and the fragment is built by newInstance with no
            // arguments.
            return Intent(context, SortDriverCarActivity::class.java)
        }
    }

    override fun getBindingInflater(): (LayoutInflater) -> ActivityDralaNixBinding =
        ActivityDralaNixBinding::inflate

    /** The screen's own work is in its fragment; the base's tracking view model serves as its view model. */
    override fun createViewModel(): BaseViewModel = trackingViewModel

    private fun showDriverCarFragment() {
        val fragment = SortDriverCarFragment.newInstance()
        // replace() swaps out any fragment already in the container, and nothing goes on the back
        // stack.
        supportFragmentManager.beginTransaction()
            .replace(SortDriverCarIds.fragmentContainer, fragment)
            .commit()
    }

    override fun onCleanup() {
        super.onCleanup()
        TrackingManager.addTrackers(
            listOf(SortDriverCarTracker.create(), DataModule.getModule())
        )
    }

    @Suppress("deprecation")
    override fun onBackPressed() {
        super.onBackPressed()
        // Comes after super.onBackPressed so these enter and exit animations replace the default
        // transition of the finish that back triggers.
        overridePendingTransition(AnimRes.enter, AnimRes.exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showDriverCarFragment()
    }

    override fun initBeforeLayout() {
        super.initBeforeLayout()
        // Keep this list in step with the one in onCleanup, so the same tracker kinds are added
        // there and removed here.
        TrackingManager.removeTrackers(
            listOf(SortDriverCarTracker.create(), DataModule.getModule())
        )
    }
}
