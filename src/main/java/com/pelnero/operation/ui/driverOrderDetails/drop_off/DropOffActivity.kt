/*
 * Runs the drop-off screen for one order. The order arrives as a parcelable extra and goes to
 * DropOffViewModel, and a BasketFragment is placed in the layout. The screen then watches the view
 * models: swipe availability styles the swipe button, drop-off progress fills the bar and label,
 * and any basket finish, update or cancel event closes the screen. A completed swipe ends with
 * RESULT_OK, while the help dialog can end it with result code 202 and the chosen order id.
 * onCreate must read the extras first, because analytics and the basket fragment both depend on
 * orderDetails.
 */
package com.pelnero.operation.ui.driverOrderDetails.drop_off

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.pelnero.operation.R
import com.pelnero.operation.data.model.OrderDetails
import f8.ActivityDropOffBinding
import hc.AnalyticsTracker
import k8.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import v8.BasketViewModel
import y8.BasketFragment
import y8.DropOffViewModel
import zb.ProgressTextHelper
import a9.ReturnDialogFragment

class DropOffActivity : BaseActivity<DropOffViewModel, ActivityDropOffBinding>() {

    override fun provideBindingInflater(): (LayoutInflater) -> ActivityDropOffBinding {
        return ActivityDropOffBinding::inflate
    }

    override fun provideViewModel(): DropOffViewModel {
        return viewModel
    }

    private val viewModel: DropOffViewModel by viewModel()

    /**
     * Held separately from the screen's own view model, so its events and its item and summary
     * loads are wired up here in observeViewModels.
     */
    private val basketViewModel: BasketViewModel by viewModel()

    private var orderDetails: OrderDetails? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come first, since the analytics call and showBasketFragment both read orderDetails,
        // which is set only here.
        readIntentExtras()
        AnalyticsTracker.trackScreenOpened(hostContext(), orderDetails?.id)
        updateHelpVisibility()
        showBasketFragment()
        setupListeners()
        observeViewModels()
        setSwipeText()
    }

    private fun setSwipeText() {
        binding.swipeButton.setUncheckedText(viewModel.swipeText())
    }

    private fun readIntentExtras() {
        // Null when the activity is started without the ORDER_DETAILS extra; setOrder still
        // receives that null, and showBasketFragment then does nothing.
        orderDetails = intent.getParcelableExtra("ORDER_DETAILS")
        viewModel.setOrder(orderDetails)
    }

    /**
     * Defaults to false when the caller did not set the flag.
     */
    private fun isSkipEnabled() = intent.getBooleanExtra("SKIP_ENABLED", false)

    private fun showBasketFragment() {
        // Without an order no basket is shown, leaving the container empty.
        orderDetails ?: return
        // replace rather than add, so on recreation the fragment the system restores is swapped
        // for a fresh one instead of being stacked on it.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragmentBasket,
                BasketFragment(),
                ""
            )
            .commit()
    }

    private fun getBasketViewModel() = basketViewModel

    private fun observeViewModels() {
        viewModel.swipeEnabled.observe(this) {
            binding.swipeButton.O(it)
            updateSwipeColor(it)
        }

        viewModel.progress.observe(this) {
            updateProgress(it)
        }

        // These three handlers close the screen without calling setResult, so the caller gets the
        // activity default, RESULT_CANCELED.
        getBasketViewModel().finishedEvent.observe(this) {
            finish()
        }
        getBasketViewModel().orderUpdated.observe(this) {
            finish()
        }

        getBasketViewModel().cancelledEvent.observe(this) {
            finish()
        }

        // Runs after all the observers are registered, so results from these loads reach the
        // handlers above.
        getBasketViewModel().loadItems()
        getBasketViewModel().loadSummary()
    }

    /**
     * Takes the pair as (dropped off, total). For (0, 5) the bar reads 0 of 5 and the label shows
     * the confirm prompt. For (2, 5) the label is built by inserting the plural strings for "2"
     * and "5" into dropped_off_count_text, and ProgressTextHelper shows it.
     */
    private fun updateProgress(progress: Pair<Int, Int>) {
        val droppedOff = progress.first
        val total = progress.second
        binding.progressBar.max = total
        binding.progressBar.progress = droppedOff

        if (droppedOff == 0) {
            binding.tvDropOffProgressText.text = getString(R.string.dropoff_click_ok_confirm)
        } else {
            val droppedOffCount =
                resources.getQuantityString(
                    R.plurals.products_count,
                    droppedOff,
                    droppedOff.toString()
                )
            val totalCount =
                resources.getQuantityString(R.plurals.products_count, total, total.toString())
            val finalText = getString(
                R.string.dropped_off_count_text,
                droppedOffCount,
                totalCount
            )
            ProgressTextHelper.showText(finalText, binding.tvDropOffProgressText)
        }
    }

    /**
     * White text when the swipe is enabled, grey when it is disabled, matching the state passed to
     * the button above.
     */
    private fun updateSwipeColor(it: Boolean) {
        if (it) {
            binding.swipeButton.setUncheckedTextColor(
                ContextCompat.getColor(this, R.color.white)
            )
        } else {
            binding.swipeButton.setUncheckedTextColor(
                ContextCompat.getColor(this, R.color.colorGreyDisabled)
            )
        }
    }

    private fun setupListeners() {
        binding.swipeButton.setOnSwipedListener {
            completeDropOff()
        }

        with(binding) {
            btnHelp.setOnClickListener {
                showConfirmDialog()
            }

            btnClose.setOnClickListener {
                finish()
            }
        }
    }

    private fun showConfirmDialog() {
        val currentUser = viewModel.currentUser(isUsingSoul = false)
        ReturnDialogFragment.newInstance(
            isSkipEnabled = isSkipEnabled(),
            currentUser = currentUser,
            selectedOrder = orderDetails,
        ) {
            // The dialog passes back an order id, which becomes the activity result.
            returnOrderId(it)
        }.show(supportFragmentManager, null)

        AnalyticsTracker.trackReturnClicked(hostContext(), orderDetails?.id, orderDetails?.currentStatus)
    }

    private fun returnOrderId(orderId: Int?) {
        // The order id rides along as an extra under ORDER_ID, so callers can tell this result
        // apart from the RESULT_OK of a completed drop-off.
        setResult(
            202,
            Intent().apply {
                putExtra(
                    "ORDER_ID",
                    orderId
                )
            }
        )
        finish()
    }

    private fun updateHelpVisibility() {
        binding.btnHelp.visibility =
            if (viewModel.isHelpVisible()) View.VISIBLE else View.GONE
    }

    // region DropOff Action
    private fun completeDropOff() {
        AnalyticsTracker.trackDropOffCompleted(hostContext(), orderDetails?.id)
        // No data Intent is attached; the caller learns only that the drop-off was completed.
        setResult(Activity.RESULT_OK)
        finish()
    }

    // endregion

    // region Companion
    companion object IntentFactory {

        /**
         * The extra keys written here must match the ones readIntentExtras and isSkipEnabled read.
         */
        fun createIntent(
            context: Context,
            orderDetails: OrderDetails,
            skipEnabled: Boolean,
        ): Intent {
            return Intent(context, DropOffActivity::class.java).apply {
                putExtra(
                    "ORDER_DETAILS",
                    orderDetails
                )
                putExtra("SKIP_ENABLED", skipEnabled)
            }
        }
    }
    // endregion
}
