/*
 * Opens the return list for one task on a given date. createIntent puts the task id, warehouse
 * list, done flag and task date into extras, and onCreate reads each back with the same key. The
 * four values then go to ReturnMainFragment.newInstance, and the resulting fragment fills the
 * bound layout's container. Four trackers are removed from TrackingManager in initBeforeLayout and
 * the same four kinds are added in onCleanup.
 */
package com.pelnero.returnList.presentation.ui.activity

import analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import com.pelnero.datacore.data.model.Warehouse
import com.pelnero.returnList.databinding.ActivityReturnListBinding
import app.time4.DateOnly
import driver.DriverTracker
import pelvavik.ReturnMainFragment
import app.base.mvvm.BaseViewModelActivity
import returnids.ReturnListIds
import returntracking.ReturnTracker
import session.SessionTracker
import tracking.TrackingManager
import order.tracking.BaseViewModel

class ReturnListActivity :
	BaseViewModelActivity<BaseViewModel, ActivityReturnListBinding>() {

	companion object {
		fun createIntent(
			context: Context,
			taskId: Int,
			warehouses: ArrayList<Warehouse>,
			isReturnTaskDone: Boolean,
			taskDate: DateOnly
		): Intent {
			return Intent(context, ReturnListActivity::class.java).apply {
				// Each key here is read back in onCreate, so the two places must stay in step.
				putExtra("TASK_ID", taskId)
				putExtra("WAREHOUSES", warehouses)
				putExtra("IS_RETURN_TASK_DONE", isReturnTaskDone)
				// onCreate reads the date back with getSerializableExtra and casts it to DateOnly.
				putExtra("TASK_DATE", taskDate)
			}
		}
	}

	override fun getBindingInflater(): (LayoutInflater) -> ActivityReturnListBinding =
		ActivityReturnListBinding::inflate

	/** The screen's own work is in its fragment; the base's tracking view model serves as its view model. */
	override fun createViewModel(): BaseViewModel = trackingViewModel

	override fun onCleanup() {
		super.onCleanup()
		TrackingManager.addTrackers(
			listOf(
				ReturnTracker.create(),
				AnalyticsTracker.create(),
				SessionTracker.create(),
				DriverTracker.create()
			)
		)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Defaults apply when an extra is missing: -1 for the task id, null for the list and false
		// for the done flag.
		val taskId = intent.getIntExtra("TASK_ID", -1)
		val warehouses = intent.getParcelableArrayListExtra<Warehouse>("WAREHOUSES")
		val isReturnTaskDone = intent.getBooleanExtra("IS_RETURN_TASK_DONE", false)
		// A missing date gives null, which the nullable cast lets through to the fragment; a value
		// of another type throws ClassCastException.
		val taskDate = intent.getSerializableExtra("TASK_DATE") as DateOnly?
		val fragment: Fragment =
			ReturnMainFragment.newInstance(taskId, warehouses, isReturnTaskDone, taskDate)
		// replace() leaves only this fragment in the container.
		supportFragmentManager.beginTransaction().replace(ReturnListIds.fragmentContainer, fragment)
			.commit()
	}

	override fun initBeforeLayout() {
		super.initBeforeLayout()
		// Keep these four tracker kinds matched with onCleanup's list.
		TrackingManager.removeTrackers(
			listOf(
				ReturnTracker.create(),
				AnalyticsTracker.create(),
				SessionTracker.create(),
				DriverTracker.create()
			)
		)
	}
}
