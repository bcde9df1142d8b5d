package com.pelnero.dralaNix.presentation.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.pelnero.dralaNix.databinding.ActivityDralaNixBinding
import di.DataModule
import app.base.mvvm.BaseViewModelActivity
import app.dralanix.ui.DralaNixFragment
import sortdrivercarres.AnimRes
import sortdrivercarres.DralaNixIds
import sortdrivercartracking.DralaNixTracker
import tracking.TrackingManager
import order.tracking.BaseViewModel

class DralaNixActivity : BaseViewModelActivity<BaseViewModel, ActivityDralaNixBinding>() {

    companion object {
        fun createIntent(
            context: Context,
        ): Intent {
            // Carries no extras, since DralaNixFragment is created without arguments.
            return Intent(context, DralaNixActivity::class.java)
        }
    }

    override fun getBindingInflater(): (LayoutInflater) -> ActivityDralaNixBinding =
        ActivityDralaNixBinding::inflate

    /** The screen's own work is in its fragment; the base's tracking view model serves as its view model. */
    override fun createViewModel(): BaseViewModel = trackingViewModel

    private fun showDriverCarFragment() {
        val fragment = DralaNixFragment.newInstance()
        supportFragmentManager.beginTransaction()
            .replace(DralaNixIds.fragmentContainer, fragment)
            .commit()
    }

    override fun onCleanup() {
        super.onCleanup()
        // Adds the same pair that initBeforeLayout removes, DataModule.getModule() included, so
        // keep both lists matched.
        TrackingManager.addTrackers(
            listOf(DralaNixTracker.create(), DataModule.getModule())
        )
    }

    /**
     * onBackPressed and overridePendingTransition are deprecated on newer Android APIs, and this
     * silences those warnings.
     */
    @Suppress("deprecation")
    override fun onBackPressed() {
        super.onBackPressed()
        // This runs after super, so the custom enter and exit animations apply to the transition
        // started by the back press.
        overridePendingTransition(AnimRes.enter, AnimRes.exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showDriverCarFragment()
    }

    override fun initBeforeLayout() {
        super.initBeforeLayout()
        TrackingManager.removeTrackers(
            listOf(DralaNixTracker.create(), DataModule.getModule())
        )
    }
}
