/*
 * Hosts the drop-off flow by reading the launch extras and handing them to a DropOffOrderFragment
 * placed in the layout's fragment container. Callers build the launching intent with createIntent.
 * It writes the order details and the skip flag under the same private keys that
 * showDropOffFragment reads, so both sides must change together.
 */
package com.pelnero.dropOffOrder.presentation.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import app.base.mvvm.BaseViewModelActivity
import com.pelnero.datacore.data.model.OrderDetails
import com.pelnero.dropOffOrder.databinding.ActivityDropOffOrderBinding
import dropoff.Ids
import order.tracking.BaseViewModel
import fragment.DropOffOrderFragment

internal class DropOffActivity : BaseViewModelActivity<BaseViewModel, ActivityDropOffOrderBinding>() {
    override fun getBindingInflater(): (LayoutInflater) ->
    ActivityDropOffOrderBinding = ActivityDropOffOrderBinding::inflate

    /** The screen's own work is in its fragment; the base's tracking view model serves as its view model. */
    override fun createViewModel(): BaseViewModel = trackingViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showDropOffFragment()
    }

    /**
     * Reads both extras and replaces the container's content with a new fragment. A missing skip
     * flag becomes false, and a missing or wrongly typed order becomes null.
     */
    private fun showDropOffFragment() {
      supportFragmentManager
            .beginTransaction()
            .replace(
                Ids.fragmentContainer,
                DropOffOrderFragment.newInstance(
                    intent.getBooleanExtra(SKIP_ENABLED_KEY, false),
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        intent.getParcelableExtra(
                            ORDER_DETAILS_KEY,
                            OrderDetails::class.java,
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        intent.getParcelableExtra<Parcelable>(ORDER_DETAILS_KEY) as? OrderDetails
                    },
                ),
                ""
            )
            .commit()
    }

    internal companion object IntentFactory {
        private const val ORDER_DETAILS_KEY = "ORDER_DETAILS"
        private const val SKIP_ENABLED_KEY = "SKIP_ENABLED"

        /**
         * Builds the only intent shape this activity reads. The order details travel as a
         * Parcelable extra and the skip flag as a Boolean.
         */
        fun createIntent(
            context: Context,
            orderDetails: OrderDetails,
            isSkipEnabled: Boolean,
        ): Intent =
            Intent(context, DropOffActivity::class.java).apply {
                putExtra(ORDER_DETAILS_KEY, orderDetails)
                putExtra(SKIP_ENABLED_KEY, isSkipEnabled)
            }
    }
}
