/*
 * Drives the pickup screen. It reads a fully-picked-up flag from the launching intent, then either
 * asks the pickup view model to start a pickup or builds the two item tabs right away. Observers
 * then react to the view models. A pickup-state event shows and, if needed, rebuilds the tabs. A
 * completion event swaps the tabs for a completion panel with an endless spinner. Count updates
 * rename the tabs. Two animation loops reschedule themselves through end actions until the
 * destroyed flag is set in onDestroy.
 */
package com.pelnero.operation.ui.pickup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import com.pelnero.operation.R
import com.pelnero.operation.databinding.ActivityPickupModeBinding
import com.pelnero.operation.ui.pickup.groupedSku.GroupedPackagesActivity
import pickupitems.ItemsFragment
import pickupitems.PickupViewModel
import dialogs.InfoDialog
import viewutils.hide
import viewutils.show
import tracking.ScreenTracker
import base.BaseActivity
import tabs.PickupTabsAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import pickupcount.CountViewModel
import errors.ErrorMessage

class PickupModeActivity : BaseActivity<PickupViewModel, ActivityPickupModeBinding>() {

    private var tabAdapter: PickupTabsAdapter? = null
    /**
     * Checked at the start of each animation step, so setting it in onDestroy stops both the
     * rotation loop and the pulse/shrink loop at their next step.
     */
    private var destroyed = false

    private val pickupViewModel: PickupViewModel by viewModel()
    private val countViewModel: CountViewModel by viewModel()

    override val createViewModel: PickupViewModel get() = pickupViewModel

    override fun getInflater(): (LayoutInflater) -> ActivityPickupModeBinding =
        ActivityPickupModeBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initPickupState()

        // When a pickup is already under way, the tabs are not built here; refreshTabs builds them
        // once pickupState emits.
        if (pickupViewModel.isPickupStarted()) {
            pickupViewModel.startPickup()
        } else {
            setupTabs()
        }

        observeViewModels()
        setupClickListeners()
    }

    override fun onDestroy() {
        binding.animatedBackground.clearAnimation()
        // The flag is set before super.onDestroy so that any end action that fires afterwards
        // returns without animating the torn-down views.
        this.destroyed = true
        super.onDestroy()
    }

    // -----------------------------------------------------------------------------
    // INITIALIZATION
    // -----------------------------------------------------------------------------
    private fun initPickupState() {
        val isFullyPickedUp = intent.getBooleanExtra(KEY_IS_FULLY_PICKED_UP, false)
        pickupViewModel.setFullyPickedUp(isFullyPickedUp)

        // The tracker stays bound until showPickupComplete unbinds it.
        ScreenTracker.bindState(getActivityContext(), pickupViewModel.getPickupItems())
    }

    private fun setupTabs() {
        tabAdapter = PickupTabsAdapter(supportFragmentManager).apply {
            // Tab order matters: remaining items sit at index 0 and fully received items at index
            // 1, which are the indices updateTabTitle looks up.
            addFragment(ItemsFragment.newInstance(false), getString(R.string.remainingItems))
        }
        tabAdapter?.addFragment(ItemsFragment.newInstance(true), getString(R.string.fullyReceivedItems))

        binding.viewPager.adapter = tabAdapter
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // The background pulse starts only when the tabs are built, so the pickup-started path
        // begins it later through refreshTabs.
        startBackgroundAnimation()
    }

    private fun startBackgroundAnimation() {
        binding.animatedBackground.show()
        pulseBackground()
    }

    private fun refreshTabs() {
        binding.clNotInPickupLocationContainer.hide()
        binding.tabLayout.show()

        // There are three cases. With no adapter, setupTabs runs in full, including the animation.
        // With an empty adapter, the same two tabs are re-added in the same order. Otherwise the
        // existing tabs are kept as they are.
        if (tabAdapter == null) {
            setupTabs()
        } else if (tabAdapter?.count == 0) {
            tabAdapter?.addFragment(ItemsFragment.newInstance(false), getString(R.string.remainingItems))
            tabAdapter?.addFragment(ItemsFragment.newInstance(true), getString(R.string.fullyReceivedItems))
        }
    }

    private fun showPickupComplete() {
        binding.clNotInPickupLocationContainer.show()
        binding.tabLayout.hide()
        startRotation()
        // Unbinding here pairs with the bindState call in initPickupState, so tracking ends once
        // the pickup is complete.
        ScreenTracker.unbind(this)
    }

    private fun showInfoDialog() {
        val user = createViewModel.getUser(false)
        InfoDialog.newInstance(false, user, null).show(supportFragmentManager, null)
    }

    // -----------------------------------------------------------------------------
    // OBSERVERS
    // -----------------------------------------------------------------------------
    private fun observeViewModels() {
        pickupViewModel.pickupState.observe(this) { onPickupStateChanged(it) }
        pickupViewModel.pickupCompleted.observe(this) { onPickupCompleted(it) }
        pickupViewModel.errorState.observe(this) { onErrorChanged(it) }
        countViewModel.remainingCount.observe(this) { onRemainingCountChanged(it) }
        countViewModel.fullyReceivedCount.observe(this) { onFullyReceivedCountChanged(it) }
        countViewModel.flag.observe(this) { handleFlag(it) }
    }

    /**
     * The Unit payload carries no data; every emission simply triggers a refresh.
     */
    private fun onPickupStateChanged(state: Unit) = refreshTabs()

    private fun onPickupCompleted(event: Unit) = showPickupComplete()

    private fun onErrorChanged(errorMessage: ErrorMessage) {
        binding.flErrorLayout.show()
        binding.tvErrorMessage.text = errorMessage.format(this)
    }

    private fun onRemainingCountChanged(count: Int) = updateTabTitle(false, count)

    private fun onFullyReceivedCountChanged(count: Int) = updateTabTitle(true, count)

    private fun handleFlag(isFullyPickedUp: Boolean) {
    }

    // -----------------------------------------------------------------------------
    // UI ACTIONS
    // -----------------------------------------------------------------------------
    private fun setupClickListeners() {
        binding.backButton.setOnClickListener { finish() }
        binding.groupedPackagesButton.setOnClickListener {
            startActivity(GroupedPackagesActivity.start(this))
            overridePendingTransition(R.anim.slide_in, R.anim.dont_slide_anim)
        }
        binding.infoButton.setOnClickListener { showInfoDialog() }
    }

    // Keeps rotating until the activity is destroyed.
    private fun startRotation() {
        // Each pass turns the view a further 360 degrees over 1200 ms at constant speed, then
        // calls itself again from the end action. That gives one full turn every 1.2 s until
        // destroyed becomes true.
        if (destroyed) return

        binding.rotatingView.animate()
            .rotationBy(360f)
            .setInterpolator(LinearInterpolator())
            .setDuration(1200)
            .withEndAction { startRotation() }
            .start()
    }

    private fun updateTabTitle(isFullyReceived: Boolean, count: Int) {
        // Only the remaining count feeds the fully-picked-up state: a remaining count of 0 sets it
        // to true and any other value sets it to false. Fully received counts never change it.
        if (!isFullyReceived) createViewModel.setFullyPickedUp(count == 0)

        // Counts of zero or below use the plain title strings. Otherwise the "WithCount" strings
        // get the number; for example, 3 fully received items format fullyReceivedItemsWithCount
        // with 3.
        val title = when {
            count <= 0 && isFullyReceived -> String.format(getString(R.string.fullyReceivedItems), count)
            count <= 0 -> String.format(getString(R.string.remainingItems), count)
            isFullyReceived -> String.format(getString(R.string.fullyReceivedItemsWithCount), count)
            else -> String.format(getString(R.string.remainingItemsWithCount), count)
        }

        // getTabAt returns null before the tabs exist, so a count arriving early leaves the title
        // unchanged.
        val tab = binding.tabLayout.getTabAt(if (isFullyReceived) 1 else 0)
        tab?.text = title
    }

    private fun shrinkBackground() {
        if (destroyed) return
        // Returns the view to its normal size over 800 ms, then hands back to pulseBackground, so
        // one full pulse cycle lasts 1.6 s.
        binding.animatedBackground.animate()
            .scaleX(1f)
            .scaleY(1f)
            .withEndAction { pulseBackground() }
            .setDuration(800)
            .start()
    }

    private fun pulseBackground() {
        if (destroyed) return
        // Grows the background to 1.09 times its width and 1.3 times its height over 800 ms, then
        // hands over to shrinkBackground.
        binding.animatedBackground.animate()
            .scaleX(1.09f)
            .scaleY(1.3f)
            .withEndAction { shrinkBackground() }
            .setDuration(800)
            .start()
    }

    companion object {
        private const val KEY_IS_FULLY_PICKED_UP = "IS_FULLY_PICKED_UP"

        /**
         * Launches this screen with the flag that initPickupState reads back; a launch without the
         * extra reads as false.
         */
        fun start(context: Context, isFullyPickedUp: Boolean) {
            context.startActivity(Intent(context, PickupModeActivity::class.java).apply {
                putExtra(KEY_IS_FULLY_PICKED_UP, isFullyPickedUp)
            })
        }
    }
}
