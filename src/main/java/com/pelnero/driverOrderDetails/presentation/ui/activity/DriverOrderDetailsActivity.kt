/*
 * Opens the details screen for one driver order. createIntent packs the order id, a sequence flag,
 * an optional delivery date and an optional finished-pickup flag into extras, and
 * showOrderDeliveryFragment reads them back to build the fragment. onCreate saves the window's
 * status-bar state, makes the back button close the screen, and adds the fragment once under a
 * tag. A counter in the companion object is shared by every instance: initBeforeLayout raises it
 * and passes five modules to removeTrackers, and onCleanup lowers it and passes the same five to
 * addTrackers once it reaches zero.
 */
package com.pelnero.driverOrderDetails.presentation.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.base.mvvm.BaseViewModelActivity
import resourceids.AnimRes
import app.resourceids.IdRes
import app.time4.DateOnly
import com.pelnero.driverOrderDetails.databinding.ActivityDriverOrderDetailsBinding
import order.tracking.BaseViewModel
import tracking.TrackingManager
import ui.driverorder.DriverOrderDetailsFragment
import core.CoreModule
import data.DataModule
import driverorderdetails.DriverOrderDetailsModule
import network.NetworkModule
import domain.DomainModule

class DriverOrderDetailsActivity :
    BaseViewModelActivity<BaseViewModel, ActivityDriverOrderDetailsBinding>() {

    private var savedStatusBarColor: Int = 0
    private var savedSystemUiVisibility: Int = 0

    override fun getBindingInflater(): (LayoutInflater) -> ActivityDriverOrderDetailsBinding {
        return ActivityDriverOrderDetailsBinding::inflate
    }

    /** The screen's own work is in its fragment; the base's tracking view model serves as its view model. */
    override fun createViewModel(): BaseViewModel = trackingViewModel

    override fun onCleanup() {
        super.onCleanup()
        // The next order's screen opens before this one closes and loads the same modules: the last one open unloads them.
        if (--openScreens > 0) return
        // Reached only when the count falls to 0. With two screens open, closing the first goes
        // from 2 to 1 and returns; closing the second goes from 1 to 0 and gets here. The module
        // list must stay the same as the one in initBeforeLayout.
        TrackingManager.addTrackers(
            listOf(
                CoreModule.module(),
                DataModule.module(),
                DriverOrderDetailsModule.module(),
                NetworkModule.module(),
                DomainModule.module()
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved before setFullscreen changes them, so setFullscreen(false) has these values to put
        // back.
        savedStatusBarColor = window.statusBarColor
        savedSystemUiVisibility = window.decorView.systemUiVisibility

        bindClickListeners()
        showOrderDeliveryFragment()
    }

    override fun initBeforeLayout() {
        super.initBeforeLayout()
        openScreens++
        TrackingManager.removeTrackers(
            listOf(
                CoreModule.module(),
                DataModule.module(),
                DriverOrderDetailsModule.module(),
                NetworkModule.module(),
                DomainModule.module()
            )
        )
    }

    private fun bindClickListeners() {
        binding.backButton.setOnClickListener {
            closeWithAnimation()
        }
    }

    private fun closeWithAnimation() {
        finish()
        // Right-to-left layouts get closeExitRtl and all others get closeExitLtr. Calling
        // overridePendingTransition right after finish applies them to this close.
        val isRTL = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
        overridePendingTransition(
            AnimRes.closeEnter,
            if (isRTL) AnimRes.closeExitRtl else AnimRes.closeExitLtr
        )
    }

    /**
     * Gives three states: null when the extra is absent, so "not provided" stays apart from false.
     * Without the hasExtra check, getBooleanExtra would turn a missing extra into false.
     */
    private fun getFinishedPickup(): Boolean? {
        return if (intent.hasExtra(FINISHED_PICKUP))
            intent.getBooleanExtra(FINISHED_PICKUP, false)
        else
            null
    }

    private fun showOrderDeliveryFragment() {
        // If a fragment is already registered under TAG, as when the activity is recreated,
        // neither the fullscreen change nor a second fragment happens.
        if (supportFragmentManager.findFragmentByTag(TAG) == null) {
            setFullscreen(true)
            supportFragmentManager.beginTransaction().replace(
                IdRes.fragmentContainer,
                DriverOrderDetailsFragment.newInstance(
                    intent.getBooleanExtra(VALIDATE_ALL_ORDERS, false),
                    getFinishedPickup(),
                    intent.getIntExtra(ORDER_ID, 0),
                    intent.getSerializableExtra(ORDER_DELIVERY_DATE) as DateOnly?
                ),
                TAG
            ).commit()
        }
    }

    // Draws behind a transparent status bar, or restores the values saved in onCreate.
    private fun setFullscreen(fullscreen: Boolean) {
        if (fullscreen) {
            // A status-bar color of 0 is fully transparent. With these two flags the content is
            // laid out underneath the status bar.
            window.statusBarColor = 0
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else {
            window.statusBarColor = savedStatusBarColor
            window.decorView.systemUiVisibility = savedSystemUiVisibility
        }
    }

    companion object {

        private const val TAG = "OrderDeliveryFragment"
        /**
         * Mutated only in initBeforeLayout and onCleanup. Because it lives in the companion
         * object, every open instance counts toward it.
         */
        private var openScreens = 0
        private const val VALIDATE_ALL_ORDERS = "VALIDATE_ALL_ORDERS_SEQUENCE"
        private const val ORDER_ID = "OrderID"
        private const val ORDER_DELIVERY_DATE = "ORDER_DELIVERY_DATE"
        private const val FINISHED_PICKUP = "FINISHED_PICKUP"

        /**
         * The keys written here are the ones read in showOrderDeliveryFragment. A null
         * finishedAllPickups leaves its key out, so getFinishedPickup returns null.
         */
        fun createIntent(
            context: Context,
            orderId: Int,
            finishedAllPickups: Boolean?,
            validateSequence: Boolean,
            deliveryDate: DateOnly?
        ): Intent {
            val intent = Intent(context, DriverOrderDetailsActivity::class.java)
            intent.putExtra(ORDER_ID, orderId)
            intent.putExtra(VALIDATE_ALL_ORDERS, validateSequence)
            intent.putExtra(ORDER_DELIVERY_DATE, deliveryDate)
            // pass nullable boolean only if it was provided
            finishedAllPickups?.let { intent.putExtra(FINISHED_PICKUP, it) }
            return intent
        }
    }
}
