/*
 * Runs pickup mode: two PickupItemsFragment tabs list the remaining items and the fully received
 * items, and the shared view model feeds their counts into the tab titles. Location events from
 * PickupViewModel swap between the tabs and a "not in pickup location" panel, and the pager is
 * built lazily the first time the user is found to be in the location. Two self-repeating
 * animations, a rotating icon and a pulsing background, keep rescheduling themselves until
 * onDestroy sets the destroyed flag. Callers pass the fully-picked-up flag through the intent
 * built by start.
 */
package com.pelnero.operation.ui.pickup.new_

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import base.BaseActivity
import com.pelnero.operation.R
import com.pelnero.operation.databinding.ActivityPickupModeNewBinding
import com.pelnero.operation.ui.pickup.groupedSku.GroupedPackagesActivity
import common.SharedViewModel
import dialogs.PickupActionsDialog
import events.EventLogger
import extensions.ViewVisibility
import org.koin.androidx.viewmodel.ext.android.viewModel
import pager.ViewPagerAdapter
import pickup.PickupItemsFragment
import pickup.PickupViewModel

class PickupModeNewActivity : BaseActivity<PickupViewModel, ActivityPickupModeNewBinding>() {

    private val pickupViewModel: PickupViewModel by viewModel()
    /**
     * This view model supplies the per-tab item counts and the rescheduled-items banner
     * visibility.
     */
    private val sharedViewModel: SharedViewModel by viewModel()
    /**
     * Stays null until setupPager runs. hideNotInPickupLocation uses this to decide whether it
     * must build the pager.
     */
    private var pagerAdapter: ViewPagerAdapter? = null

    override val pageViewModel: PickupViewModel get() = pickupViewModel
    override val bindingInflater: (LayoutInflater) -> ActivityPickupModeNewBinding
        get() = ActivityPickupModeNewBinding::inflate

    private val vm
        get() = pickupViewModel
    private val shared
        get() = sharedViewModel

    private fun initFromIntent() {
        // The key must match the one written in start. A missing extra is read as false.
        vm.setFullyPickedUp(intent.getBooleanExtra("IS_FULLY_PICKED_UP", false))
        EventLogger.logPickupModeOpened(eventContext(), vm.fullyPickedUp())
    }

    private fun setupPager() {
        // The order sets the indices: tab 0 is remaining and tab 1 is fully received.
        // updateTabTitle depends on these indices.
        pagerAdapter = ViewPagerAdapter(supportFragmentManager).also { adapter ->
            adapter.addFragment(
                PickupItemsFragment.newInstance(false),
                getString(R.string.remainingItems)
            )
            adapter.addFragment(
                PickupItemsFragment.newInstance(true),
                getString(R.string.fullyReceivedItems)
            )
            binding.vpPickup.adapter = adapter
        }
        // The tabs are created from the adapter's page titles.
        binding.tabLayout.setupWithViewPager(binding.vpPickup)
        showAnimatedBackground()
    }

    private fun showAnimatedBackground() {
        ViewVisibility.show(binding.animatedBackground)
        startPulse()
    }

    private fun observeData() {
        vm.inPickupLocation.observe(this) {
            hideNotInPickupLocation()
        }
        vm.notInPickupLocation.observe(this) {
            showNotInPickupLocation()
        }
        vm.errors.observe(this) { error ->
            ViewVisibility.show(binding.flErrorLayout)
            binding.tvError.text = error.getErrorMessage(this)
        }
        shared.fullyReceivedCount.observe(this) { count -> updateTabTitle(true, count) }
        shared.remainingCount.observe(this) { count -> updateTabTitle(false, count) }
        shared.bannerVisible.observe(this, this::setBannerVisible)
    }

    /**
     * There are three cases. With no adapter, the pager is built. With an adapter that has zero
     * pages, both pages are re-added in the same order as setupPager. Otherwise the existing pages
     * are kept.
     */
    private fun hideNotInPickupLocation() {
        ViewVisibility.hide(binding.clNotInPickupLocationContainer)
        ViewVisibility.show(binding.tabLayout)
        val adapter = pagerAdapter
        if (adapter == null) {
            setupPager()
        } else if (adapter.count == 0) {
            adapter.addFragment(PickupItemsFragment.newInstance(false), getString(R.string.remainingItems))
            adapter.addFragment(PickupItemsFragment.newInstance(true), getString(R.string.fullyReceivedItems))
        }
    }

    private fun showNotInPickupLocation() {
        ViewVisibility.show(binding.clNotInPickupLocationContainer)
        ViewVisibility.hide(binding.tabLayout)
        startRotation()
        EventLogger.logNotInPickupLocation(this)
    }

    private fun setupListeners() {
        binding.btnClose.setOnClickListener { finish() }
        binding.btnGroupedPackages.setOnClickListener {
            startActivity(GroupedPackagesActivity.createIntent(this))
            overridePendingTransition(R.anim.slide_in, R.anim.dont_slide_anim)
        }
        binding.btnScan.setOnClickListener {
            // The false argument is passed through unchanged. Its meaning is defined by getUser.
            val user = vm.getUser(false)
            PickupActionsDialog.newInstance(false, user, null).show(supportFragmentManager, null)
        }
    }

    private fun setBannerVisible(visible: Boolean) {
        ViewVisibility.setVisible(binding.tvRescheduledItemsBanner, visible)
    }

    /**
     * Rotates the icon by a full turn every 1200 ms at constant speed. The end action starts the
     * next turn, so the loop runs until destroyed is true.
     */
    private fun startRotation() {
        if (destroyed) return
        binding.ivRotating.animate().rotationBy(360F)
            .setInterpolator(LinearInterpolator()).setDuration(1200)
            .withEndAction { startRotation() }.start()
    }

    /**
     * A remaining count of 0 marks the pickup as fully done. Counts of zero or below use the plain
     * title, and String.format ignores the unused count argument. For example, remaining 3 gives
     * remainingItemsWithCount formatted with 3 on tab 0, and remaining 0 gives plain
     * remainingItems.
     */
    private fun updateTabTitle(fullyReceived: Boolean, count: Int) {
        if (!fullyReceived) vm.setFullyPickedUp(count == 0)

        val title = when {
            count <= 0 -> {
                if (fullyReceived) {
                    String.format(getString(R.string.fullyReceivedItems), count)
                } else {
                    String.format(getString(R.string.remainingItems), count)
                }
            }

            fullyReceived -> String.format(
                getString(R.string.fullyReceivedItemsWithCount),
                count
            )

            else -> String.format(getString(R.string.remainingItemsWithCount), count)
        }
        binding.tabLayout.getTabAt(if (fullyReceived) 1 else 0)?.text = title
    }

    // Stops the looping animations once the activity is destroyed.
    private var destroyed = false

    /**
     * Completes the second half of the pulse, scaling back to 1 over 800 ms and then handing off
     * to startPulse again.
     */
    private fun resetPulse() {
        if (destroyed) return
        binding.animatedBackground.animate()
            .scaleX(1f).scaleY(1f)
            .withEndAction { startPulse() }
            .setDuration(800)
            .start()
    }

    /**
     * Stretches the background to 1.09 wide and 1.3 tall over 800 ms. Together with resetPulse,
     * one full pulse takes 1.6 s.
     */
    private fun startPulse() {
        if (destroyed) return
        binding.animatedBackground.animate()
            .scaleX(1.09f).scaleY(1.3f)
            .withEndAction { resetPulse() }
            .setDuration(800)
            .start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The intent flag is read before any loading or observing, so fullyPickedUp already holds
        // the passed value.
        initFromIntent()
        if (vm.isAlreadyLoaded()) {
            vm.loadData()
        } else {
            setupPager()
        }
        observeData()
        setupListeners()
    }

    override fun onDestroy() {
        // Setting the flag stops any end action that is still pending from scheduling another
        // animation step.
        binding.animatedBackground.clearAnimation()
        destroyed = true
        super.onDestroy()
    }

    companion object {
        /**
         * Writes the extra that initFromIntent reads back under the same key.
         */
        fun start(context: Context, fullyPickedUp: Boolean) {
            val intent = Intent(context, PickupModeNewActivity::class.java)
            intent.putExtra("IS_FULLY_PICKED_UP", fullyPickedUp)
            context.startActivity(intent)
        }
    }

}
