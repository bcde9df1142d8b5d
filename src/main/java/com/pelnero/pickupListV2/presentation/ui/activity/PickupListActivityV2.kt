/*
 * Opens the second pickup list for one task. createIntent stores the task id, warehouse list and
 * done flag as extras, and onCreate reads them back with the same keys and passes them to
 * PickupMainFragment.newInstance. The fragment does the screen's work inside the bound layout's
 * container. Five trackers are removed from TrackingManager in initBeforeLayout and the same five
 * kinds are added in onCleanup, at points in the lifecycle the base class chooses.
 */
package com.pelnero.pickupListV2.presentation.ui.activity

import analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import com.pelnero.datacore.data.model.Warehouse
import com.pelnero.pickupListV2.databinding.ActivityPickupListBinding
import driver.DriverTracker
import app.base.mvvm.BaseViewModelActivity
import app.pickup.main.PickupMainFragment
import pickupv2ids.ViewIds
import pickupv2tracking.PickupV2Tracker
import pickupv2tracking.UserTracker
import session.SessionTracker
import tracking.TrackingManager
import order.tracking.BaseViewModel

class PickupListActivityV2 :
	BaseViewModelActivity<BaseViewModel, ActivityPickupListBinding>() {

	companion object {
		fun createIntent(
			context: Context,
			taskId: Int,
			warehouses: ArrayList<Warehouse>,
			isPickupDone: Boolean
		): Intent {
			return Intent(context, PickupListActivityV2::class.java).apply {
				// The same three keys are read in onCreate, so a rename must change both places.
				putExtra("TASK_ID", taskId)
				putExtra("WAREHOUSES", warehouses)
				putExtra("IS_PICKUP_DONE", isPickupDone)
			}
		}
	}

	override fun getBindingInflater(): (LayoutInflater) -> ActivityPickupListBinding =
		ActivityPickupListBinding::inflate

	/** The screen's own work is in its fragment; the base's tracking view model serves as its view model. */
	override fun createViewModel(): BaseViewModel = trackingViewModel

	override fun onCleanup() {
		super.onCleanup()
		TrackingManager.addTrackers(
			listOf(
				PickupV2Tracker.create(),
				AnalyticsTracker.create(),
				SessionTracker.create(),
				UserTracker.create(),
				DriverTracker.create()
			)
		)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// With no extras, taskId is -1, warehouses is null and isPickupDone is false; these reach
		// newInstance as they are.
		val taskId = intent.getIntExtra("TASK_ID", -1)
		val warehouses = intent.getParcelableArrayListExtra<Warehouse>("WAREHOUSES")
		val isPickupDone = intent.getBooleanExtra("IS_PICKUP_DONE", false)
		val fragment: Fragment =
			PickupMainFragment.newInstance(taskId, warehouses, isPickupDone)
		// replace() swaps out any fragment already in the container.
		supportFragmentManager.beginTransaction().replace(ViewIds.fragmentContainer, fragment)
			.commit()
	}

	override fun initBeforeLayout() {
		super.initBeforeLayout()
		// Must list the same five tracker kinds as onCleanup, so whatever is added there is also
		// removed here.
		TrackingManager.removeTrackers(
			listOf(
				PickupV2Tracker.create(),
				AnalyticsTracker.create(),
				SessionTracker.create(),
				UserTracker.create(),
				DriverTracker.create()
			)
		)
	}
}
