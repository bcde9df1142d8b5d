/*
 * Opens the pickup list for one task. createIntent packs the task id, warehouse list and done flag
 * into extras under string keys, and onCreate reads them back with the same keys and hands them to
 * the fragment factory. The screen's content lives in that fragment, placed in the bound layout's
 * container. Three trackers are removed from TrackingManager in initBeforeLayout and the same
 * three kinds are added in onCleanup.
 */
package com.pelnero.pickupList.presentation.ui.activity

import analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import com.pelnero.datacore.data.model.Warehouse
import com.pelnero.pickupList.databinding.ActivityPickupListBinding
import fullypicked.PickupMainFragment
import app.base.mvvm.BaseViewModelActivity
import pickupids.IdRes
import pickuptracking.PickupTracker
import session.SessionTracker
import tracking.TrackingManager
import viewmodel.BaseViewModel

class PickupListActivity :
	BaseViewModelActivity<BaseViewModel, ActivityPickupListBinding>() {

	companion object {
		fun createIntent(
			context: Context,
			taskId: Int,
			warehouses: ArrayList<Warehouse>,
			isPickupDone: Boolean
		): Intent {
			return Intent(context, PickupListActivity::class.java).apply {
				// These keys must match the ones onCreate reads; a mismatch silently yields the
				// defaults there.
				putExtra("TASK_ID", taskId)
				putExtra("WAREHOUSES", warehouses)
				putExtra("IS_PICKUP_DONE", isPickupDone)
			}
		}
	}

	override fun getBindingInflater(): (LayoutInflater) -> ActivityPickupListBinding =
		ActivityPickupListBinding::inflate

	override fun onCleanup() {
		super.onCleanup()
		TrackingManager.addTrackers(
			listOf(
				PickupTracker.create(),
				AnalyticsTracker.create(),
				SessionTracker.create()
			)
		)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// -1 marks an absent task id, a missing list reads as null and a missing flag as false,
		// and all three go to the factory unchanged.
		val taskId = intent.getIntExtra("TASK_ID", -1)
		val warehouses = intent.getParcelableArrayListExtra<Warehouse>("WAREHOUSES")
		val isPickupDone = intent.getBooleanExtra("IS_PICKUP_DONE", false)
		val fragment: Fragment =
			PickupMainFragment.factory.create(taskId, warehouses, isPickupDone)
		// replace() leaves only this fragment in the container.
		supportFragmentManager.beginTransaction().replace(IdRes.fragmentContainer, fragment)
			.commit()
	}

	override fun initBeforeLayout() {
		super.initBeforeLayout()
		// Keep this list in step with the one in onCleanup when adding or dropping a tracker.
		TrackingManager.removeTrackers(
			listOf(
				PickupTracker.create(),
				AnalyticsTracker.create(),
				SessionTracker.create()
			)
		)
	}
}
