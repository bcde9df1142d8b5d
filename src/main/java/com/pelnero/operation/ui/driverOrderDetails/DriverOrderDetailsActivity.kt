/*
 * Shows the delivery screen for one order by putting an OrderDeliveryFragment into this activity's
 * container, built from the extras that createIntent writes. onCreate saves the window's status
 * bar color and system UI flags before showDeliveryFragment makes the bar transparent, so the
 * saved values are the ones in effect before any change. The back button finishes the activity
 * with a slide animation that follows the layout direction.
 */
package com.pelnero.operation.ui.driverOrderDetails

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import base.BaseActivity
import com.pelnero.operation.R
import com.pelnero.operation.databinding.ActivityDriverOrderDetailsV2Binding
import delivery.OrderDeliveryFragment
import model.DeliveryDate
import orderdetails.DriverOrderDetailsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DriverOrderDetailsActivity : BaseActivity<DriverOrderDetailsViewModel, ActivityDriverOrderDetailsV2Binding>() {

    private val driverOrderDetailsViewModel: DriverOrderDetailsViewModel by viewModel()
    /**
     * Holds the color and flags captured in onCreate before the status bar is changed; the false
     * branch of setStatusBarTransparent writes them back.
     */
    private var originalStatusBarColor: Int = 0
    private var originalSystemUiVisibility: Int = 0

    override fun getBindingInflater(): (LayoutInflater) -> ActivityDriverOrderDetailsV2Binding {
        return ActivityDriverOrderDetailsV2Binding::inflate
    }

    override fun getViewModel(): DriverOrderDetailsViewModel {
        return driverOrderDetailsViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        originalStatusBarColor = window.statusBarColor
        originalSystemUiVisibility = window.decorView.systemUiVisibility

        setupBackButton()
        showDeliveryFragment()
    }

    private fun setupBackButton() {
        binding.btnBack.setOnClickListener { closeActivity() }
    }

    private fun showDeliveryFragment() {
        val fragmentTag = "OrderDeliveryFragment"
        // When the activity is recreated from saved state, the fragment manager restores the
        // tagged fragment, so the lookup finds it and skips adding a second copy.
        val existingFragment = supportFragmentManager.findFragmentByTag(fragmentTag)

        if (existingFragment == null) {
            setStatusBarTransparent(true)

            // Extras missing from the intent take these defaults: FINISHED_PICKUP is true when
            // createIntent got null, OrderID is 0, and the delivery date is null.
            val orderDeliveryFragment = OrderDeliveryFragment.newInstance(
                intent.getBooleanExtra("VALIDATE_ALL_ORDERS_SEQUENCE", false),
                intent.getBooleanExtra("FINISHED_PICKUP", true),
                intent.getIntExtra("OrderID", 0),
                intent.getParcelableExtra("ORDER_DELIVERY_DATE")
            )

            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentOrderDelivery, orderDeliveryFragment, fragmentTag)
                .commit()
        }
    }

    private fun setStatusBarTransparent(transparent: Boolean) {
        // The window keeps the transparent color and layout flags until this is called again with
        // false.
        if (transparent) {
            // Make the status bar transparent
            window.statusBarColor = Color.TRANSPARENT

            // Set the layout to extend into the status bar area
            window.decorView.systemUiVisibility = (
                    // Enables drawing behind the status bar
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            // Keeps the content layout stable when the system bars change
                            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    )
        } else {
            // Restore the status bar color back to the original
            window.statusBarColor = originalStatusBarColor

            // Restore the original system UI visibility flags
            window.decorView.systemUiVisibility = originalSystemUiVisibility
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Tells the view model the activity is gone, after the base class has finished its own
        // teardown.
        driverOrderDetailsViewModel.onActivityDestroyed()
    }

    private fun closeActivity() {
        finish()
        // The exit animation follows layout direction: a right-to-left layout leaves with
        // slide_to_right, any other with slide_to_left, and the screen beneath uses
        // dont_slide_anim.
        overridePendingTransition(R.anim.dont_slide_anim, if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) R.anim.slide_to_right else R.anim.slide_to_left)
    }

    companion object {
        /**
         * The key strings written here must match the ones showDeliveryFragment reads, or the
         * fragment silently gets the defaults.
         */
        fun createIntent(
            context: Context,
            orderID: Int,
            finishedPickup: Boolean?,
            validateAllOrdersSequence: Boolean,
            orderDeliveryDate: DeliveryDate?
        ): Intent {
            return Intent(context, DriverOrderDetailsActivity::class.java).apply {
                putExtra("OrderID", orderID)
                putExtra("VALIDATE_ALL_ORDERS_SEQUENCE", validateAllOrdersSequence)
                putExtra("ORDER_DELIVERY_DATE", orderDeliveryDate)
                // A null finishedPickup leaves the extra unset, so the activity reads true, not
                // false.
                finishedPickup?.let {
                    putExtra("FINISHED_PICKUP", it)
                }
            }
        }
    }
}
